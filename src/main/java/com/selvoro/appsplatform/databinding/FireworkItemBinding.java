/*
 * Gives typed access to the firework_item layout: a CardView root holding a caption TextView, a
 * Guideline, a FireworkImageView thumbnail and an AppCompatImageView play icon. inflate builds the
 * tree and passes it to bind, which looks up each of the four children in turn and fails on the
 * first one absent. bind also accepts a tree inflated elsewhere.
 */
package com.selvoro.appsplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.selvoro.appsplatform.R;
import com.velsalin.fireworklibrary.views.FireworkImageView;

public final class FireworkItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final Guideline fireworkGuide;

  @NonNull
  public final FireworkImageView thumbnail;

  @NonNull
  public final AppCompatImageView viewHolderFeedItemPlay;

  private FireworkItemBinding(@NonNull CardView rootView, @NonNull TextView caption,
      @NonNull Guideline fireworkGuide, @NonNull FireworkImageView thumbnail,
      @NonNull AppCompatImageView viewHolderFeedItemPlay) {
    this.rootView = rootView;
    this.caption = caption;
    this.fireworkGuide = fireworkGuide;
    this.thumbnail = thumbnail;
    this.viewHolderFeedItemPlay = viewHolderFeedItemPlay;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FireworkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FireworkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params without adding the
    // view; adding happens below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.firework_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FireworkItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order caption, firework_guide, thumbnail, view_holder_feed_item_play, and
    // each sets id first, so a break leaves id at the first missing view. For example, if only
    // thumbnail is absent, caption and the guideline are found and the error names the thumbnail
    // id.
    missingId: {
      id = R.id.caption;
      TextView caption = rootView.findViewById(id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.firework_guide;
      Guideline fireworkGuide = rootView.findViewById(id);
      if (fireworkGuide == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      FireworkImageView thumbnail = rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.view_holder_feed_item_play;
      AppCompatImageView viewHolderFeedItemPlay = rootView.findViewById(id);
      if (viewHolderFeedItemPlay == null) {
        break missingId;
      }

      // The cast requires the given root to be a CardView.
      return new FireworkItemBinding((CardView) rootView, caption, fireworkGuide, thumbnail,
          viewHolderFeedItemPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
