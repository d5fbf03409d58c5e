/*
 * Binds the bullet-text item layout to typed references for its LinearLayout root, a dot view and
 * a text view. Both inflate overloads lead into bind. bind resolves the two children by ID and
 * either builds the holder or throws an exception that names the first ID it could not find.
 */
package com.dortavik.multicontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.multicontent.R;

/**
 * A view binding for the item multi content summary bullet text XML layout file
 *
 * @see ItemMultiContentSummaryBulletTextBinding#inflate
 * @see ItemMultiContentSummaryBulletTextBinding#bind
 */
public final class ItemMultiContentSummaryBulletTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bulletDotView;

  @NonNull
  public final TextView itemBulletTextView;

  private ItemMultiContentSummaryBulletTextBinding(@NonNull LinearLayout rootView,
      @NonNull View bulletDotView, @NonNull TextView itemBulletTextView) {
    this.rootView = rootView;
    this.bulletDotView = bulletDotView;
    this.itemBulletTextView = itemBulletTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiContentSummaryBulletTextBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiContentSummaryBulletTextBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can make fitting layout params, and attaching
    // happens in the next step. With attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_multi_content_summary_bullet_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiContentSummaryBulletTextBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break from this labeled block leaves id holding the ID that failed, so the lookup order
    // decides which ID the message names. If both children are absent, the dot view's ID is
    // reported.
    missingId: {
      id = R.id.bullet_dot_view;
      View bulletDotView = ViewBindings.findChildViewById(rootView, id);
      if (bulletDotView == null) {
        break missingId;
      }

      id = R.id.item_bullet_text_view;
      TextView itemBulletTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemBulletTextView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type raises
      // ClassCastException here rather than the missing-view error.
      return new ItemMultiContentSummaryBulletTextBinding((LinearLayout) rootView, bulletDotView,
          itemBulletTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
