/*
 * Binds one family product list row by inflating R.layout.view_family_product_list_item or taking
 * an existing tree. It finds a product description text view and a product icon by ID, and exposes
 * the LinearLayout root both through getRoot and as sessionItem. bind throws a
 * NullPointerException naming whichever of the two IDs it fails to find first.
 */
package com.selvoro.globoid.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.selvoro.globoid.connect.R;

public final class ViewFamilyProductListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView productDescription;

  @NonNull
  public final ImageView productIcon;

  /**
   * Not a separate child: bind stores the root itself here, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout sessionItem;

  private ViewFamilyProductListItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView productDescription, @NonNull ImageView productIcon,
      @NonNull LinearLayout sessionItem) {
    this.rootView = rootView;
    this.productDescription = productDescription;
    this.productIcon = productIcon;
    this.sessionItem = sessionItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFamilyProductListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFamilyProductListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and only added to parent on request; requesting attachment
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_family_product_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFamilyProductListItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing leaves the block with its ID.
    int id;
    missingId: {
      id = R.id.product_description;
      AppCompatTextView productDescription = rootView.findViewById(id);
      if (productDescription == null) {
        break missingId;
      }

      id = R.id.product_icon;
      ImageView productIcon = rootView.findViewById(id);
      if (productIcon == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it cannot trigger the missing-ID path; a root
      // other than LinearLayout throws ClassCastException.
      LinearLayout sessionItem = (LinearLayout) rootView;

      return new ViewFamilyProductListItemBinding((LinearLayout) rootView, productDescription,
          productIcon, sessionItem);
    }
    // With product_description present and product_icon missing, id holds R.id.product_icon, and
    // that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
