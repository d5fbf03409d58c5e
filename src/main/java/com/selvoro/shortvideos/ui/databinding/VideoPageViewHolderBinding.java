/*
 * Binds one inflated video page tree, exposing its player container, thumbnail, title text and two
 * gradient views as typed fields, plus a nested binding for the media control section. Both
 * inflate overloads funnel into bind. bind looks up each required child in a fixed order, wraps
 * the media control subtree in its own binding on the spot, and throws naming the first child it
 * cannot find. The resulting holder is immutable, and getRoot returns the ConstraintLayout it was
 * built on.
 */
package com.selvoro.shortvideos.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.shortvideos.ui.R;

public final class VideoPageViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A second binding built over the media_control child, so that section is reached through this
   * nested object rather than a raw View.
   */
  @NonNull
  public final MediaControlLayoutBinding mediaControl;

  @NonNull
  public final FrameLayout playerView;

  @NonNull
  public final ImageView thumbImageView;

  @NonNull
  public final TextView txtTitleVideoPage;

  @NonNull
  public final View viewGradientBottom;

  @NonNull
  public final View viewGradientTop;

  private VideoPageViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MediaControlLayoutBinding mediaControl, @NonNull FrameLayout playerView,
      @NonNull ImageView thumbImageView, @NonNull TextView txtTitleVideoPage,
      @NonNull View viewGradientBottom, @NonNull View viewGradientTop) {
    this.rootView = rootView;
    this.mediaControl = mediaControl;
    this.playerView = playerView;
    this.thumbImageView = thumbImageView;
    this.txtTitleVideoPage = txtTitleVideoPage;
    this.viewGradientBottom = viewGradientBottom;
    this.viewGradientTop = viewGradientTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPageViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater cannot turn the root's layout attributes into layout
    // params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPageViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_page_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPageViewHolderBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.media_control;
      View mediaControl = ViewBindings.findChildViewById(rootView, id);
      if (mediaControl == null) {
        break missingId;
      }
      // The nested bind runs as soon as this child is found, before player_view and the rest are
      // checked, so any exception it raises surfaces ahead of a missing later child.
      MediaControlLayoutBinding binding_mediaControl = MediaControlLayoutBinding.bind(mediaControl);

      id = R.id.player_view;
      FrameLayout playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.thumb_image_view;
      ImageView thumbImageView = ViewBindings.findChildViewById(rootView, id);
      if (thumbImageView == null) {
        break missingId;
      }

      id = R.id.txt_title_video_page;
      TextView txtTitleVideoPage = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleVideoPage == null) {
        break missingId;
      }

      id = R.id.view_gradient_bottom;
      View viewGradientBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewGradientBottom == null) {
        break missingId;
      }

      id = R.id.view_gradient_top;
      View viewGradientTop = ViewBindings.findChildViewById(rootView, id);
      if (viewGradientTop == null) {
        break missingId;
      }

      // The root cast comes last: a root of another type passes every lookup and then fails here
      // with a ClassCastException.
      return new VideoPageViewHolderBinding((ConstraintLayout) rootView, binding_mediaControl,
          playerView, thumbImageView, txtTitleVideoPage, viewGradientBottom, viewGradientTop);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
