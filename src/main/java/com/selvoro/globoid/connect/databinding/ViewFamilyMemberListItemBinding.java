/*
 * Binds one family member list row by inflating R.layout.view_family_member_list_item or taking an
 * existing tree, then resolving six children under the LinearLayout root. Among them are a
 * UserAvatarImageView held as deviceTypeIcon, a LinearLayout expirationDateContainer, and text
 * views for the expiration date, email subtitle and name title. bind checks them in a fixed order
 * and throws a NullPointerException naming the first missing ID. Otherwise the private constructor
 * stores all six, so the fields of a returned binding are never null.
 */
package com.selvoro.globoid.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.selvoro.globoid.connect.R;
import com.selvoro.globoid.connect.core.view.components.UserAvatarImageView;

public final class ViewFamilyMemberListItemBinding implements ViewBinding {
  /**
   * Root for getRoot; bind casts the given view to LinearLayout and throws ClassCastException on
   * any other type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved from R.id.device_type_icon and must be a UserAvatarImageView, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final UserAvatarImageView deviceTypeIcon;

  @NonNull
  public final View divisor;

  @NonNull
  public final AppCompatTextView expirationDate;

  @NonNull
  public final LinearLayout expirationDateContainer;

  @NonNull
  public final AppCompatTextView subtitleEmail;

  @NonNull
  public final AppCompatTextView titleName;

  private ViewFamilyMemberListItemBinding(@NonNull LinearLayout rootView,
      @NonNull UserAvatarImageView deviceTypeIcon, @NonNull View divisor,
      @NonNull AppCompatTextView expirationDate, @NonNull LinearLayout expirationDateContainer,
      @NonNull AppCompatTextView subtitleEmail, @NonNull AppCompatTextView titleName) {
    this.rootView = rootView;
    this.deviceTypeIcon = deviceTypeIcon;
    this.divisor = divisor;
    this.expirationDate = expirationDate;
    this.expirationDateContainer = expirationDateContainer;
    this.subtitleEmail = subtitleEmail;
    this.titleName = titleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFamilyMemberListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFamilyMemberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so the inflater only uses parent for layout params;
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.view_family_member_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFamilyMemberListItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing leaves the block with its ID.
    int id;
    missingId: {
      id = R.id.device_type_icon;
      UserAvatarImageView deviceTypeIcon = rootView.findViewById(id);
      if (deviceTypeIcon == null) {
        break missingId;
      }

      id = R.id.divisor;
      View divisor = rootView.findViewById(id);
      if (divisor == null) {
        break missingId;
      }

      id = R.id.expiration_date;
      AppCompatTextView expirationDate = rootView.findViewById(id);
      if (expirationDate == null) {
        break missingId;
      }

      // expiration_date is looked up before expiration_date_container, and findViewById searches
      // the whole subtree from rootView, so nesting does not affect either lookup.
      id = R.id.expiration_date_container;
      LinearLayout expirationDateContainer = rootView.findViewById(id);
      if (expirationDateContainer == null) {
        break missingId;
      }

      id = R.id.subtitle_email;
      AppCompatTextView subtitleEmail = rootView.findViewById(id);
      if (subtitleEmail == null) {
        break missingId;
      }

      id = R.id.title_name;
      AppCompatTextView titleName = rootView.findViewById(id);
      if (titleName == null) {
        break missingId;
      }

      return new ViewFamilyMemberListItemBinding((LinearLayout) rootView, deviceTypeIcon, divisor,
          expirationDate, expirationDateContainer, subtitleEmail, titleName);
    }
    // If several IDs are absent, say divisor and title_name, the break at divisor ends the block
    // and only divisor is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
