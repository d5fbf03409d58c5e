/*
 * Gathers the views of the item_multi_content_header_branded layout, whose root is a LinearLayout,
 * into one object. Two of its three parts are themselves bindings: the views found under the
 * signature and title IDs go to MultiContentHeaderSignatureBinding.bind and
 * MultiContentHeaderTitleBinding.bind, while the tag is kept as a TextView. Both inflate overloads
 * end in bind, which needs every ID to be present.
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

public final class ItemMultiContentHeaderBrandedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built from the view with the author signature title ID and typed here as a signature binding,
   * so its fields come from that class.
   */
  @NonNull
  public final MultiContentHeaderSignatureBinding itemMultiContentHeaderAuthorSignatureTitle;

  @NonNull
  public final TextView itemMultiContentHeaderBrandedTag;

  @NonNull
  public final MultiContentHeaderTitleBinding itemMultiContentHeaderBrandedTitle;

  private ItemMultiContentHeaderBrandedBinding(@NonNull LinearLayout rootView,
      @NonNull MultiContentHeaderSignatureBinding itemMultiContentHeaderAuthorSignatureTitle,
      @NonNull TextView itemMultiContentHeaderBrandedTag,
      @NonNull MultiContentHeaderTitleBinding itemMultiContentHeaderBrandedTitle) {
    this.rootView = rootView;
    this.itemMultiContentHeaderAuthorSignatureTitle = itemMultiContentHeaderAuthorSignatureTitle;
    this.itemMultiContentHeaderBrandedTag = itemMultiContentHeaderBrandedTag;
    this.itemMultiContentHeaderBrandedTitle = itemMultiContentHeaderBrandedTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiContentHeaderBrandedBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiContentHeaderBrandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_multi_content_header_branded, parent, false);
    // A null parent combined with attachToParent true throws at addView. The view is attached only
    // after inflation, so bind still receives the layout root rather than parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiContentHeaderBrandedBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the ID that was not found.
    int id;
    // Lookups run in the order signature, tag, title. The first null stops the search, so later
    // IDs are never checked and only one missing ID is reported.
    missingId: {
      id = R.id.item_multi_content_header_author_signature_title;
      View itemMultiContentHeaderAuthorSignatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemMultiContentHeaderAuthorSignatureTitle == null) {
        break missingId;
      }
      // The nested bind runs before the tag lookup, so if it throws, that error reaches the caller
      // before any later ID is checked.
      MultiContentHeaderSignatureBinding binditemMultiContentHeaderAuthorSignatureTitle = MultiContentHeaderSignatureBinding.bind(itemMultiContentHeaderAuthorSignatureTitle);

      id = R.id.item_multi_content_header_branded_tag;
      TextView itemMultiContentHeaderBrandedTag = ViewBindings.findChildViewById(rootView, id);
      if (itemMultiContentHeaderBrandedTag == null) {
        break missingId;
      }

      id = R.id.item_multi_content_header_branded_title;
      View itemMultiContentHeaderBrandedTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemMultiContentHeaderBrandedTitle == null) {
        break missingId;
      }
      MultiContentHeaderTitleBinding binditemMultiContentHeaderBrandedTitle = MultiContentHeaderTitleBinding.bind(itemMultiContentHeaderBrandedTitle);

      // Casting to LinearLayout requires the layout's root to be one.
      return new ItemMultiContentHeaderBrandedBinding((LinearLayout) rootView,
          binditemMultiContentHeaderAuthorSignatureTitle, itemMultiContentHeaderBrandedTag,
          binditemMultiContentHeaderBrandedTitle);
    }
    // Reached only through a break above, with id naming the missing view; for example, it holds
    // R.id.item_multi_content_header_branded_tag when the tag TextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
