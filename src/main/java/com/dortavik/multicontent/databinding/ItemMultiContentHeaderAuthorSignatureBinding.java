/*
 * Holds typed references to the views of the item_multi_content_header_author_signature layout, so
 * callers can reach them without repeating lookups. Callers either inflate the layout through one
 * of the inflate overloads, which end in bind, or pass an already inflated view straight to bind.
 * bind resolves each required child in a fixed order and builds the instance only when all of them
 * are present. Otherwise it throws a NullPointerException naming the first ID it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.multicontent.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemMultiContentHeaderAuthorSignatureBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; it is the same view
   * that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemMultiContentHeaderAuthorFeatureImage;

  @NonNull
  public final TextView itemMultiContentHeaderAuthorSignatureBiography;

  @NonNull
  public final TextView itemMultiContentHeaderAuthorSignatureDate;

  @NonNull
  public final CircleImageView itemMultiContentHeaderAuthorSignatureImage;

  @NonNull
  public final TextView itemMultiContentHeaderAuthorSignatureName;

  /**
   * Nested binding for the included title view; that view's contents are reached through this
   * binding's own fields, not directly from this class.
   */
  @NonNull
  public final MultiContentHeaderTitleBinding itemMultiContentHeaderAuthorSignatureTitle;

  private ItemMultiContentHeaderAuthorSignatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemMultiContentHeaderAuthorFeatureImage,
      @NonNull TextView itemMultiContentHeaderAuthorSignatureBiography,
      @NonNull TextView itemMultiContentHeaderAuthorSignatureDate,
      @NonNull CircleImageView itemMultiContentHeaderAuthorSignatureImage,
      @NonNull TextView itemMultiContentHeaderAuthorSignatureName,
      @NonNull MultiContentHeaderTitleBinding itemMultiContentHeaderAuthorSignatureTitle) {
    this.rootView = rootView;
    this.itemMultiContentHeaderAuthorFeatureImage = itemMultiContentHeaderAuthorFeatureImage;
    this.itemMultiContentHeaderAuthorSignatureBiography = itemMultiContentHeaderAuthorSignatureBiography;
    this.itemMultiContentHeaderAuthorSignatureDate = itemMultiContentHeaderAuthorSignatureDate;
    this.itemMultiContentHeaderAuthorSignatureImage = itemMultiContentHeaderAuthorSignatureImage;
    this.itemMultiContentHeaderAuthorSignatureName = itemMultiContentHeaderAuthorSignatureName;
    this.itemMultiContentHeaderAuthorSignatureTitle = itemMultiContentHeaderAuthorSignatureTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ItemMultiContentHeaderAuthorSignatureBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiContentHeaderAuthorSignatureBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the inflater take layout params from
    // parent while still returning the layout's own root. Passing true would return parent
    // instead, which bind could not use.
    View root = inflater.inflate(R.layout.item_multi_content_header_author_signature, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiContentHeaderAuthorSignatureBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the ID that was not found.
    int id;
    // Each lookup sets id first and breaks out of this labeled block on a null result, so the code
    // after the block runs only when a view is missing; the success path returns from inside the
    // block.
    missingId: {
      id = R.id.item_multi_content_header_author_feature_image;
      ImageView itemMultiContentHeaderAuthorFeatureImage = ViewBindings.findChildViewById(rootView, id);
      if (itemMultiContentHeaderAuthorFeatureImage == null) {
        break missingId;
      }

      id = R.id.item_multi_content_header_author_signature_biography;
      TextView itemMultiContentHeaderAuthorSignatureBiography = ViewBindings.findChildViewById(rootView, id);
      if (itemMultiContentHeaderAuthorSignatureBiography == null) {
        break missingId;
      }

      id = R.id.item_multi_content_header_author_signature_date;
      TextView itemMultiContentHeaderAuthorSignatureDate = ViewBindings.findChildViewById(rootView, id);
      if (itemMultiContentHeaderAuthorSignatureDate == null) {
        break missingId;
      }

      id = R.id.item_multi_content_header_author_signature_image;
      CircleImageView itemMultiContentHeaderAuthorSignatureImage = ViewBindings.findChildViewById(rootView, id);
      if (itemMultiContentHeaderAuthorSignatureImage == null) {
        break missingId;
      }

      id = R.id.item_multi_content_header_author_signature_name;
      TextView itemMultiContentHeaderAuthorSignatureName = ViewBindings.findChildViewById(rootView, id);
      if (itemMultiContentHeaderAuthorSignatureName == null) {
        break missingId;
      }

      id = R.id.item_multi_content_header_author_signature_title;
      // Looked up as a plain View because it is passed to the nested binding's bind instead of
      // being stored directly.
      View itemMultiContentHeaderAuthorSignatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemMultiContentHeaderAuthorSignatureTitle == null) {
        break missingId;
      }
      MultiContentHeaderTitleBinding binditemMultiContentHeaderAuthorSignatureTitle = MultiContentHeaderTitleBinding.bind(itemMultiContentHeaderAuthorSignatureTitle);

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new ItemMultiContentHeaderAuthorSignatureBinding((ConstraintLayout) rootView,
          itemMultiContentHeaderAuthorFeatureImage, itemMultiContentHeaderAuthorSignatureBiography,
          itemMultiContentHeaderAuthorSignatureDate, itemMultiContentHeaderAuthorSignatureImage,
          itemMultiContentHeaderAuthorSignatureName, binditemMultiContentHeaderAuthorSignatureTitle);
    }
    // Example: if the date TextView is absent, id still holds
    // R.id.item_multi_content_header_author_signature_date, and getResourceName turns it into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
