/*
 * Gives typed access to the views of the associated-accounts layout: a list, a content container
 * and an empty-state container, with their titles and divisors. The inflate overloads create the
 * tree and delegate to bind. bind finds every required id under the root in a fixed order and
 * binds the toolbar, feedback scene and header layouts through their own binding classes. It then
 * builds the instance. A missing id ends the search and is reported by its resource name in a
 * NullPointerException, so no partial binding is ever returned.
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

/**
 * Every field is final and set once by the private constructor. bind calls it only after all
 * fifteen lookups succeeded, so none is null on a returned instance.
 */
public final class FragmentAssociatedAccountsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutGloboToolbarBinding accountManagementToolbar;

  @NonNull
  public final ConstraintLayout associatedAccountsContent;

  @NonNull
  public final ConstraintLayout associatedAccountsEmptyContent;

  /**
   * Only the RecyclerView itself is bound; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView associatedAccountsGroupList;

  @NonNull
  public final AppCompatTextView bottomEmptyTitle;

  @NonNull
  public final AppCompatTextView bottomTitle;

  /**
   * In this layout the id container resolves to a NestedScrollView, while the change-password
   * binding casts the same id to ConstraintLayout; the cast in bind must follow this layout's XML.
   */
  @NonNull
  public final NestedScrollView container;

  /**
   * A plain View that bind does not cast, so any widget type under divisor passes the lookup; the
   * same holds for divisorEmpty.
   */
  @NonNull
  public final View divisor;

  @NonNull
  public final View divisorEmpty;

  @NonNull
  public final AppCompatTextView emptySubtitle;

  @NonNull
  public final LayoutFeedbackSceneBinding feedbackScene;

  @NonNull
  public final LayoutUserHeaderBinding header;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  private FragmentAssociatedAccountsBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutGloboToolbarBinding accountManagementToolbar,
      @NonNull ConstraintLayout associatedAccountsContent,
      @NonNull ConstraintLayout associatedAccountsEmptyContent,
      @NonNull RecyclerView associatedAccountsGroupList,
      @NonNull AppCompatTextView bottomEmptyTitle, @NonNull AppCompatTextView bottomTitle,
      @NonNull NestedScrollView container, @NonNull View divisor, @NonNull View divisorEmpty,
      @NonNull AppCompatTextView emptySubtitle, @NonNull LayoutFeedbackSceneBinding feedbackScene,
      @NonNull LayoutUserHeaderBinding header, @NonNull RelativeLayout loading,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.accountManagementToolbar = accountManagementToolbar;
    this.associatedAccountsContent = associatedAccountsContent;
    this.associatedAccountsEmptyContent = associatedAccountsEmptyContent;
    this.associatedAccountsGroupList = associatedAccountsGroupList;
    this.bottomEmptyTitle = bottomEmptyTitle;
    this.bottomTitle = bottomTitle;
    this.container = container;
    this.divisor = divisor;
    this.divisorEmpty = divisorEmpty;
    this.emptySubtitle = emptySubtitle;
    this.feedbackScene = feedbackScene;
    this.header = header;
    this.loading = loading;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching; callers that need layout params from a parent
   * should use the other overload.
   */
  @NonNull
  public static FragmentAssociatedAccountsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssociatedAccountsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only shapes the root's layout params here; the inflater never attaches,
    // which leaves that to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_associated_accounts, parent, false);
    // A null parent together with attachToParent true fails at addView with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the given view and its descendants, so this must be handed the layout's
   * root. A wrong widget type under an id throws ClassCastException at its cast instead of the
   * missing-view exception.
   */
  @NonNull
  public static FragmentAssociatedAccountsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.account_management_toolbar;
      View accountManagementToolbar = rootView.findViewById(id);
      if (accountManagementToolbar == null) {
        break missingId;
      }
      // Binding the toolbar layout right after its view is found means failures inside it surface
      // before the remaining ids are checked.
      LayoutGloboToolbarBinding binding_accountManagementToolbar = LayoutGloboToolbarBinding.bind(accountManagementToolbar);

      id = R.id.associated_accounts_content;
      ConstraintLayout associatedAccountsContent = (ConstraintLayout) rootView.findViewById(id);
      if (associatedAccountsContent == null) {
        break missingId;
      }

      id = R.id.associated_accounts_empty_content;
      ConstraintLayout associatedAccountsEmptyContent = (ConstraintLayout) rootView.findViewById(id);
      if (associatedAccountsEmptyContent == null) {
        break missingId;
      }

      id = R.id.associated_accounts_group_list;
      RecyclerView associatedAccountsGroupList = (RecyclerView) rootView.findViewById(id);
      if (associatedAccountsGroupList == null) {
        break missingId;
      }

      id = R.id.bottom_empty_title;
      AppCompatTextView bottomEmptyTitle = (AppCompatTextView) rootView.findViewById(id);
      if (bottomEmptyTitle == null) {
        break missingId;
      }

      id = R.id.bottom_title;
      AppCompatTextView bottomTitle = (AppCompatTextView) rootView.findViewById(id);
      if (bottomTitle == null) {
        break missingId;
      }

      id = R.id.container;
      NestedScrollView container = (NestedScrollView) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divisor;
      View divisor = rootView.findViewById(id);
      if (divisor == null) {
        break missingId;
      }

      id = R.id.divisor_empty;
      View divisorEmpty = rootView.findViewById(id);
      if (divisorEmpty == null) {
        break missingId;
      }

      id = R.id.empty_subtitle;
      AppCompatTextView emptySubtitle = (AppCompatTextView) rootView.findViewById(id);
      if (emptySubtitle == null) {
        break missingId;
      }

      id = R.id.feedback_scene;
      View feedbackScene = rootView.findViewById(id);
      if (feedbackScene == null) {
        break missingId;
      }
      // The feedback scene and, next, the header are bound the same way, each at its own place in
      // the lookup order, between emptySubtitle and loading.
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

      id = R.id.subtitle;
      AppCompatTextView subtitle = (AppCompatTextView) rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the root cast throws ClassCastException
      // if the layout's root is not a LinearLayout.
      return new FragmentAssociatedAccountsBinding((LinearLayout) rootView,
          binding_accountManagementToolbar, associatedAccountsContent,
          associatedAccountsEmptyContent, associatedAccountsGroupList, bottomEmptyTitle,
          bottomTitle, container, divisor, divisorEmpty, emptySubtitle, binding_feedbackScene,
          binding_header, loading, subtitle, title);
    }
    // For example, with associated_accounts_content and title both absent, the first break leaves
    // id at R.id.associated_accounts_content, so only that name is in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
