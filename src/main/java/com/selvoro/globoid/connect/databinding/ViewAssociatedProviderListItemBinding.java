/*
 * Binds one associated provider list row with seven child views under a RelativeLayout root,
 * including a LinearLayout expandedArea and text views for the provider's name, message and
 * association date. The two inflate overloads create the tree from
 * R.layout.view_associated_provider_list_item and defer to bind, which also accepts a tree
 * inflated elsewhere. bind resolves the seven IDs in a fixed order and throws a
 * NullPointerException naming the first absent one, so every field of a returned binding is
 * non-null.
 */
package com.selvoro.globoid.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.selvoro.globoid.connect.R;

public final class ViewAssociatedProviderListItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind throws ClassCastException if the root is not a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final View divisor;

  @NonNull
  public final LinearLayout expandedArea;

  @NonNull
  public final TextView providerAssociationDate;

  @NonNull
  public final ImageView providerIcon;

  @NonNull
  public final TextView providerMessage;

  /**
   * Typed as AppCompatTextView, unlike the two plain TextView fields, so the assignment from
   * findViewById in bind throws ClassCastException if the view under this ID is another type.
   */
  @NonNull
  public final AppCompatTextView providerName;

  private ViewAssociatedProviderListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowIcon, @NonNull View divisor, @NonNull LinearLayout expandedArea,
      @NonNull TextView providerAssociationDate, @NonNull ImageView providerIcon,
      @NonNull TextView providerMessage, @NonNull AppCompatTextView providerName) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.divisor = divisor;
    this.expandedArea = expandedArea;
    this.providerAssociationDate = providerAssociationDate;
    this.providerIcon = providerIcon;
    this.providerMessage = providerMessage;
    this.providerName = providerName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAssociatedProviderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAssociatedProviderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attaching happens in the next step and throws if
    // parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.view_associated_provider_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAssociatedProviderListItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing leaves the block with its ID.
    int id;
    missingId: {
      // Seven lookups run in the order arrow_icon, divisor, expanded_area,
      // provider_association_date, provider_icon, provider_message, provider_name, and each one
      // reassigns id first so a break leaves it on the failed lookup.
      id = R.id.arrow_icon;
      ImageView arrowIcon = rootView.findViewById(id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.divisor;
      View divisor = rootView.findViewById(id);
      if (divisor == null) {
        break missingId;
      }

      id = R.id.expanded_area;
      LinearLayout expandedArea = rootView.findViewById(id);
      if (expandedArea == null) {
        break missingId;
      }

      id = R.id.provider_association_date;
      TextView providerAssociationDate = rootView.findViewById(id);
      if (providerAssociationDate == null) {
        break missingId;
      }

      id = R.id.provider_icon;
      ImageView providerIcon = rootView.findViewById(id);
      if (providerIcon == null) {
        break missingId;
      }

      id = R.id.provider_message;
      TextView providerMessage = rootView.findViewById(id);
      if (providerMessage == null) {
        break missingId;
      }

      id = R.id.provider_name;
      AppCompatTextView providerName = rootView.findViewById(id);
      if (providerName == null) {
        break missingId;
      }

      return new ViewAssociatedProviderListItemBinding((RelativeLayout) rootView, arrowIcon, divisor,
          expandedArea, providerAssociationDate, providerIcon, providerMessage, providerName);
    }
    // Example: a layout lacking both provider_message and provider_name breaks at
    // provider_message, and only that resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
