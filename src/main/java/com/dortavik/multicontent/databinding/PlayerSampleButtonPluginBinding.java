/*
 * Wraps the player sample button layout, whose root is itself the image button, in a typed holder.
 * inflate creates the view and passes it to bind, which does no child lookup. Instead, the root is
 * cast and stored as both the root and the button field, so the two always refer to the same
 * object.
 */
package com.dortavik.multicontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import com.dortavik.multicontent.R;

/**
 * A view binding for the player sample button plugin XML layout file
 *
 * @see PlayerSampleButtonPluginBinding#inflate
 * @see PlayerSampleButtonPluginBinding#bind
 */
public final class PlayerSampleButtonPluginBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageButton rootView;

  @NonNull
  public final AppCompatImageButton pluginNonPlaybackButton;

  private PlayerSampleButtonPluginBinding(@NonNull AppCompatImageButton rootView,
      @NonNull AppCompatImageButton pluginNonPlaybackButton) {
    this.rootView = rootView;
    this.pluginNonPlaybackButton = pluginNonPlaybackButton;
  }

  @Override
  @NonNull
  public AppCompatImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerSampleButtonPluginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerSampleButtonPluginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_sample_button_plugin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerSampleButtonPluginBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException carrying the parameter name, despite the
    // annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No ID check is made here. A root that is not an AppCompatImageButton fails this cast with
    // ClassCastException.
    AppCompatImageButton pluginNonPlaybackButton = (AppCompatImageButton) rootView;

    return new PlayerSampleButtonPluginBinding((AppCompatImageButton) rootView,
        pluginNonPlaybackButton);
  }
}
