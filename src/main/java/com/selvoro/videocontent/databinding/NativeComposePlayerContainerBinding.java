/*
 * Wraps a layout whose root is itself the player container FrameLayout, so the binding has no
 * child lookups. inflate builds the tree and bind just checks and casts the root. As a result,
 * getRoot and playerContainer return one and the same FrameLayout.
 */
package com.selvoro.videocontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvoro.videocontent.R;

public final class NativeComposePlayerContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout playerContainer;

  private NativeComposePlayerContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout playerContainer) {
    this.rootView = rootView;
    this.playerContainer = playerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeComposePlayerContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeComposePlayerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.native_compose_player_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeComposePlayerContainerBinding bind(@NonNull View rootView) {
    // The explicit check gives a null root a NullPointerException with the message rootView before
    // the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here; with no children to find,
    // there is no missing-view path.
    FrameLayout playerContainer = (FrameLayout) rootView;

    return new NativeComposePlayerContainerBinding((FrameLayout) rootView, playerContainer);
  }
}
