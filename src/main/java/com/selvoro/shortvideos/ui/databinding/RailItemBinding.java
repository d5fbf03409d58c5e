/*
 * Gives typed access to the rail_item card: a CardView root holding a thumbnail, a play icon,
 * title and duration texts, an ExoPlayer StyledPlayerView and a gradient view. The inflate
 * overloads produce the root and hand it to bind, which requires all six children by ID and throws
 * on the first one absent.
 */
package com.selvoro.shortvideos.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.shortvideos.ui.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;

public final class RailItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivRailItemPlay;

  @NonNull
  public final ImageView ivRailItemThumb;

  @NonNull
  public final TextView txtRailItemDuration;

  @NonNull
  public final TextView txtRailItemTitle;

  @NonNull
  public final StyledPlayerView videoView;

  /**
   * Typed as plain View, so any kind of view with this ID satisfies bind.
   */
  @NonNull
  public final View viewGradientBottom;

  private RailItemBinding(@NonNull CardView rootView, @NonNull ImageView ivRailItemPlay,
      @NonNull ImageView ivRailItemThumb, @NonNull TextView txtRailItemDuration,
      @NonNull TextView txtRailItemTitle, @NonNull StyledPlayerView videoView,
      @NonNull View viewGradientBottom) {
    this.rootView = rootView;
    this.ivRailItemPlay = ivRailItemPlay;
    this.ivRailItemThumb = ivRailItemThumb;
    this.txtRailItemDuration = txtRailItemDuration;
    this.txtRailItemTitle = txtRailItemTitle;
    this.videoView = videoView;
    this.viewGradientBottom = viewGradientBottom;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the card detached for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the optional addView below does that, and it needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.rail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RailItemBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource ID for the error message.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below with the ID
    // already set; only a full run reaches the return inside.
    missingId: {
      ImageView ivRailItemPlay = ViewBindings.findChildViewById(rootView, R.id.iv_rail_item_play);
      if (ivRailItemPlay == null) {
        id = R.id.iv_rail_item_play;
        break missingId;
      }
      ImageView ivRailItemThumb = ViewBindings.findChildViewById(rootView,
          R.id.iv_rail_item_thumb);
      if (ivRailItemThumb == null) {
        id = R.id.iv_rail_item_thumb;
        break missingId;
      }
      TextView txtRailItemDuration = ViewBindings.findChildViewById(rootView,
          R.id.txt_rail_item_duration);
      if (txtRailItemDuration == null) {
        id = R.id.txt_rail_item_duration;
        break missingId;
      }
      TextView txtRailItemTitle = ViewBindings.findChildViewById(rootView,
          R.id.txt_rail_item_title);
      if (txtRailItemTitle == null) {
        id = R.id.txt_rail_item_title;
        break missingId;
      }
      // The lookup's generic type is inferred from the variable, so a view with this ID that is
      // not a StyledPlayerView fails with a ClassCastException instead of the missing-view error.
      StyledPlayerView videoView = ViewBindings.findChildViewById(rootView, R.id.video_view);
      if (videoView == null) {
        id = R.id.video_view;
        break missingId;
      }
      View viewGradientBottom = ViewBindings.findChildViewById(rootView,
          R.id.view_gradient_bottom);
      if (viewGradientBottom == null) {
        id = R.id.view_gradient_bottom;
        break missingId;
      }
      // The root cast assumes the layout's root element is a CardView.
      return new RailItemBinding((CardView) rootView, ivRailItemPlay, ivRailItemThumb,
          txtRailItemDuration, txtRailItemTitle, videoView, viewGradientBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
