/*
 * Maps the views of the fragment_family_member_removal layout onto final typed fields. inflate
 * builds the layout from its resource and passes the root to bind; bind can also be used on an
 * existing tree. bind looks up eleven children in alphabetical ID order, starting at
 * bottom_action. It wraps the included feedback scene and toolbar in their own bindings, and
 * throws with the first ID it fails to find.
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

public final class FragmentFamilyMemberRemovalBinding implements ViewBinding {
  /**
   * getRoot is the only way out for this field. The cast in bind requires the layout's top element
   * to be a LinearLayout.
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

  @NonNull
  public final LayoutFeedbackSceneBinding feedbackScene;

  @NonNull
  public final RelativeLayout loading;

  /**
   * Typed as HtmlTextView, so the layout element with this ID must be that component or a subclass
   * for the typed lookup to hold.
   */
  @NonNull
  public final HtmlTextView memberRemovalText;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Unlike several sibling layouts, the toolbar here has the ID toolbar. Its field holds the
   * included layout's binding, and its children are found by LayoutGloboToolbarBinding.bind.
   */
  @NonNull
  public final LayoutGloboToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView userEmail;

  @NonNull
  public final AppCompatTextView userName;

  /**
   * Private, so callers cannot build an instance that skipped the null checks in bind.
   */
  private FragmentFamilyMemberRemovalBinding(@NonNull LinearLayout rootView,
      @NonNull BottomAction bottomAction, @NonNull ConstraintLayout container,
      @NonNull NestedScrollView containerScroll, @NonNull View divisor,
      @NonNull LayoutFeedbackSceneBinding feedbackScene, @NonNull RelativeLayout loading,
      @NonNull HtmlTextView memberRemovalText, @NonNull AppCompatTextView title,
      @NonNull LayoutGloboToolbarBinding toolbar, @NonNull AppCompatTextView userEmail,
      @NonNull AppCompatTextView userName) {
    this.rootView = rootView;
    this.bottomAction = bottomAction;
    this.container = container;
    this.containerScroll = containerScroll;
    this.divisor = divisor;
    this.feedbackScene = feedbackScene;
    this.loading = loading;
    this.memberRemovalText = memberRemovalText;
    this.title = title;
    this.toolbar = toolbar;
    this.userEmail = userEmail;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyMemberRemovalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root gets no layout params from any container
    // until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyMemberRemovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching while the parent still supplies layout params.
    // Attaching is done below with addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_family_member_removal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view throws only after the optional addView, so the root may already sit in parent
    // when the exception is raised.
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyMemberRemovalBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, which is what the throw below reports.
    int id;
    // Any break jumps past the return to the exception code, so no partly filled binding is ever
    // returned.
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
      // Errors from the nested binding come from inside the feedback scene layout, not from the
      // IDs checked in this method.
      LayoutFeedbackSceneBinding binding_feedbackScene = LayoutFeedbackSceneBinding.bind(feedbackScene);

      id = R.id.loading;
      RelativeLayout loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.member_removal_text;
      HtmlTextView memberRemovalText = rootView.findViewById(id);
      if (memberRemovalText == null) {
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
      // The toolbar is checked after title and before user_email, so this position decides which
      // ID is named when several are missing.
      LayoutGloboToolbarBinding binding_toolbar = LayoutGloboToolbarBinding.bind(toolbar);

      id = R.id.user_email;
      AppCompatTextView userEmail = rootView.findViewById(id);
      if (userEmail == null) {
        break missingId;
      }

      // If user_email and user_name are both missing, the message names user_email, because its
      // check runs first and breaks.
      id = R.id.user_name;
      AppCompatTextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only here. A wrong root type throws ClassCastException
      // even though every child was found.
      return new FragmentFamilyMemberRemovalBinding((LinearLayout) rootView, bottomAction, container,
          containerScroll, divisor, binding_feedbackScene, loading, memberRemovalText, title,
          binding_toolbar, userEmail, userName);
    }
    // getResourceName renders the ID as package:type/entry, so a missing member_removal_text
    // produces a message ending in :id/member_removal_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
