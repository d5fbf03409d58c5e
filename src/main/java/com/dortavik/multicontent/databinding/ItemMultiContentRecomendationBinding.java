/*
 * Gives typed access to the views of one item_multi_content_recomendation entry: two play icons, a
 * duration and a title text, an image and a card around the thumbnail. Its root is a
 * LinearLayoutCompat. The inflate overloads build the hierarchy and call bind, which looks up all
 * six IDs in order and throws on the first one that is absent. No nested bindings are involved, so
 * each field is a direct view reference.
 */
package com.dortavik.multicontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.multicontent.R;

public final class ItemMultiContentRecomendationBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Looked up under item_content_play_btn; it is a separate ImageView from
   * postPlayVideoIconCenter, and both must exist for bind to succeed.
   */
  @NonNull
  public final ImageView itemContentPlayBtn;

  @NonNull
  public final ImageView postPlayVideoIconCenter;

  @NonNull
  public final TextView railContentDurationTime;

  @NonNull
  public final TextView railContentTitle;

  /**
   * ImageView resolved from recommendation_item_imageview.
   */
  @NonNull
  public final ImageView recommendationItemImageview;

  /**
   * Card view found by the thumbnail_cardView ID; it is obtained by lookup, not taken from the
   * root.
   */
  @NonNull
  public final CardView thumbnailCardView;

  private ItemMultiContentRecomendationBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView itemContentPlayBtn, @NonNull ImageView postPlayVideoIconCenter,
      @NonNull TextView railContentDurationTime, @NonNull TextView railContentTitle,
      @NonNull ImageView recommendationItemImageview, @NonNull CardView thumbnailCardView) {
    this.rootView = rootView;
    this.itemContentPlayBtn = itemContentPlayBtn;
    this.postPlayVideoIconCenter = postPlayVideoIconCenter;
    this.railContentDurationTime = railContentDurationTime;
    this.railContentTitle = railContentTitle;
    this.recommendationItemImageview = recommendationItemImageview;
    this.thumbnailCardView = thumbnailCardView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiContentRecomendationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiContentRecomendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_multi_content_recomendation, parent, false);
    // Adding the view only after inflating keeps root pointing at the layout's own root for bind;
    // a null parent here with attachToParent true throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiContentRecomendationBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the ID that was not found.
    int id;
    // Six lookups share id, so whichever one returns null leaves its ID in id for the message
    // after this block.
    missingId: {
      id = R.id.item_content_play_btn;
      ImageView itemContentPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemContentPlayBtn == null) {
        break missingId;
      }

      id = R.id.post_play_video_icon_center;
      ImageView postPlayVideoIconCenter = ViewBindings.findChildViewById(rootView, id);
      if (postPlayVideoIconCenter == null) {
        break missingId;
      }

      // Duration text is required like the others; a layout without it cannot be bound.
      id = R.id.rail_content_duration_time;
      TextView railContentDurationTime = ViewBindings.findChildViewById(rootView, id);
      if (railContentDurationTime == null) {
        break missingId;
      }

      id = R.id.rail_content_title;
      TextView railContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (railContentTitle == null) {
        break missingId;
      }

      id = R.id.recommendation_item_imageview;
      ImageView recommendationItemImageview = ViewBindings.findChildViewById(rootView, id);
      if (recommendationItemImageview == null) {
        break missingId;
      }

      // The resource name of this ID keeps its capital V, so the Java field name and the XML ID
      // differ in case style.
      id = R.id.thumbnail_cardView;
      CardView thumbnailCardView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailCardView == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayoutCompat, or the cast throws ClassCastException.
      return new ItemMultiContentRecomendationBinding((LinearLayoutCompat) rootView,
          itemContentPlayBtn, postPlayVideoIconCenter, railContentDurationTime, railContentTitle,
          recommendationItemImageview, thumbnailCardView);
    }
    // Example: if rail_content_title is missing, the first four IDs passed, id equals
    // R.id.rail_content_title, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
