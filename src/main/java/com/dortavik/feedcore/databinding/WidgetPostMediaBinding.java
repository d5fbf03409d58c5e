/*
 * Wraps the widget_post_media layout: a LinearLayout root with a card, a post image and its
 * foreground view, an icon label, a trademark image and three play-icon views. inflate creates the
 * tree from that layout and hands it to bind. bind resolves all eight children by id in a fixed
 * order. It stops at the first one missing and throws with that view's resource name. Every field
 * is set once in the constructor. A caller that re-inflates must call bind again to get references
 * to the new views.
 */
package com.dortavik.feedcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.feedcore.R;

public final class WidgetPostMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView postCardview;

  @NonNull
  public final ImageView postImage;

  /**
   * Typed as plain View, so any view class found under post_image_foreground satisfies the lookup.
   */
  @NonNull
  public final View postImageForeground;

  @NonNull
  public final TextView postMediaIconLabel;

  @NonNull
  public final ImageView postMediaTrademark;

  @NonNull
  public final ImageView postPlayVideoIconCenter;

  @NonNull
  public final ImageView postPlayVideoIconCircle;

  /**
   * Looked up last, so its absence is reported only when all seven earlier views were found.
   */
  @NonNull
  public final ConstraintLayout postPlayVideoIconContainer;

  private WidgetPostMediaBinding(@NonNull LinearLayout rootView, @NonNull CardView postCardview,
      @NonNull ImageView postImage, @NonNull View postImageForeground,
      @NonNull TextView postMediaIconLabel, @NonNull ImageView postMediaTrademark,
      @NonNull ImageView postPlayVideoIconCenter, @NonNull ImageView postPlayVideoIconCircle,
      @NonNull ConstraintLayout postPlayVideoIconContainer) {
    this.rootView = rootView;
    this.postCardview = postCardview;
    this.postImage = postImage;
    this.postImageForeground = postImageForeground;
    this.postMediaIconLabel = postMediaIconLabel;
    this.postMediaTrademark = postMediaTrademark;
    this.postPlayVideoIconCenter = postPlayVideoIconCenter;
    this.postPlayVideoIconCircle = postPlayVideoIconCircle;
    this.postPlayVideoIconContainer = postPlayVideoIconContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPostMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPostMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by the addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_post_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPostMediaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return and falls through to the error with whatever id
    // was set last. For example, if post_image_foreground is missing, id equals
    // R.id.post_image_foreground at the break and the four later lookups never run.
    missingId: {
      id = R.id.post_cardview;
      CardView postCardview = ViewBindings.findChildViewById(rootView, id);
      if (postCardview == null) {
        break missingId;
      }

      id = R.id.post_image;
      ImageView postImage = ViewBindings.findChildViewById(rootView, id);
      if (postImage == null) {
        break missingId;
      }

      id = R.id.post_image_foreground;
      View postImageForeground = ViewBindings.findChildViewById(rootView, id);
      if (postImageForeground == null) {
        break missingId;
      }

      id = R.id.post_media_icon_label;
      TextView postMediaIconLabel = ViewBindings.findChildViewById(rootView, id);
      if (postMediaIconLabel == null) {
        break missingId;
      }

      id = R.id.post_media_trademark;
      ImageView postMediaTrademark = ViewBindings.findChildViewById(rootView, id);
      if (postMediaTrademark == null) {
        break missingId;
      }

      id = R.id.post_play_video_icon_center;
      ImageView postPlayVideoIconCenter = ViewBindings.findChildViewById(rootView, id);
      if (postPlayVideoIconCenter == null) {
        break missingId;
      }

      id = R.id.post_play_video_icon_circle;
      ImageView postPlayVideoIconCircle = ViewBindings.findChildViewById(rootView, id);
      if (postPlayVideoIconCircle == null) {
        break missingId;
      }

      id = R.id.post_play_video_icon_container;
      ConstraintLayout postPlayVideoIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (postPlayVideoIconContainer == null) {
        break missingId;
      }

      // The root cast happens only after every lookup has succeeded, so a wrong root type surfaces
      // as ClassCastException, not as a missing-view message.
      return new WidgetPostMediaBinding((LinearLayout) rootView, postCardview, postImage,
          postImageForeground, postMediaIconLabel, postMediaTrademark, postPlayVideoIconCenter,
          postPlayVideoIconCircle, postPlayVideoIconContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry name, and throws
    // Resources.NotFoundException if the id is not among the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
