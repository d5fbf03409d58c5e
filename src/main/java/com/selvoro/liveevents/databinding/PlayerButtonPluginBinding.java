/*
 * Inflates or wraps the player plugin button layout, whose root is a single AppCompatImageButton,
 * and exposes it as pluginNonPlaybackButton. The inflate overloads end in bind, which casts the
 * root once, so getRoot and pluginNonPlaybackButton are one object and the binding holds no child
 * views.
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

public final class PlayerButtonPluginBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageButton rootView;

  /**
   * This is the root itself, with no lookup by id, so it is identical to rootView.
   */
  @NonNull
  public final AppCompatImageButton pluginNonPlaybackButton;

  private PlayerButtonPluginBinding(@NonNull AppCompatImageButton rootView,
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
  public static PlayerButtonPluginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerButtonPluginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while attach stays false here; the addView below does
    // the attaching when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.player_button_plugin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerButtonPluginBinding bind(@NonNull View rootView) {
    // Because the annotation is not checked at runtime, a null root is caught here and named in
    // the exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the layout root is not an AppCompatImageButton, this cast throws ClassCastException.
    AppCompatImageButton appCompatImageButton = (AppCompatImageButton) rootView;

    return new PlayerButtonPluginBinding((AppCompatImageButton) rootView, appCompatImageButton);
  }
}
