/*
 * Wraps the profile management layout, exposing its scroll container, divider, profile grid, title
 * and nested toolbar binding. inflate produces the view tree and delegates to bind, which checks
 * each required id before building the instance; nothing changes after construction.
 */
package com.selvoro.globoid.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selvoro.globoid.connect.R;

/**
 * bind sets every field once, after a non-null lookup, so callers need no null checks.
 */
public final class FragmentProfileManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Here container is a NestedScrollView, while in the kid form and sessions bindings the same id
   * is looked up as a ConstraintLayout.
   */
  @NonNull
  public final NestedScrollView container;

  @NonNull
  public final View divisor;

  @NonNull
  public final RecyclerView profilesGrid;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Built by LayoutGloboToolbarBinding.bind, which requires the toolbar view to be a Toolbar with
   * both icon children.
   */
  @NonNull
  public final LayoutGloboToolbarBinding toolbar;

  private FragmentProfileManagementBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView container, @NonNull View divisor,
      @NonNull RecyclerView profilesGrid, @NonNull AppCompatTextView title,
      @NonNull LayoutGloboToolbarBinding toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.divisor = divisor;
    this.profilesGrid = profilesGrid;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the layout's root is returned and parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_profile_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks container, divisor, profiles_grid, title and toolbar in that order; if only title were
   * missing, the first three lookups pass and the message names the title id.
   */
  @NonNull
  public static FragmentProfileManagementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.container;
      NestedScrollView container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divisor;
      View divisor = rootView.findViewById(id);
      if (divisor == null) {
        break missingId;
      }

      id = R.id.profiles_grid;
      RecyclerView profilesGrid = rootView.findViewById(id);
      if (profilesGrid == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutGloboToolbarBinding binding_toolbar = LayoutGloboToolbarBinding.bind(toolbar);

      // The cast to LinearLayout comes after all five lookups, so it fails only when every id is
      // present but the root has another type.
      return new FragmentProfileManagementBinding((LinearLayout) rootView, container, divisor,
          profilesGrid, title, binding_toolbar);
    }
    // Builds the message from the last id tried, which is the first missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
