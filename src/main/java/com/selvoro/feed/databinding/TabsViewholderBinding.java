/*
 * Binds a small item layout with an image and a text view under a ConstraintLayout root. inflate
 * passes the new root to bind, which finds both children and builds the binding, or throws naming
 * the first one it cannot find.
 */
package com.selvoro.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.feed.R;

public final class TabsViewholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icTab;

  @NonNull
  public final TextView tituloTab;

  /**
   * Stores references only. It does no lookups itself and is reached solely from bind.
   */
  private TabsViewholderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icTab,
      @NonNull TextView tituloTab) {
    this.rootView = rootView;
    this.icTab = icTab;
    this.tituloTab = tituloTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tabs_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsViewholderBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // If the icon is missing, bind breaks at once without looking for the title. A layout
      // missing both children therefore reports only the icon ID, and fixing that one may reveal
      // the title next.
      id = R.id.ic_tab;
      ImageView icTab = ViewBindings.findChildViewById(rootView, id);
      if (icTab == null) {
        break missingId;
      }

      id = R.id.titulo_tab;
      TextView tituloTab = ViewBindings.findChildViewById(rootView, id);
      if (tituloTab == null) {
        break missingId;
      }

      return new TabsViewholderBinding((ConstraintLayout) rootView, icTab, tituloTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
