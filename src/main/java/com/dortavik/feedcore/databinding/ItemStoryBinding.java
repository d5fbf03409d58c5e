/*
 * Binds the item_story layout, holding the ConstraintLayout root along with two image views, a
 * circle image, and the legend and title text views. A caller gets an instance either from
 * inflate, which builds a new tree and attaches it if asked, or from bind on a tree that already
 * exists. Both paths run the same five lookups in bind.
 */
package com.dortavik.feedcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dortavik.feedcore.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemStoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemStoryImage;

  @NonNull
  public final TextView itemStoryLegend;

  @NonNull
  public final CircleImageView itemStoryThumbor;

  @NonNull
  public final TextView itemStoryTitle;

  @NonNull
  public final ImageView transparentLayer;

  private ItemStoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemStoryImage,
      @NonNull TextView itemStoryLegend, @NonNull CircleImageView itemStoryThumbor,
      @NonNull TextView itemStoryTitle, @NonNull ImageView transparentLayer) {
    this.rootView = rootView;
    this.itemStoryImage = itemStoryImage;
    this.itemStoryLegend = itemStoryLegend;
    this.itemStoryThumbor = itemStoryThumbor;
    this.itemStoryTitle = itemStoryTitle;
    this.transparentLayer = transparentLayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater builds no layout parameters for the root, so the layout
    // attributes of the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Views are checked in a fixed order: image, legend, thumbor, title, then transparent layer.
      // Only the first missing one is reported, so if the legend and the title are both absent,
      // the exception names item_story_legend.
      id = R.id.item_story_image;
      ImageView itemStoryImage = rootView.findViewById(id);
      if (itemStoryImage == null) {
        break missingId;
      }

      id = R.id.item_story_legend;
      TextView itemStoryLegend = rootView.findViewById(id);
      if (itemStoryLegend == null) {
        break missingId;
      }

      id = R.id.item_story_thumbor;
      // findViewById infers CircleImageView from this assignment, so a view at item_story_thumbor
      // of another class makes this line throw ClassCastException.
      CircleImageView itemStoryThumbor = rootView.findViewById(id);
      if (itemStoryThumbor == null) {
        break missingId;
      }

      id = R.id.item_story_title;
      TextView itemStoryTitle = rootView.findViewById(id);
      if (itemStoryTitle == null) {
        break missingId;
      }

      id = R.id.transparent_layer;
      ImageView transparentLayer = rootView.findViewById(id);
      if (transparentLayer == null) {
        break missingId;
      }

      return new ItemStoryBinding((ConstraintLayout) rootView, itemStoryImage, itemStoryLegend,
          itemStoryThumbor, itemStoryTitle, transparentLayer);
    }
    // getResourceName turns the numeric ID into its package:id/name form for the message. It
    // throws Resources.NotFoundException instead if the ID has no entry in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
