/*
 * Binds a layout holding a list and a title under a ConstraintLayout root and hands them out as
 * public final fields. Inflation, attachment and lookup run in that order inside inflate. Only
 * bind can build an instance, and it checks each child before the constructor runs, so any failed
 * check ends in an exception rather than a binding.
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

public final class ScreenTrilhoMaisLidasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView trilhoMaisLidasList;

  @NonNull
  public final TextView trilhoMaisLidasTitle;

  private ScreenTrilhoMaisLidasBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView trilhoMaisLidasList, @NonNull TextView trilhoMaisLidasTitle) {
    this.rootView = rootView;
    this.trilhoMaisLidasList = trilhoMaisLidasList;
    this.trilhoMaisLidasTitle = trilhoMaisLidasTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenTrilhoMaisLidasBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the root, so its layout
    // attributes are not applied and the view takes whatever default params it gets when later
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenTrilhoMaisLidasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_trilho_mais_lidas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenTrilhoMaisLidasBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.trilho_mais_lidas_list;
      RecyclerView trilhoMaisLidasList = ViewBindings.findChildViewById(rootView, id);
      if (trilhoMaisLidasList == null) {
        break missingId;
      }

      id = R.id.trilho_mais_lidas_title;
      TextView trilhoMaisLidasTitle = ViewBindings.findChildViewById(rootView, id);
      if (trilhoMaisLidasTitle == null) {
        break missingId;
      }

      return new ScreenTrilhoMaisLidasBinding((ConstraintLayout) rootView, trilhoMaisLidasList,
          trilhoMaisLidasTitle);
    }
    // getResourceName gives the full package:type/entry form of the failed ID, and that string is
    // what the exception message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
