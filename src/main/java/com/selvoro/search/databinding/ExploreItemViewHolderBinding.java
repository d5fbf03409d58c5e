/*
 * Binds the explore_item_view_holder layout: a CardView root holding two AppCompatImageViews and
 * one AppCompatTextView. inflate creates the card, attaches it only on request and passes it to
 * bind, which looks up the three children one after another by id. The first absent child stops
 * the lookup and its resource name goes into the exception. The holder is built only when all
 * three are found.
 */
package com.selvoro.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.search.R;

public final class ExploreItemViewHolderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView exploreItemThumbnail;

  /**
   * Has the same type as exploreItemThumbnail, so only its id separates the two in bind.
   */
  @NonNull
  public final AppCompatImageView exploreItemThumbnailGradient;

  @NonNull
  public final AppCompatTextView exploreItemTitle;

  private ExploreItemViewHolderBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView exploreItemThumbnail,
      @NonNull AppCompatImageView exploreItemThumbnailGradient,
      @NonNull AppCompatTextView exploreItemTitle) {
    this.rootView = rootView;
    this.exploreItemThumbnail = exploreItemThumbnail;
    this.exploreItemThumbnailGradient = exploreItemThumbnailGradient;
    this.exploreItemTitle = exploreItemTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreItemViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreItemViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater still uses the parent's layout parameters but returns
    // the card itself, which bind expects.
    View root = inflater.inflate(R.layout.explore_item_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreItemViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order thumbnail, gradient, title; if both the gradient and the title were
    // missing, only explore_item_thumbnail_gradient would be named.
    missingId: {
      id = R.id.explore_item_thumbnail;
      AppCompatImageView exploreItemThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (exploreItemThumbnail == null) {
        break missingId;
      }

      id = R.id.explore_item_thumbnail_gradient;
      AppCompatImageView exploreItemThumbnailGradient = ViewBindings.findChildViewById(rootView, id);
      if (exploreItemThumbnailGradient == null) {
        break missingId;
      }

      id = R.id.explore_item_title;
      AppCompatTextView exploreItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (exploreItemTitle == null) {
        break missingId;
      }

      // The CardView cast comes last, so a wrong root type shows up as ClassCastException only
      // after all three children are present.
      return new ExploreItemViewHolderBinding((CardView) rootView, exploreItemThumbnail,
          exploreItemThumbnailGradient, exploreItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
