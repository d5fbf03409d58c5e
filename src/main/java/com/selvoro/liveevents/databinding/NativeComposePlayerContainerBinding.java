/*
 * Inflates or wraps the native Compose player container layout, whose root is a FrameLayout, and
 * exposes that frame as playerContainer. Both inflate overloads feed bind, which casts the root
 * once, so getRoot and playerContainer return the same FrameLayout.
 */
package com.selvoro.liveevents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvoro.liveevents.R;

public final class NativeComposePlayerContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the root itself, not a child found by id, so it is the same instance as rootView.
   */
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
    // Inflating with attach set to false while still passing the parent gives layout parameters
    // from that parent; the addView call below attaches only on request and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.native_compose_player_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeComposePlayerContainerBinding bind(@NonNull View rootView) {
    // The explicit check reports a null argument by name, since the NonNull annotation does
    // nothing at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails here with ClassCastException.
    FrameLayout frameLayout = (FrameLayout) rootView;

    return new NativeComposePlayerContainerBinding((FrameLayout) rootView, frameLayout);
  }
}
