/*
 * Holds typed references to the profile management grid item: six children found by ID, plus the
 * root. Instances are made only through bind, which a caller reaches directly or after inflate
 * builds the layout. bind looks up the children in a fixed order and either passes all of them to
 * the private constructor or throws, so every public field is non-null once an instance exists.
 * getRoot and sessionItem return the same ConstraintLayout.
 */
package com.selvoro.globoid.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvoro.globoid.connect.R;
import com.selvoro.globoid.connect.core.view.components.CircularImageView;
import com.selvoro.globoid.connect.core.view.components.UserAvatarImageView;

public final class ViewProfileManagementGridItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView editProfileIcon;

  @NonNull
  public final CircularImageView editProfileOverlay;

  @NonNull
  public final AppCompatImageView kidProfileIcon;

  @NonNull
  public final UserAvatarImageView profileAvatar;

  @NonNull
  public final AppCompatTextView profileName;

  @NonNull
  public final AppCompatTextView profileType;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both arguments.
   */
  @NonNull
  public final ConstraintLayout sessionItem;

  private ViewProfileManagementGridItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView editProfileIcon,
      @NonNull CircularImageView editProfileOverlay, @NonNull AppCompatImageView kidProfileIcon,
      @NonNull UserAvatarImageView profileAvatar, @NonNull AppCompatTextView profileName,
      @NonNull AppCompatTextView profileType, @NonNull ConstraintLayout sessionItem) {
    this.rootView = rootView;
    this.editProfileIcon = editProfileIcon;
    this.editProfileOverlay = editProfileOverlay;
    this.kidProfileIcon = kidProfileIcon;
    this.profileAvatar = profileAvatar;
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
  public static ViewProfileManagementGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to turn the root's layout_ attributes into
    // layout parameters, so those attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfileManagementGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false builds layout parameters for the root from the
    // parent but leaves the root unattached, so the flag below decides whether it is added.
    View root = inflater.inflate(R.layout.view_profile_management_grid_item, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfileManagementGridItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // The lookup order sets which ID is reported. If both edit_profile_icon and profile_name are
      // absent, the message names edit_profile_icon, because the first null breaks out before the
      // later lookups run.
      id = R.id.edit_profile_icon;
      AppCompatImageView editProfileIcon = rootView.findViewById(id);
      if (editProfileIcon == null) {
        break missingId;
      }

      id = R.id.edit_profile_overlay;
      // findViewById infers the field's type, so a view that has this ID but is not a
      // CircularImageView fails with a ClassCastException on assignment, not with the missing-view
      // error.
      CircularImageView editProfileOverlay = rootView.findViewById(id);
      if (editProfileOverlay == null) {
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

      // This cast is unchecked. A root that is not a ConstraintLayout throws a ClassCastException
      // here, after all six children have been found.
      ConstraintLayout sessionItem = (ConstraintLayout) rootView;

      return new ViewProfileManagementGridItemBinding((ConstraintLayout) rootView,
          editProfileIcon, editProfileOverlay, kidProfileIcon, profileAvatar, profileName,
          profileType, sessionItem);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message reads
    // like "Missing required view with ID: <package>:id/profile_avatar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
