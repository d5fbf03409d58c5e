/*
 * Binds fragment_tab_menu, holding a FrameLayout container and a SettingsHeader found under a
 * ConstraintLayout root. inflate inflates detached, adds the view to parent only when
 * attachToParent is true, and passes it to bind. bind resolves both ids in order, container first,
 * and builds the binding only when both are present. Otherwise it throws NullPointerException
 * naming the first missing id.
 */
package com.selvoro.appsplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.appsplatform.R;
import com.selvoro.appsplatform.widget.SettingsHeader;

public final class FragmentTabMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomNavContainerMenu;

  @NonNull
  public final SettingsHeader menuSettingsHeader;

  private FragmentTabMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomNavContainerMenu, @NonNull SettingsHeader menuSettingsHeader) {
    this.rootView = rootView;
    this.bottomNavContainerMenu = bottomNavContainerMenu;
    this.menuSettingsHeader = menuSettingsHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the view is inflated detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the explicit addView below performs any attaching.
    View root = inflater.inflate(R.layout.fragment_tab_menu, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out here to the throw; the return inside runs only when both views
    // exist.
    missingId: {
      id = R.id.bottom_nav_container_menu;
      FrameLayout bottomNavContainerMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavContainerMenu == null) {
        break missingId;
      }

      id = R.id.menu_settings_header;
      // The lookup result is assigned to SettingsHeader, so a view with this id must be that class
      // or the assignment fails with ClassCastException.
      SettingsHeader menuSettingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (menuSettingsHeader == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass; a non-ConstraintLayout root throws
      // ClassCastException at this point.
      return new FragmentTabMenuBinding((ConstraintLayout) rootView, bottomNavContainerMenu,
          menuSettingsHeader);
    }
    // id holds the last id tried, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
