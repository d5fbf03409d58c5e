/*
 * Binds a one-view layout whose root AppCompatImageButton is also the share button field, so both
 * references name the same object. The inflate overloads build the view and pass it to bind, which
 * rejects a null root and casts; no child lookups occur.
 */
package com.selvoro.videocontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import com.selvoro.videocontent.R;

public final class PlayerPluginShareButtonBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageButton rootView;

  @NonNull
  public final AppCompatImageButton pluginShareButton;

  private PlayerPluginShareButtonBinding(@NonNull AppCompatImageButton rootView,
      @NonNull AppCompatImageButton pluginShareButton) {
    this.rootView = rootView;
    this.pluginShareButton = pluginShareButton;
  }

  @Override
  @NonNull
  public AppCompatImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerPluginShareButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerPluginShareButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only supplies layout params, and addView below
    // does the attaching, so attachToParent set to true requires a non-null parent or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.player_plugin_share_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerPluginShareButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast is the only check on the root's type; a mismatch throws ClassCastException.
    AppCompatImageButton pluginShareButton = (AppCompatImageButton) rootView;

    return new PlayerPluginShareButtonBinding((AppCompatImageButton) rootView, pluginShareButton);
  }
}
