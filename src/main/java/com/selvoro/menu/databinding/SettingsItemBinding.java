/*
 * Inflates or wraps a settings header layout with a ConstraintLayout root and resolves eleven
 * children by id. They are three constraint Groups, three plain Views, an ImageView, a
 * CircleImageView and three TextViews, and the root itself is also exposed as menuHeaderView. Both
 * inflate overloads feed bind, which performs the lookups in a fixed order and stops at the first
 * one that returns null. It then reports that view's resource name in a NullPointerException. A
 * binding object exists only when every lookup succeeded, so callers can use its fields without
 * null checks.
 */
package com.selvoro.menu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.menu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class SettingsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each of these Groups is a ConstraintLayout helper. Changing a Group's visibility applies to
   * every view it references, so one field can show or hide a whole set of header views.
   */
  @NonNull
  public final Group headerGroupCompleteItem;

  @NonNull
  public final Group headerGroupLoggedItem;

  @NonNull
  public final Group headerGroupLoginItem;

  /**
   * This and the config and login button fields are typed as plain View, so the layout may use any
   * view class for those ids.
   */
  @NonNull
  public final View menuGroupBottomDividerItem;

  @NonNull
  public final View menuHeaderConfigBtnItem;

  @NonNull
  public final ImageView menuHeaderConfigImgItem;

  @NonNull
  public final View menuHeaderLoginBtnItem;

  @NonNull
  public final TextView menuHeaderLoginTxtItem;

  /**
   * This type comes from the circleimageview library. The lookup is generic, so a view of an
   * unrelated class under this id fails with ClassCastException when it is assigned.
   */
  @NonNull
  public final CircleImageView menuHeaderProfileImgItem;

  @NonNull
  public final TextView menuHeaderSignUpTxtItem;

  @NonNull
  public final TextView menuHeaderUserNameTxtItem;

  /**
   * This is the root view cast again, so it is the same instance that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout menuHeaderView;

  private SettingsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group headerGroupCompleteItem, @NonNull Group headerGroupLoggedItem,
      @NonNull Group headerGroupLoginItem, @NonNull View menuGroupBottomDividerItem,
      @NonNull View menuHeaderConfigBtnItem, @NonNull ImageView menuHeaderConfigImgItem,
      @NonNull View menuHeaderLoginBtnItem, @NonNull TextView menuHeaderLoginTxtItem,
      @NonNull CircleImageView menuHeaderProfileImgItem, @NonNull TextView menuHeaderSignUpTxtItem,
      @NonNull TextView menuHeaderUserNameTxtItem, @NonNull ConstraintLayout menuHeaderView) {
    this.rootView = rootView;
    this.headerGroupCompleteItem = headerGroupCompleteItem;
    this.headerGroupLoggedItem = headerGroupLoggedItem;
    this.headerGroupLoginItem = headerGroupLoginItem;
    this.menuGroupBottomDividerItem = menuGroupBottomDividerItem;
    this.menuHeaderConfigBtnItem = menuHeaderConfigBtnItem;
    this.menuHeaderConfigImgItem = menuHeaderConfigImgItem;
    this.menuHeaderLoginBtnItem = menuHeaderLoginBtnItem;
    this.menuHeaderLoginTxtItem = menuHeaderLoginTxtItem;
    this.menuHeaderProfileImgItem = menuHeaderProfileImgItem;
    this.menuHeaderSignUpTxtItem = menuHeaderSignUpTxtItem;
    this.menuHeaderUserNameTxtItem = menuHeaderUserNameTxtItem;
    this.menuHeaderView = menuHeaderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here, and attach stays false; the addView
    // below attaches on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // Every lookup sets id before searching, so a break leaves id on the failing view. For
    // example, if both complete and logged groups are found but header_group_login_item is absent,
    // id is R.id.header_group_login_item. The remaining eight views are then never searched, and
    // the message is built from that name.
    missingId: {
      id = R.id.header_group_complete_item;
      Group headerGroupCompleteItem = ViewBindings.findChildViewById(rootView, id);
      if (headerGroupCompleteItem == null) {
        break missingId;
      }

      id = R.id.header_group_logged_item;
      Group headerGroupLoggedItem = ViewBindings.findChildViewById(rootView, id);
      if (headerGroupLoggedItem == null) {
        break missingId;
      }

      id = R.id.header_group_login_item;
      Group headerGroupLoginItem = ViewBindings.findChildViewById(rootView, id);
      if (headerGroupLoginItem == null) {
        break missingId;
      }

      id = R.id.menu_group_bottom_divider_item;
      View menuGroupBottomDividerItem = ViewBindings.findChildViewById(rootView, id);
      if (menuGroupBottomDividerItem == null) {
        break missingId;
      }

      id = R.id.menu_header_config_btn_item;
      View menuHeaderConfigBtnItem = ViewBindings.findChildViewById(rootView, id);
      if (menuHeaderConfigBtnItem == null) {
        break missingId;
      }

      id = R.id.menu_header_config_img_item;
      ImageView menuHeaderConfigImgItem = ViewBindings.findChildViewById(rootView, id);
      if (menuHeaderConfigImgItem == null) {
        break missingId;
      }

      id = R.id.menu_header_login_btn_item;
      View menuHeaderLoginBtnItem = ViewBindings.findChildViewById(rootView, id);
      if (menuHeaderLoginBtnItem == null) {
        break missingId;
      }

      id = R.id.menu_header_login_txt_item;
      TextView menuHeaderLoginTxtItem = ViewBindings.findChildViewById(rootView, id);
      if (menuHeaderLoginTxtItem == null) {
        break missingId;
      }

      id = R.id.menu_header_profile_img_item;
      // The generic lookup returns whatever view has this id, and assigning it to CircleImageView
      // is where a type mismatch would surface.
      CircleImageView menuHeaderProfileImgItem = ViewBindings.findChildViewById(rootView, id);
      if (menuHeaderProfileImgItem == null) {
        break missingId;
      }

      id = R.id.menu_header_sign_up_txt_item;
      TextView menuHeaderSignUpTxtItem = ViewBindings.findChildViewById(rootView, id);
      if (menuHeaderSignUpTxtItem == null) {
        break missingId;
      }

      id = R.id.menu_header_user_name_txt_item;
      TextView menuHeaderUserNameTxtItem = ViewBindings.findChildViewById(rootView, id);
      if (menuHeaderUserNameTxtItem == null) {
        break missingId;
      }

      // The root is cast only after all eleven lookups, so a missing child is reported before a
      // root of the wrong type would raise ClassCastException.
      ConstraintLayout menuHeaderView = (ConstraintLayout) rootView;

      // The constructor argument order must match the field order in the private constructor.
      // Swapping two same-typed arguments, such as the three Groups or the three TextViews, would
      // compile but bind the wrong views.
      return new SettingsItemBinding((ConstraintLayout) rootView, headerGroupCompleteItem,
          headerGroupLoggedItem, headerGroupLoginItem, menuGroupBottomDividerItem,
          menuHeaderConfigBtnItem, menuHeaderConfigImgItem, menuHeaderLoginBtnItem,
          menuHeaderLoginTxtItem, menuHeaderProfileImgItem, menuHeaderSignUpTxtItem,
          menuHeaderUserNameTxtItem, menuHeaderView);
    }
    // getResourceName converts the numeric id into its package, type and entry form for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
