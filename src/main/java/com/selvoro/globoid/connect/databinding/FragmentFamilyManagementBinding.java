/*
 * Binds the fragment_family_management layout, including a header, a members section and a
 * products section, each with its own RecyclerView. The inflate overloads build the tree and call
 * bind, which checks each required id in field order. bind turns the account_management_toolbar,
 * feedback_scene and header includes into nested bindings along the way and passes every result to
 * the private constructor. The first id that cannot be found stops binding with a
 * NullPointerException naming it, so a returned instance has no null fields.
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
import com.selvoro.globoid.connect.core.view.components.HtmlTextView;
import com.selvoro.globoid.connect.mobile.components.BottomAction;

public final class FragmentFamilyManagementBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it as the LinearLayout that bind cast it to.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under account_management_toolbar rather than toolbar as in the other layouts, but
   * bound through the same LayoutGloboToolbarBinding.bind.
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
  public final LayoutFeedbackSceneBinding feedbackScene;

  /**
   * Holds the result of LayoutUserHeaderBinding.bind on the header view, while headerContent is a
   * separate LinearLayout found under its own id.
   */
  @NonNull
  public final LayoutUserHeaderBinding header;

  @NonNull
  public final LinearLayout headerContent;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final LinearLayout membersContent;

  @NonNull
  public final RecyclerView membersList;

  @NonNull
  public final LinearLayout productsContent;

  @NonNull
  public final AppCompatTextView productsLink;

  @NonNull
  public final RecyclerView productsList;

  @NonNull
  public final HtmlTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Reached only from bind, once every argument has been found.
   */
  private FragmentFamilyManagementBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutGloboToolbarBinding accountManagementToolbar,
      @NonNull BottomAction bottomAction, @NonNull ConstraintLayout container,
      @NonNull NestedScrollView containerScroll, @NonNull View divisor,
      @NonNull LayoutFeedbackSceneBinding feedbackScene, @NonNull LayoutUserHeaderBinding header,
      @NonNull LinearLayout headerContent, @NonNull RelativeLayout loading,
      @NonNull LinearLayout membersContent, @NonNull RecyclerView membersList,
      @NonNull LinearLayout productsContent, @NonNull AppCompatTextView productsLink,
      @NonNull RecyclerView productsList, @NonNull HtmlTextView subtitle,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.accountManagementToolbar = accountManagementToolbar;
    this.bottomAction = bottomAction;
    this.container = container;
    this.containerScroll = containerScroll;
    this.divisor = divisor;
    this.feedbackScene = feedbackScene;
    this.header = header;
    this.headerContent = headerContent;
    this.loading = loading;
    this.membersContent = membersContent;
    this.membersList = membersList;
    this.productsContent = productsContent;
    this.productsLink = productsLink;
    this.productsList = productsList;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, leaving the root without container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the LayoutParams but is not attached to by the inflater. Attachment, when
    // requested, uses parent.addView and so needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_family_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyManagementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is assigned before its lookup so a break reports the right one. The search starts
    // with account_management_toolbar, so a layout missing both that include and members_list
    // reports only account_management_toolbar.
    missingId: {
      id = R.id.account_management_toolbar;
      View accountManagementToolbar = rootView.findViewById(id);
      if (accountManagementToolbar == null) {
        break missingId;
      }
      // This nested bind call runs before bottom_action is looked up, so any exception it throws
      // surfaces ahead of every later check.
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
      // Binding the header mid-sequence means header_content through title are only searched after
      // LayoutUserHeaderBinding.bind returns.
      LayoutUserHeaderBinding binding_header = LayoutUserHeaderBinding.bind(header);

      id = R.id.header_content;
      LinearLayout headerContent = rootView.findViewById(id);
      if (headerContent == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.members_content;
      LinearLayout membersContent = rootView.findViewById(id);
      if (membersContent == null) {
        break missingId;
      }

      id = R.id.members_list;
      RecyclerView membersList = rootView.findViewById(id);
      if (membersList == null) {
        break missingId;
      }

      id = R.id.products_content;
      LinearLayout productsContent = rootView.findViewById(id);
      if (productsContent == null) {
        break missingId;
      }

      id = R.id.products_link;
      AppCompatTextView productsLink = rootView.findViewById(id);
      if (productsLink == null) {
        break missingId;
      }

      id = R.id.products_list;
      RecyclerView productsList = rootView.findViewById(id);
      if (productsList == null) {
        break missingId;
      }

      id = R.id.subtitle;
      HtmlTextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The argument order must match the constructor: the three nested bindings sit where their
      // include views were found. The root must be a LinearLayout or the cast fails.
      return new FragmentFamilyManagementBinding((LinearLayout) rootView,
          binding_accountManagementToolbar, bottomAction, container, containerScroll, divisor,
          binding_feedbackScene, binding_header, headerContent, loading, membersContent, membersList,
          productsContent, productsLink, productsList, subtitle, title);
    }
    // Converts the failing int id into its package:type/entry name, so the message ends with
    // something like id/products_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
