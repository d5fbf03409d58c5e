/*
 * Gives typed access to the views of the change-password layout so callers avoid repeated lookups.
 * Either inflate overload builds the view tree from the layout resource and hands its root to
 * bind. bind looks up each required id under that root in a fixed order and binds the toolbar,
 * feedback scene and header layouts through their own binding classes. It then passes everything
 * to the private constructor. The search stops at the first missing view, so a caller gets either
 * a complete binding or an exception naming that one id.
 */
package com.selvoro.globoid.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.selvoro.globoid.connect.R;
import com.selvoro.globoid.connect.mobile.components.BottomAction;
import com.selvoro.globoid.connect.mobile.components.CustomEditText;

/**
 * Holds one final reference per required view. The constructor is private and only bind calls it,
 * after every lookup succeeded, so no field is null on a returned instance.
 */
public final class FragmentAccountManagementChangePasswordBinding implements ViewBinding {
  /**
   * Root of the inflated tree, handed out through getRoot; bind fills it by casting the view it
   * was given to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A binding of an included layout rather than a view, made by LayoutGloboToolbarBinding.bind on
   * the view found under account_management_toolbar; its children are reached through this object.
   */
  @NonNull
  public final LayoutGloboToolbarBinding accountManagementToolbar;

  @NonNull
  public final BottomAction bottomAction;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final NestedScrollView containerScroll;

  @NonNull
  public final CustomEditText currentPassword;

  @NonNull
  public final LayoutFeedbackSceneBinding feedbackScene;

  @NonNull
  public final LayoutUserHeaderBinding header;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final CustomEditText newPassword;

  @NonNull
  public final CustomEditText newPasswordConfirmation;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView subtitleTwo;

  @NonNull
  public final AppCompatTextView title;

  private FragmentAccountManagementChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutGloboToolbarBinding accountManagementToolbar,
      @NonNull BottomAction bottomAction, @NonNull ConstraintLayout container,
      @NonNull NestedScrollView containerScroll, @NonNull CustomEditText currentPassword,
      @NonNull LayoutFeedbackSceneBinding feedbackScene, @NonNull LayoutUserHeaderBinding header,
      @NonNull RelativeLayout loading, @NonNull CustomEditText newPassword,
      @NonNull CustomEditText newPasswordConfirmation, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView subtitleTwo, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.accountManagementToolbar = accountManagementToolbar;
    this.bottomAction = bottomAction;
    this.container = container;
    this.containerScroll = containerScroll;
    this.currentPassword = currentPassword;
    this.feedbackScene = feedbackScene;
    this.header = header;
    this.loading = loading;
    this.newPassword = newPassword;
    this.newPasswordConfirmation = newPasswordConfirmation;
    this.subtitle = subtitle;
    this.subtitleTwo = subtitleTwo;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent and no attaching, so the inflater has no
   * parent to build layout params for the root.
   */
  @NonNull
  public static FragmentAccountManagementChangePasswordBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountManagementChangePasswordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params for the root;
    // attachToRoot stays false here, so attaching happens at most once, in the next step.
    View root = inflater.inflate(R.layout.fragment_account_management_change_password, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing view ends in a NullPointerException, never a partial binding; a view of the wrong
   * type under an id fails earlier, with ClassCastException at its cast.
   */
  @NonNull
  public static FragmentAccountManagementChangePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.account_management_toolbar;
      View accountManagementToolbar = rootView.findViewById(id);
      if (accountManagementToolbar == null) {
        break missingId;
      }
      // The nested bind runs as soon as the toolbar view is found, so any failure inside that
      // layout happens before the later ids in this block are looked up.
      LayoutGloboToolbarBinding binding_accountManagementToolbar = LayoutGloboToolbarBinding.bind(accountManagementToolbar);

      id = R.id.bottom_action;
      BottomAction bottomAction = (BottomAction) rootView.findViewById(id);
      if (bottomAction == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_scroll;
      NestedScrollView containerScroll = (NestedScrollView) rootView.findViewById(id);
      if (containerScroll == null) {
        break missingId;
      }

      id = R.id.current_password;
      CustomEditText currentPassword = (CustomEditText) rootView.findViewById(id);
      if (currentPassword == null) {
        break missingId;
      }

      id = R.id.feedback_scene;
      View feedbackScene = rootView.findViewById(id);
      if (feedbackScene == null) {
        break missingId;
      }
      LayoutFeedbackSceneBinding binding_feedbackScene = LayoutFeedbackSceneBinding.bind(feedbackScene);

      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      LayoutUserHeaderBinding binding_header = LayoutUserHeaderBinding.bind(header);

      id = R.id.loading;
      RelativeLayout loading = (RelativeLayout) rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.new_password;
      CustomEditText newPassword = (CustomEditText) rootView.findViewById(id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.new_password_confirmation;
      CustomEditText newPasswordConfirmation = (CustomEditText) rootView.findViewById(id);
      if (newPasswordConfirmation == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = (AppCompatTextView) rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.subtitle_two;
      AppCompatTextView subtitleTwo = (AppCompatTextView) rootView.findViewById(id);
      if (subtitleTwo == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here, after all the lookups have passed.
      return new FragmentAccountManagementChangePasswordBinding((LinearLayout) rootView,
          binding_accountManagementToolbar, bottomAction, container, containerScroll,
          currentPassword, binding_feedbackScene, binding_header, loading, newPassword,
          newPasswordConfirmation, subtitle, subtitleTwo, title);
    }
    // Reached only through a break, with id holding the lookup that failed. For example, if
    // bottom_action and container are both absent, the break at bottom_action leaves id at
    // R.id.bottom_action, and only that name appears. getResourceName turns the number into its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
