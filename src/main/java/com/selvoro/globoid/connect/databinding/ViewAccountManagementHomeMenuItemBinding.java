/*
 * Binds one account management menu item by inflating
 * R.layout.view_account_management_home_menu_item, or by accepting an already inflated view. It
 * then resolves an arrow, divider, icon, subtitle and title under the ConstraintLayout root. Each
 * field is set once in the private constructor, which bind calls only after all five lookups
 * succeed. Any missing view aborts binding with a NullPointerException that names its resource, so
 * a layout edit that drops or renames an ID shows up at bind time rather than as a null later.
 */
package com.selvoro.globoid.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvoro.globoid.connect.R;

public final class ViewAccountManagementHomeMenuItemBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts to ConstraintLayout, which throws ClassCastException for
   * another root type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView menuArrow;

  @NonNull
  public final View menuDivisor;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final AppCompatTextView menuSubtitle;

  @NonNull
  public final AppCompatTextView menuTitle;

  private ViewAccountManagementHomeMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView menuArrow, @NonNull View menuDivisor, @NonNull ImageView menuIcon,
      @NonNull AppCompatTextView menuSubtitle, @NonNull AppCompatTextView menuTitle) {
    this.rootView = rootView;
    this.menuArrow = menuArrow;
    this.menuDivisor = menuDivisor;
    this.menuIcon = menuIcon;
    this.menuSubtitle = menuSubtitle;
    this.menuTitle = menuTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent, so layout_* attributes on the root are not applied and
   * nothing is attached.
   */
  @NonNull
  public static ViewAccountManagementHomeMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAccountManagementHomeMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only through addView below, never through the inflater; a null parent
    // combined with attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_account_management_home_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAccountManagementHomeMenuItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing leaves the block with its ID.
    int id;
    missingId: {
      // Lookups run in the order menu_arrow, menu_divisor, menu_icon, menu_subtitle, menu_title,
      // and that order fixes which ID is reported when several are absent.
      id = R.id.menu_arrow;
      ImageView menuArrow = rootView.findViewById(id);
      if (menuArrow == null) {
        break missingId;
      }

      id = R.id.menu_divisor;
      View menuDivisor = rootView.findViewById(id);
      if (menuDivisor == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = rootView.findViewById(id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.menu_subtitle;
      AppCompatTextView menuSubtitle = rootView.findViewById(id);
      if (menuSubtitle == null) {
        break missingId;
      }

      id = R.id.menu_title;
      AppCompatTextView menuTitle = rootView.findViewById(id);
      if (menuTitle == null) {
        break missingId;
      }

      return new ViewAccountManagementHomeMenuItemBinding((ConstraintLayout) rootView, menuArrow,
          menuDivisor, menuIcon, menuSubtitle, menuTitle);
    }
    // Only reached through a break, and the message takes the full resource name of id; if only
    // menu_title is missing, id was last set to R.id.menu_title and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
