/*
 * Binds the feedback scene layout, a ConstraintLayout root holding an action button, an icon and
 * four text views. It is used on its own through inflate and also by the fragment bindings that
 * include it, which call bind on the included view. bind requires all six children and stops at
 * the first missing one.
 */
package com.selvoro.globoid.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvoro.globoid.connect.R;

/**
 * Fragment bindings expose an instance as their feedbackScene field, so callers reach its children
 * as feedbackScene.feedbackSceneTitle and so on.
 */
public final class LayoutFeedbackSceneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * findViewById returns whatever view has this id, and the assignment throws ClassCastException
   * if it is not an AppCompatButton.
   */
  @NonNull
  public final AppCompatButton feedbackSceneAction;

  @NonNull
  public final AppCompatTextView feedbackSceneCode;

  @NonNull
  public final AppCompatTextView feedbackSceneDismiss;

  @NonNull
  public final ImageView feedbackSceneIcon;

  @NonNull
  public final AppCompatTextView feedbackSceneMessage;

  @NonNull
  public final AppCompatTextView feedbackSceneTitle;

  private LayoutFeedbackSceneBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton feedbackSceneAction,
      @NonNull AppCompatTextView feedbackSceneCode, @NonNull AppCompatTextView feedbackSceneDismiss,
      @NonNull ImageView feedbackSceneIcon, @NonNull AppCompatTextView feedbackSceneMessage,
      @NonNull AppCompatTextView feedbackSceneTitle) {
    this.rootView = rootView;
    this.feedbackSceneAction = feedbackSceneAction;
    this.feedbackSceneCode = feedbackSceneCode;
    this.feedbackSceneDismiss = feedbackSceneDismiss;
    this.feedbackSceneIcon = feedbackSceneIcon;
    this.feedbackSceneMessage = feedbackSceneMessage;
    this.feedbackSceneTitle = feedbackSceneTitle;
  }

  /**
   * Returns the ConstraintLayout root; in the including fragments this is the view found by id
   * feedback_scene.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent.
   */
  @NonNull
  public static LayoutFeedbackSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedbackSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's own root, which bind needs because it casts that
    // root to ConstraintLayout.
    View root = inflater.inflate(R.layout.layout_feedback_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Six lookups in order action, code, dismiss, icon, message, title; with the icon absent, the
   * first three succeed and the exception names feedback_scene_icon.
   */
  @NonNull
  public static LayoutFeedbackSceneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.feedback_scene_action;
      AppCompatButton feedbackSceneAction = rootView.findViewById(id);
      if (feedbackSceneAction == null) {
        break missingId;
      }

      id = R.id.feedback_scene_code;
      AppCompatTextView feedbackSceneCode = rootView.findViewById(id);
      if (feedbackSceneCode == null) {
        break missingId;
      }

      id = R.id.feedback_scene_dismiss;
      AppCompatTextView feedbackSceneDismiss = rootView.findViewById(id);
      if (feedbackSceneDismiss == null) {
        break missingId;
      }

      id = R.id.feedback_scene_icon;
      ImageView feedbackSceneIcon = rootView.findViewById(id);
      if (feedbackSceneIcon == null) {
        break missingId;
      }

      id = R.id.feedback_scene_message;
      AppCompatTextView feedbackSceneMessage = rootView.findViewById(id);
      if (feedbackSceneMessage == null) {
        break missingId;
      }

      id = R.id.feedback_scene_title;
      AppCompatTextView feedbackSceneTitle = rootView.findViewById(id);
      if (feedbackSceneTitle == null) {
        break missingId;
      }

      // The root is cast only after all six children are found; a root of another class throws
      // ClassCastException here.
      return new LayoutFeedbackSceneBinding((ConstraintLayout) rootView, feedbackSceneAction,
          feedbackSceneCode, feedbackSceneDismiss, feedbackSceneIcon, feedbackSceneMessage,
          feedbackSceneTitle);
    }
    // Reached only by a break, with id naming the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
