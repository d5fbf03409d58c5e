/*
 * Binds the shortz_pager_layout view: a ConstraintLayout root holding a ViewPager2 pager and two
 * nested sub-layouts, an error screen and a tutorial. bind looks up each child in order and wraps
 * each of the two nested views in its own binding class, so a missing view inside either nested
 * layout also fails here.
 */
package com.selvoro.shortvideos.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.selvoro.shortvideos.ui.R;

public final class ShortzPagerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ErrorScreenLayoutBinding errorLayout;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TutorialLayoutBinding tutorial;

  private ShortzPagerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorScreenLayoutBinding errorLayout, @NonNull ViewPager2 pager,
      @NonNull TutorialLayoutBinding tutorial) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.pager = pager;
    this.tutorial = tutorial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortzPagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortzPagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shortz_pager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortzPagerLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource ID for the error message.
    int id;
    missingId: {
      // The nested error view is found as a plain View, because its concrete type is fixed by
      // ErrorScreenLayoutBinding.bind, not here.
      View errorLayout = ViewBindings.findChildViewById(rootView, R.id.error_layout);
      if (errorLayout == null) {
        id = R.id.error_layout;
        break missingId;
      }
      // This runs before the pager is looked up, so a missing child inside the error screen throws
      // from the nested bind and hides whether the pager or tutorial is also missing.
      ErrorScreenLayoutBinding binding_errorLayout = ErrorScreenLayoutBinding.bind(errorLayout);
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, R.id.pager);
      if (pager == null) {
        id = R.id.pager;
        break missingId;
      }
      View tutorial = ViewBindings.findChildViewById(rootView, R.id.tutorial);
      if (tutorial == null) {
        id = R.id.tutorial;
        break missingId;
      }
      // The tutorial view is wrapped the same way, after the pager check has passed.
      TutorialLayoutBinding binding_tutorial = TutorialLayoutBinding.bind(tutorial);
      return new ShortzPagerLayoutBinding((ConstraintLayout) rootView, binding_errorLayout, pager,
          binding_tutorial);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
