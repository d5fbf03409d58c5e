/*
 * Inflates or wraps the player mute-button plugin layout, whose root is one AppCompatImageButton,
 * and exposes it as pluginNonMuteButton. Both inflate overloads delegate to bind, which casts the
 * root a single time, so getRoot and pluginNonMuteButton refer to the same button and nothing else
 * in the tree is resolved.
 */
package com.selvoro.liveevents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import com.selvoro.liveevents.R;

public final class PlayerMuteButtonPluginBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageButton rootView;

  /**
   * This is the same object as rootView, since it comes from the root cast rather than a child
   * lookup.
   */
  @NonNull
  public final AppCompatImageButton pluginNonMuteButton;

  private PlayerMuteButtonPluginBinding(@NonNull AppCompatImageButton rootView,
      @NonNull AppCompatImageButton pluginNonMuteButton) {
    this.rootView = rootView;
    this.pluginNonMuteButton = pluginNonMuteButton;
  }

  @Override
  @NonNull
  public AppCompatImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerMuteButtonPluginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerMuteButtonPluginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives correct layout parameters without
    // attaching; the addView below does that only when asked, and then the parent must not be
    // null.
    View root = inflater.inflate(R.layout.player_mute_button_plugin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerMuteButtonPluginBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop null at runtime, so this produces a NullPointerException
    // that names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an AppCompatImageButton causes ClassCastException here.
    AppCompatImageButton appCompatImageButton = (AppCompatImageButton) rootView;

    return new PlayerMuteButtonPluginBinding((AppCompatImageButton) rootView, appCompatImageButton);
  }
}
