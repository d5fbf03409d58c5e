/*
 * Binding for cabecograma_component, whose whole layout is one ComposeView; bind wraps that root
 * with no child lookups, so cabecogramaComposeView and getRoot return the same object.
 */
package com.selvoro.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.selvoro.feed.R;

public final class CabecogramaComponentBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView cabecogramaComposeView;

  private CabecogramaComponentBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView cabecogramaComposeView) {
    this.rootView = rootView;
    this.cabecogramaComposeView = cabecogramaComposeView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static CabecogramaComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CabecogramaComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cabecograma_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CabecogramaComponentBinding bind(@NonNull View rootView) {
    // With no lookups that could fail, this explicit check is what rejects a null view; the
    // message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view was inflated from a layout whose root is not
    // a ComposeView.
    ComposeView cabecogramaComposeView = (ComposeView) rootView;

    return new CabecogramaComponentBinding((ComposeView) rootView, cabecogramaComposeView);
  }
}
