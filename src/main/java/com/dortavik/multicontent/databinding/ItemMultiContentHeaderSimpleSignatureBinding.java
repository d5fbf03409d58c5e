/*
 * Binds the item_multi_content_header_simple_signature layout, a LinearLayout root holding only
 * two nested parts, a signature and a title. Neither part is stored as a raw view: each found view
 * is passed to its own binding class's bind, and the results are kept. The inflate overloads
 * create the hierarchy and then call bind, which either returns a complete instance or throws
 * naming the missing ID.
 */
package com.dortavik.multicontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.multicontent.R;

public final class ItemMultiContentHeaderSimpleSignatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed nested binding for the signature block; callers reach its inner views through its
   * fields.
   */
  @NonNull
  public final MultiContentHeaderSignatureBinding itemMultiContentHeaderSimpleSignatureSignature;

  @NonNull
  public final MultiContentHeaderTitleBinding itemMultiContentHeaderSimpleSignatureTitle;

  private ItemMultiContentHeaderSimpleSignatureBinding(@NonNull LinearLayout rootView,
      @NonNull MultiContentHeaderSignatureBinding itemMultiContentHeaderSimpleSignatureSignature,
      @NonNull MultiContentHeaderTitleBinding itemMultiContentHeaderSimpleSignatureTitle) {
    this.rootView = rootView;
    this.itemMultiContentHeaderSimpleSignatureSignature = itemMultiContentHeaderSimpleSignatureSignature;
    this.itemMultiContentHeaderSimpleSignatureTitle = itemMultiContentHeaderSimpleSignatureTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiContentHeaderSimpleSignatureBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiContentHeaderSimpleSignatureBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_multi_content_header_simple_signature, parent, false);
    // The inflater returns the layout root because attach was false; when attachToParent is true
    // it is added to parent here, which must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiContentHeaderSimpleSignatureBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the ID that was not found.
    int id;
    // Exits from this labeled block only by breaking on a missing view or by returning a finished
    // binding.
    missingId: {
      id = R.id.item_multi_content_header_simple_signature_signature;
      View itemMultiContentHeaderSimpleSignatureSignature = ViewBindings.findChildViewById(rootView, id);
      if (itemMultiContentHeaderSimpleSignatureSignature == null) {
        break missingId;
      }
      // The signature is bound before the title is looked up; if this nested bind throws, the
      // title lookup never runs.
      MultiContentHeaderSignatureBinding binditemMultiContentHeaderSimpleSignatureSignature = MultiContentHeaderSignatureBinding.bind(itemMultiContentHeaderSimpleSignatureSignature);

      id = R.id.item_multi_content_header_simple_signature_title;
      View itemMultiContentHeaderSimpleSignatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemMultiContentHeaderSimpleSignatureTitle == null) {
        break missingId;
      }
      // The title view is resolved into its own binding in the same way as the signature.
      MultiContentHeaderTitleBinding binditemMultiContentHeaderSimpleSignatureTitle = MultiContentHeaderTitleBinding.bind(itemMultiContentHeaderSimpleSignatureTitle);

      // The cast succeeds only when the layout's root is a LinearLayout.
      return new ItemMultiContentHeaderSimpleSignatureBinding((LinearLayout) rootView,
          binditemMultiContentHeaderSimpleSignatureSignature,
          binditemMultiContentHeaderSimpleSignatureTitle);
    }
    // For example, a missing title leaves id at
    // R.id.item_multi_content_header_simple_signature_title, whose resource name completes the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
