/*
 * Binds fragment_sub_menu, exposing a container frame and a toolbar under a ConstraintLayout root.
 * inflate inflates without attaching, optionally adds the view to parent, and hands it to bind.
 * bind looks up each required id in order and either returns the binding or throws
 * NullPointerException carrying the resource name of the first id it could not find.
 */
package com.selvoro.appsplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.appsplatform.R;

public final class FragmentSubMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout subMenuContainer;

  @NonNull
  public final Toolbar subMenuToolbar;

  private FragmentSubMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout subMenuContainer, @NonNull Toolbar subMenuToolbar) {
    this.rootView = rootView;
    this.subMenuContainer = subMenuContainer;
    this.subMenuToolbar = subMenuToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached view with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so inflate always returns the layout's own root rather
    // than parent.
    View root = inflater.inflate(R.layout.fragment_sub_menu, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubMenuBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view breaks to the throw after this block; falling through to the return means
    // both views were found.
    missingId: {
      id = R.id.sub_menu_container;
      FrameLayout subMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (subMenuContainer == null) {
        break missingId;
      }

      id = R.id.sub_menu_toolbar;
      Toolbar subMenuToolbar = ViewBindings.findChildViewById(rootView, id);
      if (subMenuToolbar == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed; a root that is not a ConstraintLayout
      // then fails with ClassCastException.
      return new FragmentSubMenuBinding((ConstraintLayout) rootView, subMenuContainer,
          subMenuToolbar);
    }
    // id still holds the id whose lookup failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
