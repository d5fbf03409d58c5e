/*
 * Binds the avatar layout by inflating R.layout.user_avatar_image_view, or by taking an existing
 * tree, and then resolving a CircularImageView and a text view under its RelativeLayout root. bind
 * must find both IDs or it throws a NullPointerException naming the missing one; the returned
 * binding keeps both references for the caller.
 */
package com.selvoro.globoid.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.selvoro.globoid.connect.R;
import com.selvoro.globoid.connect.core.view.components.CircularImageView;

public final class UserAvatarImageViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to RelativeLayout, so a different root type
   * throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularImageView userAvatarImage;

  @NonNull
  public final AppCompatTextView userAvatarText;

  private UserAvatarImageViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularImageView userAvatarImage, @NonNull AppCompatTextView userAvatarText) {
    this.rootView = rootView;
    this.userAvatarImage = userAvatarImage;
    this.userAvatarText = userAvatarText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAvatarImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserAvatarImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // left to addView below; a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.user_avatar_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserAvatarImageViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing leaves the block with its ID.
    int id;
    missingId: {
      id = R.id.user_avatar_image;
      CircularImageView userAvatarImage = rootView.findViewById(id);
      if (userAvatarImage == null) {
        break missingId;
      }

      id = R.id.user_avatar_text;
      AppCompatTextView userAvatarText = rootView.findViewById(id);
      if (userAvatarText == null) {
        break missingId;
      }

      return new UserAvatarImageViewBinding((RelativeLayout) rootView, userAvatarImage,
          userAvatarText);
    }
    // id keeps the ID of the failed lookup. If user_avatar_image is present but user_avatar_text
    // is not, the message reports user_avatar_text as a full package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
