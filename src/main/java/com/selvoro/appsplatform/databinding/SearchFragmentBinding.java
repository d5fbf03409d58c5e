/*
 * Binds search_fragment, exposing its single FrameLayout container under a ConstraintLayout root.
 * inflate inflates the layout detached, adds it to parent only when attachToParent is true, and
 * passes the view to bind. bind either returns the binding or throws NullPointerException naming
 * the container id when it is absent.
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

public final class SearchFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout searchContainer;

  private SearchFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout searchContainer) {
    this.rootView = rootView;
    this.searchContainer = searchContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the view comes back detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the returned view is always the layout's own root.
    View root = inflater.inflate(R.layout.search_fragment, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A missing container breaks out of this block to the throw; otherwise the return inside ends
    // the method.
    missingId: {
      id = R.id.search_container;
      FrameLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      // The root cast happens after the lookup, so a non-ConstraintLayout root fails with
      // ClassCastException only once the container was found.
      return new SearchFragmentBinding((ConstraintLayout) rootView, searchContainer);
    }
    // id can only be search_container here, as it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
