/*
 * Wraps the explore_empty_container layout, whose LinearLayoutCompat root has no child views
 * exposed, so bind only checks the root and casts it. Both inflate overloads inflate without
 * attaching, add the result to the parent if asked, then call bind.
 */
package com.selvoro.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.selvoro.search.R;

public final class ExploreEmptyContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private ExploreEmptyContainerBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreEmptyContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreEmptyContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.explore_empty_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreEmptyContainerBinding bind(@NonNull View rootView) {
    // With no child ids to look up, a null root is the only failure reported, and it is named by
    // the parameter rather than by a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayoutCompat throws ClassCastException here.
    return new ExploreEmptyContainerBinding((LinearLayoutCompat) rootView);
  }
}
