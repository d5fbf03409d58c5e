/*
 * Binds the item_multi_content_summary layout: a ConstraintLayout root with a down-arrow image, a
 * RecyclerView for bullet text and a title. The inflate overloads create the hierarchy and pass it
 * to bind. bind looks up the three children in a fixed order and returns the binding only when all
 * three are found. Otherwise it reports the first missing ID through a NullPointerException.
 */
package com.dortavik.multicontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.multicontent.R;

public final class ItemMultiContentSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowDownImageview;

  /**
   * Raw RecyclerView reference; bind does not set an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView summaryBulletTextRecyclerView;

  @NonNull
  public final TextView summaryTitle;

  private ItemMultiContentSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowDownImageview,
      @NonNull RecyclerView summaryBulletTextRecyclerView, @NonNull TextView summaryTitle) {
    this.rootView = rootView;
    this.arrowDownImageview = arrowDownImageview;
    this.summaryBulletTextRecyclerView = summaryBulletTextRecyclerView;
    this.summaryTitle = summaryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiContentSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiContentSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_multi_content_summary, parent, false);
    // The view is added here instead of by the inflater, so bind receives the layout root; a null
    // parent with attachToParent true throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiContentSummaryBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the ID that was not found.
    int id;
    // Lookups go arrow, list, title; a break from any of them lands on the throw below with id set
    // to that lookup's ID.
    missingId: {
      id = R.id.arrow_down_imageview;
      ImageView arrowDownImageview = ViewBindings.findChildViewById(rootView, id);
      if (arrowDownImageview == null) {
        break missingId;
      }

      id = R.id.summary_bullet_text_recycler_view;
      RecyclerView summaryBulletTextRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (summaryBulletTextRecyclerView == null) {
        break missingId;
      }

      id = R.id.summary_title;
      TextView summaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (summaryTitle == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; other root types fail the cast.
      return new ItemMultiContentSummaryBinding((ConstraintLayout) rootView, arrowDownImageview,
          summaryBulletTextRecyclerView, summaryTitle);
    }
    // Example: with only summary_title missing, the first two lookups succeed and the message
    // names R.id.summary_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
