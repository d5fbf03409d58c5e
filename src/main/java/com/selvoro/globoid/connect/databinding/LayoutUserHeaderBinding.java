/*
 * Wraps an inflated user header layout and holds typed references to its root ConstraintLayout and
 * three child views, so callers reach them without repeated lookups. Both inflate overloads build
 * the view tree from R.layout.layout_user_header and hand it to bind. bind resolves every child by
 * ID and fails with a NullPointerException naming the first ID it cannot find.
 */
package com.selvoro.globoid.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvoro.globoid.connect.R;
import com.selvoro.globoid.connect.core.view.components.UserAvatarImageView;

public final class LayoutUserHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to ConstraintLayout, so a root of any other
   * type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View menuDivisor;

  @NonNull
  public final UserAvatarImageView profileImage;

  @NonNull
  public final AppCompatTextView userName;

  private LayoutUserHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull View menuDivisor,
      @NonNull UserAvatarImageView profileImage, @NonNull AppCompatTextView userName) {
    this.rootView = rootView;
    this.menuDivisor = menuDivisor;
    this.profileImage = profileImage;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout_* attributes on the root get no container to apply to and
   * nothing is attached.
   */
  @NonNull
  public static LayoutUserHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches afterwards, so the parent only supplies layout params;
    // with attachToParent true, a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_user_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing leaves the block with its ID.
    int id;
    missingId: {
      id = R.id.menu_divisor;
      View menuDivisor = rootView.findViewById(id);
      if (menuDivisor == null) {
        break missingId;
      }

      id = R.id.profile_image;
      UserAvatarImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.user_name;
      AppCompatTextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      return new LayoutUserHeaderBinding((ConstraintLayout) rootView, menuDivisor, profileImage,
          userName);
    }
    // Reached only after a break, and id still holds the last ID tried; with both menu_divisor and
    // user_name absent, the message names menu_divisor.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
