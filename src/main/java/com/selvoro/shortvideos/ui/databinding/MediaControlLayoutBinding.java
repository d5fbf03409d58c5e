/*
 * Gives typed access to the nine children of the media_control_layout view: the play-or-pause,
 * mute, like, share, close and call-to-action buttons, a progress bar and two guidelines. The
 * inflate overloads may add the root to a parent and then delegate to bind. bind looks up each
 * child by ID in a fixed order and stops at the first missing one, reporting it by resource name.
 * Only when all nine are found does it build the binding around the ConstraintLayout root.
 */
package com.selvoro.shortvideos.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.shortvideos.ui.R;

public final class MediaControlLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton callToActionButton;

  @NonNull
  public final ImageButton closeImageButton;

  /**
   * Guidelines are looked up and required like any other child, so removing either one from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final ImageButton likeImageButton;

  @NonNull
  public final ImageButton muteImageButton;

  @NonNull
  public final ImageButton playOrPauseButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final ImageButton shareImageButton;

  private MediaControlLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton callToActionButton, @NonNull ImageButton closeImageButton,
      @NonNull Guideline leftGuideline, @NonNull ImageButton likeImageButton,
      @NonNull ImageButton muteImageButton, @NonNull ImageButton playOrPauseButton,
      @NonNull ProgressBar progressBar, @NonNull Guideline rightGuideline,
      @NonNull ImageButton shareImageButton) {
    this.rootView = rootView;
    this.callToActionButton = callToActionButton;
    this.closeImageButton = closeImageButton;
    this.leftGuideline = leftGuideline;
    this.likeImageButton = likeImageButton;
    this.muteImageButton = muteImageButton;
    this.playOrPauseButton = playOrPauseButton;
    this.progressBar = progressBar;
    this.rightGuideline = rightGuideline;
    this.shareImageButton = shareImageButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaControlLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaControlLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below rather than by the inflater; a true flag with a
    // null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.media_control_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaControlLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource ID for the error message.
    int id;
    // Lookups run in the same order as the constructor's arguments. If, say, both the mute button
    // and the progress bar are missing, only the mute button's ID appears in the error, because
    // the break at the first failure skips the rest.
    missingId: {
      AppCompatButton callToActionButton = ViewBindings.findChildViewById(rootView,
          R.id.call_to_action_button);
      if (callToActionButton == null) {
        id = R.id.call_to_action_button;
        break missingId;
      }
      ImageButton closeImageButton = ViewBindings.findChildViewById(rootView,
          R.id.close_image_button);
      if (closeImageButton == null) {
        id = R.id.close_image_button;
        break missingId;
      }
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, R.id.left_guideline);
      if (leftGuideline == null) {
        id = R.id.left_guideline;
        break missingId;
      }
      ImageButton likeImageButton = ViewBindings.findChildViewById(rootView,
          R.id.like_image_button);
      if (likeImageButton == null) {
        id = R.id.like_image_button;
        break missingId;
      }
      ImageButton muteImageButton = ViewBindings.findChildViewById(rootView,
          R.id.mute_image_button);
      if (muteImageButton == null) {
        id = R.id.mute_image_button;
        break missingId;
      }
      ImageButton playOrPauseButton = ViewBindings.findChildViewById(rootView,
          R.id.play_or_pause_button);
      if (playOrPauseButton == null) {
        id = R.id.play_or_pause_button;
        break missingId;
      }
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
      if (progressBar == null) {
        id = R.id.progress_bar;
        break missingId;
      }
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, R.id.right_guideline);
      if (rightGuideline == null) {
        id = R.id.right_guideline;
        break missingId;
      }
      ImageButton shareImageButton = ViewBindings.findChildViewById(rootView,
          R.id.share_image_button);
      if (shareImageButton == null) {
        id = R.id.share_image_button;
        break missingId;
      }
      // All nine lookups have succeeded at this point, so every field receives a non-null view;
      // only the root is cast, and the cast fails if it is not a ConstraintLayout.
      return new MediaControlLayoutBinding((ConstraintLayout) rootView, callToActionButton,
          closeImageButton, leftGuideline, likeImageButton, muteImageButton, playOrPauseButton,
          progressBar, rightGuideline, shareImageButton);
    }
    // The numeric ID from the failed step is turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
