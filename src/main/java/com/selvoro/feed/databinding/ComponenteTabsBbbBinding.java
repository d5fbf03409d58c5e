/*
 * Holds typed references to a ConstraintLayout-rooted section made of a title TextView and two
 * RecyclerViews. inflate builds the tree from its layout and defers to bind. bind looks up the
 * three children in a fixed order and either returns a binding holding all of them or throws,
 * naming the first id it could not find.
 */
package com.selvoro.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.feed.R;

public final class ComponenteTabsBbbBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView materiasRv;

  @NonNull
  public final RecyclerView tabsRv;

  @NonNull
  public final TextView tabsTitle;

  private ComponenteTabsBbbBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView materiasRv, @NonNull RecyclerView tabsRv, @NonNull TextView tabsTitle) {
    this.rootView = rootView;
    this.materiasRv = materiasRv;
    this.tabsRv = tabsRv;
    this.tabsTitle = tabsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponenteTabsBbbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponenteTabsBbbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is the layout root, not the parent; the parent
    // only supplies layout params, and the explicit attach below needs a non-null parent.
    View root = inflater.inflate(R.layout.componente_tabs_bbb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponenteTabsBbbBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.materias_rv;
      RecyclerView materiasRv = ViewBindings.findChildViewById(rootView, id);
      if (materiasRv == null) {
        break missingId;
      }

      id = R.id.tabs_rv;
      RecyclerView tabsRv = ViewBindings.findChildViewById(rootView, id);
      if (tabsRv == null) {
        break missingId;
      }

      id = R.id.tabs_title;
      TextView tabsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabsTitle == null) {
        break missingId;
      }

      // Only reached after all three lookups returned non-null; the cast requires the layout root
      // to be a ConstraintLayout.
      return new ComponenteTabsBbbBinding((ConstraintLayout) rootView, materiasRv, tabsRv,
          tabsTitle);
    }
    // id still holds the failed lookup, so the message ends in id/tabs_rv when only that
    // RecyclerView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
