/*
 * Binds the item_multi_content_header_feature_image layout: one image plus two nested bindings, a
 * title and a signature, under a LinearLayout root. inflate creates the view hierarchy and bind
 * resolves it. bind checks the title ID, the image ID and the signature ID in that order, hands
 * each nested part to its own binding class, and throws with the first missing ID's resource name
 * if any lookup returns null.
 */
package com.dortavik.multicontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.multicontent.R;

public final class ItemMultiContentHeaderFeatureImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built from the view under the author signature title ID, which this layout binds as a title
   * binding.
   */
  @NonNull
  public final MultiContentHeaderTitleBinding itemMultiContentHeaderAuthorSignatureTitle;

  @NonNull
  public final ImageView itemMultiContentHeaderFeatureImage;

  /**
   * Nested signature binding, filled by MultiContentHeaderSignatureBinding.bind from the view
   * found under the feature image signature ID.
   */
  @NonNull
  public final MultiContentHeaderSignatureBinding itemMultiContentHeaderFeatureImageSignature;

  private ItemMultiContentHeaderFeatureImageBinding(@NonNull LinearLayout rootView,
      @NonNull MultiContentHeaderTitleBinding itemMultiContentHeaderAuthorSignatureTitle,
      @NonNull ImageView itemMultiContentHeaderFeatureImage,
      @NonNull MultiContentHeaderSignatureBinding itemMultiContentHeaderFeatureImageSignature) {
    this.rootView = rootView;
    this.itemMultiContentHeaderAuthorSignatureTitle = itemMultiContentHeaderAuthorSignatureTitle;
    this.itemMultiContentHeaderFeatureImage = itemMultiContentHeaderFeatureImage;
    this.itemMultiContentHeaderFeatureImageSignature = itemMultiContentHeaderFeatureImageSignature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiContentHeaderFeatureImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment; the returned root has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiContentHeaderFeatureImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_multi_content_header_feature_image, parent, false);
    // Attaching is done here rather than by the inflater, so the value handed to bind is always
    // the inflated root; parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiContentHeaderFeatureImageBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the ID that was not found.
    int id;
    // Any break out of this block skips the constructor and falls through to the throw below, with
    // id left at the failing lookup.
    missingId: {
      id = R.id.item_multi_content_header_author_signature_title;
      View itemMultiContentHeaderAuthorSignatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemMultiContentHeaderAuthorSignatureTitle == null) {
        break missingId;
      }
      // Runs before the image lookup; a failure inside the nested bind therefore surfaces before
      // the remaining IDs are checked.
      MultiContentHeaderTitleBinding binditemMultiContentHeaderAuthorSignatureTitle = MultiContentHeaderTitleBinding.bind(itemMultiContentHeaderAuthorSignatureTitle);

      id = R.id.item_multi_content_header_feature_image;
      ImageView itemMultiContentHeaderFeatureImage = ViewBindings.findChildViewById(rootView, id);
      if (itemMultiContentHeaderFeatureImage == null) {
        break missingId;
      }

      // Fetched as a plain View because only the nested signature binding keeps a typed reference
      // to it.
      id = R.id.item_multi_content_header_feature_image_signature;
      View itemMultiContentHeaderFeatureImageSignature = ViewBindings.findChildViewById(rootView, id);
      if (itemMultiContentHeaderFeatureImageSignature == null) {
        break missingId;
      }
      MultiContentHeaderSignatureBinding binditemMultiContentHeaderFeatureImageSignature = MultiContentHeaderSignatureBinding.bind(itemMultiContentHeaderFeatureImageSignature);

      // The root cast requires a LinearLayout root; any other root type raises ClassCastException.
      return new ItemMultiContentHeaderFeatureImageBinding((LinearLayout) rootView,
          binditemMultiContentHeaderAuthorSignatureTitle, itemMultiContentHeaderFeatureImage,
          binditemMultiContentHeaderFeatureImageSignature);
    }
    // Example: with the image missing, id is R.id.item_multi_content_header_feature_image, and the
    // exception message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
