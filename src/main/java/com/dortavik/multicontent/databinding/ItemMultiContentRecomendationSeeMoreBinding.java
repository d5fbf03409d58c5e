/*
 * Binds the item_multi_content_recomendation_see_more layout, whose root is a CardView, to a
 * background view, an arrow image, a text view and the card itself. inflate builds the hierarchy
 * and calls bind. bind checks the three child IDs in order and reuses the root as the card
 * reference, throwing with the missing ID's name when a child is absent.
 */
package com.dortavik.multicontent.databinding;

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

import com.dortavik.multicontent.R;

public final class ItemMultiContentRecomendationSeeMoreBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final ImageView seeMoreArrow;

  /**
   * Refers to the same object as rootView; getRoot() and this field return one view.
   */
  @NonNull
  public final CardView seeMoreCardView;

  @NonNull
  public final TextView seeMoreTextview;

  private ItemMultiContentRecomendationSeeMoreBinding(@NonNull CardView rootView,
      @NonNull View backgroundView, @NonNull ImageView seeMoreArrow,
      @NonNull CardView seeMoreCardView, @NonNull TextView seeMoreTextview) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.seeMoreArrow = seeMoreArrow;
    this.seeMoreCardView = seeMoreCardView;
    this.seeMoreTextview = seeMoreTextview;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiContentRecomendationSeeMoreBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiContentRecomendationSeeMoreBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_multi_content_recomendation_see_more, parent, false);
    // parent must be non-null whenever attachToParent is true; the inflater's own attach flag
    // stays false so root is the card, not parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiContentRecomendationSeeMoreBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.background_view;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      // Reached only after background_view was found; the arrow is the second required child.
      id = R.id.see_more_arrow;
      ImageView seeMoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreArrow == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, so id is not updated and this step cannot
      // trigger the missing-view path; a non-CardView root fails here with ClassCastException.
      CardView seeMoreCardView = (CardView) rootView;

      id = R.id.see_more_textview;
      TextView seeMoreTextview = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreTextview == null) {
        break missingId;
      }

      // The root is passed both as the root and as seeMoreCardView.
      return new ItemMultiContentRecomendationSeeMoreBinding((CardView) rootView, backgroundView,
          seeMoreArrow, seeMoreCardView, seeMoreTextview);
    }
    // id can only be background_view, see_more_arrow or see_more_textview here, since those are
    // the only lookups that set it and break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
