/*
 * Gives typed access to the views of the profile grid add-button layout, so callers avoid repeated
 * ID lookups. A caller either inflates the layout, which passes the new root to bind, or calls
 * bind on a root it already holds. bind checks the one required child before the constructor runs,
 * so a built instance never holds a null view.
 */
package com.selvoro.globoid.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvoro.globoid.connect.R;

public final class ViewProfileGridItemButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView profileAddButton;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both arguments.
   */
  @NonNull
  public final ConstraintLayout sessionItem;

  private ViewProfileGridItemButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView profileAddButton, @NonNull ConstraintLayout sessionItem) {
    this.rootView = rootView;
    this.profileAddButton = profileAddButton;
    this.sessionItem = sessionItem;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileGridItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfileGridItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater can build layout parameters
    // for the root from the parent's type without adding the root to it. The flag below decides
    // whether the root is attached.
    View root = inflater.inflate(R.layout.view_profile_grid_item_button, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfileGridItemButtonBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.profile_add_button;
      AppCompatImageView profileAddButton = rootView.findViewById(id);
      if (profileAddButton == null) {
        break missingId;
      }

      // This cast is unchecked, so a root that is not a ConstraintLayout throws a
      // ClassCastException here instead of the missing-view error.
      ConstraintLayout sessionItem = (ConstraintLayout) rootView;

      return new ViewProfileGridItemButtonBinding((ConstraintLayout) rootView, profileAddButton,
          sessionItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
