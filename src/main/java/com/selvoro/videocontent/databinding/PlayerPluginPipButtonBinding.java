/*
 * Binds a one-view layout whose root AppCompatImageButton doubles as the pip button field, so the
 * root and the field are one object. Either inflate overload creates the view and calls bind,
 * which rejects null, casts the root and searches no children.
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

public final class PlayerPluginPipButtonBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageButton rootView;

  @NonNull
  public final AppCompatImageButton pluginPipButton;

  private PlayerPluginPipButtonBinding(@NonNull AppCompatImageButton rootView,
      @NonNull AppCompatImageButton pluginPipButton) {
    this.rootView = rootView;
    this.pluginPipButton = pluginPipButton;
  }

  @Override
  @NonNull
  public AppCompatImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerPluginPipButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerPluginPipButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_plugin_pip_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerPluginPipButtonBinding bind(@NonNull View rootView) {
    // A null root is rejected up front with a NullPointerException carrying the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here; as the layout is a lone image
    // button, there is no child lookup that could fail instead.
    AppCompatImageButton pluginPipButton = (AppCompatImageButton) rootView;

    return new PlayerPluginPipButtonBinding((AppCompatImageButton) rootView, pluginPipButton);
  }
}
