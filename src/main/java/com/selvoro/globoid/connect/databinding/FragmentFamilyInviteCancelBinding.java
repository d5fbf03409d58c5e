/*
 * Holds the views of the fragment_family_invite_cancel layout after a single lookup pass. Callers
 * get an instance from an inflate overload, or by handing an existing root to bind. bind checks
 * each id in a set order, converts the feedback_scene and toolbar includes through their own bind
 * methods, and only then calls the private constructor. The first absent id aborts binding with a
 * NullPointerException that carries its resource name.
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

public final class FragmentFamilyInviteCancelBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as LinearLayout, matching the cast done in bind.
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
   * Holds what LayoutFeedbackSceneBinding.bind produced for the feedback_scene view, not that
   * view.
   */
  @NonNull
  public final LayoutFeedbackSceneBinding feedbackScene;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final LayoutGloboToolbarBinding toolbar;

  /**
   * Only bind calls this, after confirming that every argument was found.
   */
  private FragmentFamilyInviteCancelBinding(@NonNull LinearLayout rootView,
      @NonNull BottomAction bottomAction, @NonNull ConstraintLayout container,
      @NonNull NestedScrollView containerScroll, @NonNull View divisor,
      @NonNull LayoutFeedbackSceneBinding feedbackScene, @NonNull RelativeLayout loading,
      @NonNull AppCompatTextView text, @NonNull AppCompatTextView title,
      @NonNull LayoutGloboToolbarBinding toolbar) {
    this.rootView = rootView;
    this.bottomAction = bottomAction;
    this.container = container;
    this.containerScroll = containerScroll;
    this.divisor = divisor;
    this.feedbackScene = feedbackScene;
    this.loading = loading;
    this.text = text;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyInviteCancelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root carries no parent-derived LayoutParams and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyInviteCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent without attaching yields LayoutParams that fit parent. A true
    // attachToParent then relies on parent being non-null for addView.
    View root = inflater.inflate(R.layout.fragment_family_invite_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyInviteCancelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every id is written to id just before its lookup, so breaking out leaves the first failure
    // there. If divisor and title are both missing, only divisor is reported, because the search
    // ends at the first miss.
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
      // Any exception from this nested bind call propagates before loading, text, title or toolbar
      // has been looked up.
      LayoutFeedbackSceneBinding binding_feedbackScene = LayoutFeedbackSceneBinding.bind(feedbackScene);

      id = R.id.loading;
      RelativeLayout loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = rootView.findViewById(id);
      if (text == null) {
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
      LayoutGloboToolbarBinding binding_toolbar = LayoutGloboToolbarBinding.bind(toolbar);

      // The root passed to bind must be a LinearLayout for this cast to succeed.
      return new FragmentFamilyInviteCancelBinding((LinearLayout) rootView, bottomAction, container,
          containerScroll, divisor, binding_feedbackScene, loading, text, title, binding_toolbar);
    }
    // Runs only after a break, and converts the failing id into its package:type/entry resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
