/*
 * Binds one associated account list row. After inflating
 * R.layout.view_associated_account_list_item or receiving an existing tree, bind finds an account
 * text view, its icon and a divider beneath the LinearLayout root. All three must be present;
 * otherwise binding stops with a NullPointerException naming the first missing ID, and no binding
 * is returned.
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

public final class ViewAssociatedAccountListItemBinding implements ViewBinding {
  /**
   * Root held for getRoot; bind casts to LinearLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView account;

  @NonNull
  public final ImageView accountIcon;

  @NonNull
  public final View divisor;

  private ViewAssociatedAccountListItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView account, @NonNull ImageView accountIcon, @NonNull View divisor) {
    this.rootView = rootView;
    this.account = account;
    this.accountIcon = accountIcon;
    this.divisor = divisor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAssociatedAccountListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAssociatedAccountListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true, then adds the root itself; a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_associated_account_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAssociatedAccountListItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing leaves the block with its ID.
    int id;
    missingId: {
      // The order account, account_icon, divisor decides the reported ID; with account_icon and
      // divisor both absent, divisor is never looked up and account_icon is named.
      id = R.id.account;
      AppCompatTextView account = rootView.findViewById(id);
      if (account == null) {
        break missingId;
      }

      id = R.id.account_icon;
      ImageView accountIcon = rootView.findViewById(id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.divisor;
      View divisor = rootView.findViewById(id);
      if (divisor == null) {
        break missingId;
      }

      return new ViewAssociatedAccountListItemBinding((LinearLayout) rootView, account, accountIcon,
          divisor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
