/*
 * Gives typed access to the four children of the error_screen_layout view, whose root is a
 * ConstraintLayout. The inflate overloads inflate without attaching, optionally add the root to
 * the parent, and then call bind. bind looks up each child in a fixed order and fails on the first
 * one missing. ShortzPagerLayoutBinding also calls bind directly on a nested error view.
 */
package com.selvoro.shortvideos.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.shortvideos.ui.R;

public final class ErrorScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final Button refreshButton;

  private ErrorScreenLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView errorIcon, @NonNull TextView errorText, @NonNull TextView errorTitle,
      @NonNull Button refreshButton) {
    this.rootView = rootView;
    this.errorIcon = errorIcon;
    this.errorText = errorText;
    this.errorTitle = errorTitle;
    this.refreshButton = refreshButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout params can be generated from it; attaching is
    // done by the next step instead.
    View root = inflater.inflate(R.layout.error_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorScreenLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource ID for the error message.
    int id;
    // Each failed lookup records its ID and breaks out of this block, skipping the return, so
    // later children are never looked up.
    missingId: {
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, R.id.error_icon);
      if (errorIcon == null) {
        id = R.id.error_icon;
        break missingId;
      }
      TextView errorText = ViewBindings.findChildViewById(rootView, R.id.error_text);
      if (errorText == null) {
        id = R.id.error_text;
        break missingId;
      }
      TextView errorTitle = ViewBindings.findChildViewById(rootView, R.id.error_title);
      if (errorTitle == null) {
        id = R.id.error_title;
        break missingId;
      }
      Button refreshButton = ViewBindings.findChildViewById(rootView, R.id.refresh_button);
      if (refreshButton == null) {
        id = R.id.refresh_button;
        break missingId;
      }
      // The root is cast without a check, so a layout root other than ConstraintLayout fails here
      // with a ClassCastException.
      return new ErrorScreenLayoutBinding((ConstraintLayout) rootView, errorIcon, errorText,
          errorTitle, refreshButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
