/*
 * Binds the sessions layout: a session group list, a text view for empty sessions, a bottom
 * action, a loading view and three nested bindings for a toolbar, the feedback scene and a user
 * header. inflate creates the tree and passes it to bind. bind finds each required view by id,
 * wraps the included layouts in their own bindings as it goes, and only then casts the root and
 * calls the private constructor. The first missing view, including one missing inside a nested
 * layout, ends binding with a NullPointerException.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selvoro.globoid.connect.R;
import com.selvoro.globoid.connect.mobile.components.BottomAction;

/**
 * Here the toolbar is looked up by id account_management_toolbar, not toolbar, but it is wrapped
 * in the same LayoutGloboToolbarBinding.
 */
public final class FragmentSessionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The nested binding's own accountManagementToolbar field is its Toolbar root, so that field and
   * its getRoot return the same view.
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
  public final View divisor;

  @NonNull
  public final AppCompatTextView emptySessionsMessage;

  @NonNull
  public final LayoutFeedbackSceneBinding feedbackScene;

  /**
   * Nested binding produced by LayoutUserHeaderBinding.bind from the view with id header.
   */
  @NonNull
  public final LayoutUserHeaderBinding header;

  @NonNull
  public final RelativeLayout loading;

  /**
   * Only the reference is held; the binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView sessionGroupList;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  private FragmentSessionsBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutGloboToolbarBinding accountManagementToolbar,
      @NonNull BottomAction bottomAction, @NonNull ConstraintLayout container,
      @NonNull NestedScrollView containerScroll, @NonNull View divisor,
      @NonNull AppCompatTextView emptySessionsMessage,
      @NonNull LayoutFeedbackSceneBinding feedbackScene, @NonNull LayoutUserHeaderBinding header,
      @NonNull RelativeLayout loading, @NonNull RecyclerView sessionGroupList,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.accountManagementToolbar = accountManagementToolbar;
    this.bottomAction = bottomAction;
    this.container = container;
    this.containerScroll = containerScroll;
    this.divisor = divisor;
    this.emptySessionsMessage = emptySessionsMessage;
    this.feedbackScene = feedbackScene;
    this.header = header;
    this.loading = loading;
    this.sessionGroupList = sessionGroupList;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false).
   */
  @NonNull
  public static FragmentSessionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSessionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the layout root itself come back for bind; parent only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.fragment_sessions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks twelve ids in order: account_management_toolbar, bottom_action, container,
   * container_scroll, divisor, empty_sessions_message, feedback_scene, header, loading,
   * session_group_list, subtitle, title.
   */
  @NonNull
  public static FragmentSessionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.account_management_toolbar;
      View accountManagementToolbar = rootView.findViewById(id);
      if (accountManagementToolbar == null) {
        break missingId;
      }
      // The nested binding runs at once, so a toolbar without toolbar_icon fails here, naming
      // toolbar_icon, before bottom_action is searched.
      LayoutGloboToolbarBinding binding_accountManagementToolbar = LayoutGloboToolbarBinding.bind(accountManagementToolbar);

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

      id = R.id.empty_sessions_message;
      AppCompatTextView emptySessionsMessage = rootView.findViewById(id);
      if (emptySessionsMessage == null) {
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
      // Like the other two nested bindings it is built before later lookups, so its failure is
      // reported first.
      LayoutUserHeaderBinding binding_header = LayoutUserHeaderBinding.bind(header);

      id = R.id.loading;
      RelativeLayout loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.session_group_list;
      RecyclerView sessionGroupList = rootView.findViewById(id);
      if (sessionGroupList == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all twelve lookups.
      return new FragmentSessionsBinding((LinearLayout) rootView, binding_accountManagementToolbar,
          bottomAction, container, containerScroll, divisor, emptySessionsMessage,
          binding_feedbackScene, binding_header, loading, sessionGroupList, subtitle, title);
    }
    // id still holds its last assigned value, the first missing view, because each break follows
    // right after its assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
