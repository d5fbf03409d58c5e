/*
 * Binds the settings header layout to typed view references. inflate loads
 * R.layout.settings_header and hands the root to bind, which looks up eight required children by
 * id and wraps them, with the root, in one immutable holder. Callers then read the public final
 * fields or getRoot, so each instance stays tied to the single view tree it was bound to. A
 * missing child stops binding with an exception that names the missing id. The root must itself be
 * a ConstraintLayout, because bind casts it to that type.
 */
package com.selvoro.appsplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.appsplatform.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every field is assigned once in the private constructor, so an instance can only come from bind,
 * directly or through inflate.
 */
public final class SettingsHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View menuGroupBottomDivider;

  @NonNull
  public final View menuHeaderConfigBtn;

  @NonNull
  public final ImageView menuHeaderConfigImg;

  @NonNull
  public final View menuHeaderLoginBtn;

  @NonNull
  public final TextView menuHeaderLoginTxt;

  @NonNull
  public final CircleImageView menuHeaderProfileImg;

  @NonNull
  public final TextView menuHeaderSignUpTxt;

  @NonNull
  public final TextView menuHeaderUserNameTxt;

  /**
   * Holds the very same object as rootView, because bind passes the cast root for both; it is not
   * a separate child view.
   */
  @NonNull
  public final ConstraintLayout menuHeaderView;

  private SettingsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View menuGroupBottomDivider, @NonNull View menuHeaderConfigBtn,
      @NonNull ImageView menuHeaderConfigImg, @NonNull View menuHeaderLoginBtn,
      @NonNull TextView menuHeaderLoginTxt, @NonNull CircleImageView menuHeaderProfileImg,
      @NonNull TextView menuHeaderSignUpTxt, @NonNull TextView menuHeaderUserNameTxt,
      @NonNull ConstraintLayout menuHeaderView) {
    this.rootView = rootView;
    this.menuGroupBottomDivider = menuGroupBottomDivider;
    this.menuHeaderConfigBtn = menuHeaderConfigBtn;
    this.menuHeaderConfigImg = menuHeaderConfigImg;
    this.menuHeaderLoginBtn = menuHeaderLoginBtn;
    this.menuHeaderLoginTxt = menuHeaderLoginTxt;
    this.menuHeaderProfileImg = menuHeaderProfileImg;
    this.menuHeaderSignUpTxt = menuHeaderSignUpTxt;
    this.menuHeaderUserNameTxt = menuHeaderUserNameTxt;
    this.menuHeaderView = menuHeaderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind received, not a copy, so changes made through it show in the live
    // view tree.
    return rootView;
  }

  @NonNull
  public static SettingsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is
    // attached nowhere until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is false here even when the caller asks to attach, because inflating with attach
    // set to true returns the parent rather than the new root, and bind needs the root; attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.settings_header, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so in that case parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a break leaves id holding the first missing
    // view's id; lookups run in field order and stop at the first gap.
    missingId: {
      id = R.id.menu_group_bottom_divider;
      View menuGroupBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (menuGroupBottomDivider == null) {
        break missingId;
      }

      id = R.id.menu_header_config_btn;
      View menuHeaderConfigBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuHeaderConfigBtn == null) {
        break missingId;
      }

      id = R.id.menu_header_config_img;
      ImageView menuHeaderConfigImg = ViewBindings.findChildViewById(rootView, id);
      if (menuHeaderConfigImg == null) {
        break missingId;
      }

      id = R.id.menu_header_login_btn;
      View menuHeaderLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuHeaderLoginBtn == null) {
        break missingId;
      }

      id = R.id.menu_header_login_txt;
      TextView menuHeaderLoginTxt = ViewBindings.findChildViewById(rootView, id);
      if (menuHeaderLoginTxt == null) {
        break missingId;
      }

      id = R.id.menu_header_profile_img;
      CircleImageView menuHeaderProfileImg = ViewBindings.findChildViewById(rootView, id);
      if (menuHeaderProfileImg == null) {
        break missingId;
      }

      id = R.id.menu_header_sign_up_txt;
      TextView menuHeaderSignUpTxt = ViewBindings.findChildViewById(rootView, id);
      if (menuHeaderSignUpTxt == null) {
        break missingId;
      }

      id = R.id.menu_header_user_name_txt;
      TextView menuHeaderUserNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (menuHeaderUserNameTxt == null) {
        break missingId;
      }

      // No lookup is needed for this view because it is the root itself; a root of any other class
      // fails this cast with ClassCastException after all eight lookups have succeeded.
      ConstraintLayout menuHeaderView = (ConstraintLayout) rootView;

      return new SettingsHeaderBinding((ConstraintLayout) rootView, menuGroupBottomDivider,
          menuHeaderConfigBtn, menuHeaderConfigImg, menuHeaderLoginBtn, menuHeaderLoginTxt,
          menuHeaderProfileImg, menuHeaderSignUpTxt, menuHeaderUserNameTxt, menuHeaderView);
    }
    // Turns the numeric id into its full resource name for the message, in the form
    // package:id/entry; for example, a layout without menu_header_login_txt reports that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
