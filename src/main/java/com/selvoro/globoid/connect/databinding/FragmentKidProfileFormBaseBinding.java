/*
 * Wraps the kid profile form layout, giving typed access to its form fields, subscriber header,
 * loading view, feedback scene and toolbar. A caller either inflates the layout through an inflate
 * overload or hands an already inflated tree to bind, and both paths end in bind. bind looks up
 * every required view by id and builds the instance through the private constructor. The feedback
 * scene and toolbar are wrapped in their own bindings, so their children are checked too. Once
 * built, the instance only holds fixed references.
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
import com.selvoro.globoid.connect.core.view.components.UserAvatarImageView;
import com.selvoro.globoid.connect.mobile.components.BottomAction;
import com.selvoro.globoid.connect.mobile.components.CustomEditText;
import com.selvoro.globoid.connect.mobile.components.CustomSpinner;

/**
 * Instances come only from bind, so every field has been checked to exist under the root passed
 * there.
 */
public final class FragmentKidProfileFormBaseBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so binding a tree with a different root class
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomAction bottomAction;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final NestedScrollView containerScroll;

  @NonNull
  public final View divisor;

  /**
   * Built in bind by LayoutFeedbackSceneBinding.bind, which requires all six of that view's own
   * children.
   */
  @NonNull
  public final LayoutFeedbackSceneBinding feedbackScene;

  @NonNull
  public final CustomEditText kidBirthdate;

  @NonNull
  public final CustomSpinner kidGender;

  @NonNull
  public final CustomEditText kidNickname;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final UserAvatarImageView subscriberProfileImage;

  @NonNull
  public final AppCompatTextView subscriberUserLabel;

  @NonNull
  public final AppCompatTextView subscriberUserName;

  @NonNull
  public final AppCompatTextView title;

  /**
   * LayoutGloboToolbarBinding.bind casts the view it receives to Toolbar, so the view with id
   * toolbar must be one.
   */
  @NonNull
  public final LayoutGloboToolbarBinding toolbar;

  private FragmentKidProfileFormBaseBinding(@NonNull LinearLayout rootView,
      @NonNull BottomAction bottomAction, @NonNull ConstraintLayout container,
      @NonNull NestedScrollView containerScroll, @NonNull View divisor,
      @NonNull LayoutFeedbackSceneBinding feedbackScene, @NonNull CustomEditText kidBirthdate,
      @NonNull CustomSpinner kidGender, @NonNull CustomEditText kidNickname,
      @NonNull RelativeLayout loading, @NonNull UserAvatarImageView subscriberProfileImage,
      @NonNull AppCompatTextView subscriberUserLabel, @NonNull AppCompatTextView subscriberUserName,
      @NonNull AppCompatTextView title, @NonNull LayoutGloboToolbarBinding toolbar) {
    this.rootView = rootView;
    this.bottomAction = bottomAction;
    this.container = container;
    this.containerScroll = containerScroll;
    this.divisor = divisor;
    this.feedbackScene = feedbackScene;
    this.kidBirthdate = kidBirthdate;
    this.kidGender = kidGender;
    this.kidNickname = kidNickname;
    this.loading = loading;
    this.subscriberProfileImage = subscriberProfileImage;
    this.subscriberUserLabel = subscriberUserLabel;
    this.subscriberUserName = subscriberUserName;
    this.title = title;
    this.toolbar = toolbar;
  }

  /**
   * Returns the LinearLayout handed to bind; every view this binding references sits in its tree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false: the root gets no layout params from a container and
   * is not attached.
   */
  @NonNull
  public static FragmentKidProfileFormBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKidProfileFormBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent, which
    // is what bind must receive; parent is still used to derive layout params.
    View root = inflater.inflate(R.layout.fragment_kid_profile_form_base, parent, false);
    // Only when asked is the root added, as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order and stops at the first missing one; if kid_gender
   * is absent, bottom_action through kid_birthdate are found, id holds R.id.kid_gender when the
   * block is left, and the exception names that id.
   */
  @NonNull
  public static FragmentKidProfileFormBaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.bottom_action;
      BottomAction bottomAction = rootView.findViewById(id);
      if (bottomAction == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_scroll;
      NestedScrollView containerScroll = rootView.findViewById(id);
      if (containerScroll == null) {
        break missingId;
      }

      id = R.id.divisor;
      View divisor = rootView.findViewById(id);
      if (divisor == null) {
        break missingId;
      }

      id = R.id.feedback_scene;
      View feedbackScene = rootView.findViewById(id);
      if (feedbackScene == null) {
        break missingId;
      }
      // A missing child of the feedback scene surfaces here, from LayoutFeedbackSceneBinding.bind,
      // and the message names that child rather than feedback_scene.
      LayoutFeedbackSceneBinding binding_feedbackScene = LayoutFeedbackSceneBinding.bind(feedbackScene);

      id = R.id.kid_birthdate;
      CustomEditText kidBirthdate = rootView.findViewById(id);
      if (kidBirthdate == null) {
        break missingId;
      }

      id = R.id.kid_gender;
      CustomSpinner kidGender = rootView.findViewById(id);
      if (kidGender == null) {
        break missingId;
      }

      id = R.id.kid_nickname;
      CustomEditText kidNickname = rootView.findViewById(id);
      if (kidNickname == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.subscriber_profile_image;
      UserAvatarImageView subscriberProfileImage = rootView.findViewById(id);
      if (subscriberProfileImage == null) {
        break missingId;
      }

      id = R.id.subscriber_user_label;
      AppCompatTextView subscriberUserLabel = rootView.findViewById(id);
      if (subscriberUserLabel == null) {
        break missingId;
      }

      id = R.id.subscriber_user_name;
      AppCompatTextView subscriberUserName = rootView.findViewById(id);
      if (subscriberUserName == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // A toolbar without its icons fails inside the toolbar binding's own check.
      LayoutGloboToolbarBinding binding_toolbar = LayoutGloboToolbarBinding.bind(toolbar);

      // Reached only when all fourteen lookups succeeded; the root cast comes last, so a missing
      // view is reported before a wrong root type.
      return new FragmentKidProfileFormBaseBinding((LinearLayout) rootView, bottomAction,
          container, containerScroll, divisor, binding_feedbackScene, kidBirthdate, kidGender,
          kidNickname, loading, subscriberProfileImage, subscriberUserLabel, subscriberUserName,
          title, binding_toolbar);
    }
    // getResourceName turns the numeric id into the package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
