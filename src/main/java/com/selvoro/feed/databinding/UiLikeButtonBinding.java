/*
 * Binds the like-button layout to typed fields. The inflate overloads build the view tree from the
 * layout resource and pass its root to bind. bind looks up the count text and the image by ID and
 * wraps them together with the root ConstraintLayout. bind needs a root produced from this layout,
 * because it casts that root to ConstraintLayout and throws when a child ID is absent.
 */
package com.selvoro.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.feed.R;

public final class UiLikeButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countLikeButton;

  @NonNull
  public final ImageView imagemLikeButton;

  private UiLikeButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView countLikeButton, @NonNull ImageView imagemLikeButton) {
    this.rootView = rootView;
    this.countLikeButton = countLikeButton;
    this.imagemLikeButton = imagemLikeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiLikeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiLikeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false so the parent only supplies layout params, and
    // attaching happens through addView afterwards; attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.ui_like_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiLikeButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break out of this block leaves id
    // naming the first view not found. For example, if the count text is absent, the message below
    // carries the resource name of countLikeButton and the image is never looked up.
    missingId: {
      id = R.id.countLikeButton;
      TextView countLikeButton = ViewBindings.findChildViewById(rootView, id);
      if (countLikeButton == null) {
        break missingId;
      }

      id = R.id.imagemLikeButton;
      ImageView imagemLikeButton = ViewBindings.findChildViewById(rootView, id);
      if (imagemLikeButton == null) {
        break missingId;
      }

      return new UiLikeButtonBinding((ConstraintLayout) rootView, countLikeButton,
          imagemLikeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
