/*
 * Binds one family member menu item by inflating R.layout.view_family_member_menu_item or using an
 * existing tree, then finding a divider, icon and label text view under the LinearLayout root. A
 * returned binding has all three set; if any lookup fails, bind throws a NullPointerException
 * carrying that view's resource name instead.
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

public final class ViewFamilyMemberMenuItemBinding implements ViewBinding {
  /**
   * Returned by getRoot and cast from the bound view, so a root that is not a LinearLayout throws
   * ClassCastException in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divisor;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final AppCompatTextView menuLabel;

  private ViewFamilyMemberMenuItemBinding(@NonNull LinearLayout rootView, @NonNull View divisor,
      @NonNull ImageView menuIcon, @NonNull AppCompatTextView menuLabel) {
    this.rootView = rootView;
    this.divisor = divisor;
    this.menuIcon = menuIcon;
    this.menuLabel = menuLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFamilyMemberMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFamilyMemberMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below attaches on request and throws when parent is
    // null.
    View root = inflater.inflate(R.layout.view_family_member_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFamilyMemberMenuItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing leaves the block with its ID.
    int id;
    missingId: {
      // divisor is checked first, so a layout missing both divisor and menu_label reports divisor.
      id = R.id.divisor;
      View divisor = rootView.findViewById(id);
      if (divisor == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = rootView.findViewById(id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.menu_label;
      AppCompatTextView menuLabel = rootView.findViewById(id);
      if (menuLabel == null) {
        break missingId;
      }

      return new ViewFamilyMemberMenuItemBinding((LinearLayout) rootView, divisor, menuIcon,
          menuLabel);
    }
    // id is assigned before every break, so it always names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
