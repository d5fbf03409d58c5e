/*
 * Binds the fragment_family_add_member layout. The inflate overloads create the view tree, and
 * bind finds each required id in turn, turning the feedback_scene and toolbar includes into nested
 * bindings before it builds the instance. Any absent id stops binding with a NullPointerException
 * that names it, so every public field of a returned instance is non-null.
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

public final class FragmentFamilyAddMemberBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which is the only way to reach the top LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomAction bottomAction;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final NestedScrollView containerScroll;

  /**
   * Kept as a plain View; bind assigns the findViewById result without narrowing it to a subclass.
   */
  @NonNull
  public final View divisor;

  @NonNull
  public final CustomEditText emailEditText;

  /**
   * Holds the result of LayoutFeedbackSceneBinding.bind on the feedback_scene view, not the view
   * itself.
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

  private FragmentFamilyAddMemberBinding(@NonNull LinearLayout rootView,
      @NonNull BottomAction bottomAction, @NonNull ConstraintLayout container,
      @NonNull NestedScrollView containerScroll, @NonNull View divisor,
      @NonNull CustomEditText emailEditText, @NonNull LayoutFeedbackSceneBinding feedbackScene,
      @NonNull RelativeLayout loading, @NonNull AppCompatTextView text,
      @NonNull AppCompatTextView title, @NonNull LayoutGloboToolbarBinding toolbar) {
    this.rootView = rootView;
    this.bottomAction = bottomAction;
    this.container = container;
    this.containerScroll = containerScroll;
    this.divisor = divisor;
    this.emailEditText = emailEditText;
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
  public static FragmentFamilyAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like the three-argument overload with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. When attachment is requested it happens through
    // parent.addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_family_add_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyAddMemberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ids are tried in field order, starting with bottom_action, and each is stored in id before
    // its lookup so that a break carries the failing id out. For example, a layout lacking
    // email_edit_text reports that id even if title is missing too.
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

      id = R.id.email_edit_text;
      CustomEditText emailEditText = rootView.findViewById(id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.feedback_scene;
      View feedbackScene = rootView.findViewById(id);
      if (feedbackScene == null) {
        break missingId;
      }
      // The included scene is bound partway through the sequence, so loading, text, title and
      // toolbar are not searched until this call returns.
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

      // Requires a LinearLayout root. The nested bindings take the places of the views they were
      // built from, in the constructor's parameter order.
      return new FragmentFamilyAddMemberBinding((LinearLayout) rootView, bottomAction, container,
          containerScroll, divisor, emailEditText, binding_feedbackScene, loading, text, title,
          binding_toolbar);
    }
    // getResourceName turns the stored int back into a readable name ending in something like
    // id/email_edit_text, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
