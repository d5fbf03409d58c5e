/*
 * Binds the views of the native_lgpd_banner layout into a parent the caller supplies and keeps
 * typed references to five of them. inflate adds the layout's views directly to that parent rather
 * than returning a separate root, then binds against the parent itself, so getRoot returns the
 * parent. bind checks each view in order and throws naming the first missing id.
 */
package com.selvoro.nativesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.nativesdk.R;

public final class NativeLgpdBannerBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view bind received, here the parent passed to
   * inflate; it is never cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatButton nativeLgpdBannerButton;

  @NonNull
  public final CardView nativeLgpdBannerContainer;

  @NonNull
  public final ConstraintLayout nativeLgpdBannerContentContainer;

  @NonNull
  public final AppCompatTextView nativeLgpdBannerPrivacyPolicy;

  @NonNull
  public final AppCompatTextView nativeLgpdBannerText;

  private NativeLgpdBannerBinding(@NonNull View rootView,
      @NonNull AppCompatButton nativeLgpdBannerButton,
      @NonNull CardView nativeLgpdBannerContainer,
      @NonNull ConstraintLayout nativeLgpdBannerContentContainer,
      @NonNull AppCompatTextView nativeLgpdBannerPrivacyPolicy,
      @NonNull AppCompatTextView nativeLgpdBannerText) {
    this.rootView = rootView;
    this.nativeLgpdBannerButton = nativeLgpdBannerButton;
    this.nativeLgpdBannerContainer = nativeLgpdBannerContainer;
    this.nativeLgpdBannerContentContainer = nativeLgpdBannerContentContainer;
    this.nativeLgpdBannerPrivacyPolicy = nativeLgpdBannerPrivacyPolicy;
    this.nativeLgpdBannerText = nativeLgpdBannerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is required because the layout is always inflated into it.
   */
  @NonNull
  public static NativeLgpdBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This check makes a null parent fail at once with the message "parent", before inflation or
    // lookup start.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why parent, not the
    // return value, is passed to bind.
    inflater.inflate(R.layout.native_lgpd_banner, parent);
    // Binding the parent means getRoot returns the container the caller passed in, not a view
    // created by this call.
    return bind(parent);
  }

  @NonNull
  public static NativeLgpdBannerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Lookups stop at the first absent view, so the error names only that one even if later
      // views are also missing.
      id = R.id.native_lgpd_banner_button;
      AppCompatButton nativeLgpdBannerButton = ViewBindings.findChildViewById(rootView, id);
      if (nativeLgpdBannerButton == null) {
        break missingId;
      }

      id = R.id.native_lgpd_banner_container;
      CardView nativeLgpdBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeLgpdBannerContainer == null) {
        break missingId;
      }

      id = R.id.native_lgpd_banner_content_container;
      ConstraintLayout nativeLgpdBannerContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeLgpdBannerContentContainer == null) {
        break missingId;
      }

      id = R.id.native_lgpd_banner_privacy_policy;
      AppCompatTextView nativeLgpdBannerPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (nativeLgpdBannerPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.native_lgpd_banner_text;
      AppCompatTextView nativeLgpdBannerText = ViewBindings.findChildViewById(rootView, id);
      if (nativeLgpdBannerText == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; rootView is stored as given, with no cast.
      return new NativeLgpdBannerBinding(rootView, nativeLgpdBannerButton, nativeLgpdBannerContainer, nativeLgpdBannerContentContainer, nativeLgpdBannerPrivacyPolicy, nativeLgpdBannerText);
    }
    // Maps the id to its resource name so the exception says which view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
