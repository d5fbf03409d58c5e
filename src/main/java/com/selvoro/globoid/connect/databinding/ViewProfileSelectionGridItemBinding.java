/*
 * Gives typed access to the views of the profile selection grid item: six children found by ID,
 * plus the root. inflate builds the layout and hands its root to bind, and bind can also be called
 * on a root the caller already holds. bind looks up each child in turn and passes all of them to
 * the private constructor, or throws for the first one that is missing, so no public field is ever
 * null.
 */
package com.selvoro.globoid.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvoro.globoid.connect.R;
import com.selvoro.globoid.connect.core.view.components.UserAvatarImageView;

public final class ViewProfileSelectionGridItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final AppCompatImageView kidProfileIcon;

  @NonNull
  public final UserAvatarImageView profileAvatar;

  /**
   * Typed as a plain View, so any widget with the profile_avatar_border ID satisfies the lookup.
   */
  @NonNull
  public final View profileAvatarBorder;

  @NonNull
  public final AppCompatTextView profileName;

  @NonNull
  public final AppCompatTextView profileType;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both arguments.
   */
  @NonNull
  public final ConstraintLayout sessionItem;

  private ViewProfileSelectionGridItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout avatarContainer, @NonNull AppCompatImageView kidProfileIcon,
      @NonNull UserAvatarImageView profileAvatar, @NonNull View profileAvatarBorder,
      @NonNull AppCompatTextView profileName, @NonNull AppCompatTextView profileType,
      @NonNull ConstraintLayout sessionItem) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.kidProfileIcon = kidProfileIcon;
    this.profileAvatar = profileAvatar;
    this.profileAvatarBorder = profileAvatarBorder;
    this.profileName = profileName;
    this.profileType = profileType;
    this.sessionItem = sessionItem;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileSelectionGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfileSelectionGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters, since attachToRoot is false. Attachment
    // happens only through the flag below.
    View root = inflater.inflate(R.layout.view_profile_selection_grid_item, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfileSelectionGridItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // Lookups run in alphabetical order of ID. For example, if kid_profile_icon and profile_type
      // are both absent, only kid_profile_icon is named in the exception.
      id = R.id.avatar_container;
      // A view that has this ID but is not a FrameLayout throws a ClassCastException on this
      // assignment, not the missing-view error.
      FrameLayout avatarContainer = rootView.findViewById(id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.kid_profile_icon;
      AppCompatImageView kidProfileIcon = rootView.findViewById(id);
      if (kidProfileIcon == null) {
        break missingId;
      }

      id = R.id.profile_avatar;
      UserAvatarImageView profileAvatar = rootView.findViewById(id);
      if (profileAvatar == null) {
        break missingId;
      }

      id = R.id.profile_avatar_border;
      View profileAvatarBorder = rootView.findViewById(id);
      if (profileAvatarBorder == null) {
        break missingId;
      }

      id = R.id.profile_name;
      AppCompatTextView profileName = rootView.findViewById(id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profile_type;
      AppCompatTextView profileType = rootView.findViewById(id);
      if (profileType == null) {
        break missingId;
      }

      // This cast is unchecked, so a root that is not a ConstraintLayout fails with a
      // ClassCastException after all six lookups succeed.
      ConstraintLayout sessionItem = (ConstraintLayout) rootView;

      return new ViewProfileSelectionGridItemBinding((ConstraintLayout) rootView, avatarContainer,
          kidProfileIcon, profileAvatar, profileAvatarBorder, profileName, profileType,
          sessionItem);
    }
    // getResourceName gives the package:type/entry name of the first missing ID, which makes the
    // message readable without decoding a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
