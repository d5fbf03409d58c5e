/*
 * Binds the confirmation layout for deleting a kid profile: a bottom action, an HtmlTextView text,
 * a title, a divisor, a loading RelativeLayout, a feedback scene and a toolbar. The inflate
 * overloads inflate the layout and pass its root to bind. bind finds nine ids in a fixed order,
 * turns the feedback scene and toolbar views into their own bindings, and builds the instance. The
 * first missing id ends the search with a NullPointerException naming it.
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
import com.selvoro.globoid.connect.core.view.components.HtmlTextView;
import com.selvoro.globoid.connect.mobile.components.BottomAction;

/**
 * Fields are final and come only from bind, through the private constructor, after all nine
 * lookups succeeded, so none is null.
 */
public final class FragmentDeleteKidProfileConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomAction bottomAction;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final NestedScrollView containerScroll;

  /**
   * Bound as an HtmlTextView; bind's cast throws ClassCastException if the layout holds another
   * widget type under delete_kid_profile_text.
   */
  @NonNull
  public final HtmlTextView deleteKidProfileText;

  @NonNull
  public final View divisor;

  @NonNull
  public final LayoutFeedbackSceneBinding feedbackScene;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final LayoutGloboToolbarBinding toolbar;

  private FragmentDeleteKidProfileConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull BottomAction bottomAction, @NonNull ConstraintLayout container,
      @NonNull NestedScrollView containerScroll, @NonNull HtmlTextView deleteKidProfileText,
      @NonNull View divisor, @NonNull LayoutFeedbackSceneBinding feedbackScene,
      @NonNull RelativeLayout loading, @NonNull AppCompatTextView title,
      @NonNull LayoutGloboToolbarBinding toolbar) {
    this.rootView = rootView;
    this.bottomAction = bottomAction;
    this.container = container;
    this.containerScroll = containerScroll;
    this.deleteKidProfileText = deleteKidProfileText;
    this.divisor = divisor;
    this.feedbackScene = feedbackScene;
    this.loading = loading;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteKidProfileConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the inflater has no parent to build the root's
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteKidProfileConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the inflater does not attach, so the optional
    // addView below is the only attach.
    View root = inflater.inflate(R.layout.fragment_delete_kid_profile_confirmation, parent, false);
    // A null parent with attachToParent true fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Must receive this layout's root, since findViewById searches the given view and its
   * descendants.
   */
  @NonNull
  public static FragmentDeleteKidProfileConfirmationBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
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

      id = R.id.delete_kid_profile_text;
      HtmlTextView deleteKidProfileText = (HtmlTextView) rootView.findViewById(id);
      if (deleteKidProfileText == null) {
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
      LayoutFeedbackSceneBinding binding_feedbackScene = LayoutFeedbackSceneBinding.bind(feedbackScene);

      id = R.id.loading;
      RelativeLayout loading = (RelativeLayout) rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The toolbar is looked up last, so a missing toolbar is reported only when every other id
      // was found, and its nested bind runs after all other lookups.
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutGloboToolbarBinding binding_toolbar = LayoutGloboToolbarBinding.bind(toolbar);

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentDeleteKidProfileConfirmationBinding((LinearLayout) rootView, bottomAction,
          container, containerScroll, deleteKidProfileText, divisor, binding_feedbackScene, loading,
          title, binding_toolbar);
    }
    // For example, with loading and toolbar both absent, the break at loading leaves id at
    // R.id.loading, so only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
