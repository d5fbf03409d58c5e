/*
 * Collects the views of the fragment_family_member_management layout into final typed fields. An
 * instance comes either from inflate, which builds the layout and hands its root to bind, or from
 * bind applied to an existing tree. bind resolves twelve children in a fixed order. Four of them
 * (toolbar, feedback scene, header, owner) are included layouts, which it wraps in their own
 * binding classes. If any lookup yields null, bind throws with that view's resource name instead
 * of returning a partly filled object.
 */
package com.selvoro.globoid.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.selvoro.globoid.connect.R;
import com.selvoro.globoid.connect.mobile.components.BottomAction;

public final class FragmentFamilyMemberManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
   * The header ID belongs to an included layout, so this field exposes that layout's binding
   * rather than a bare View.
   */
  @NonNull
  public final LayoutUserHeaderBinding header;

  @NonNull
  public final RelativeLayout loading;

  /**
   * owner reuses the family-member list-item layout's binding, so its child views are reached
   * through this object, not directly on the fragment binding.
   */
  @NonNull
  public final ViewFamilyMemberListItemBinding owner;

  /**
   * A plain TextView, unlike the AppCompatTextView fields, so the layout must declare this element
   * with a type assignable to TextView.
   */
  @NonNull
  public final TextView productsLink;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Only bind calls this constructor, and it passes nothing until all twelve lookups have returned
   * non-null.
   */
  private FragmentFamilyMemberManagementBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutGloboToolbarBinding accountManagementToolbar,
      @NonNull BottomAction bottomAction, @NonNull ConstraintLayout container,
      @NonNull NestedScrollView containerScroll, @NonNull View divisor,
      @NonNull LayoutFeedbackSceneBinding feedbackScene, @NonNull LayoutUserHeaderBinding header,
      @NonNull RelativeLayout loading, @NonNull ViewFamilyMemberListItemBinding owner,
      @NonNull TextView productsLink, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.accountManagementToolbar = accountManagementToolbar;
    this.bottomAction = bottomAction;
    this.container = container;
    this.containerScroll = containerScroll;
    this.divisor = divisor;
    this.feedbackScene = feedbackScene;
    this.header = header;
    this.loading = loading;
    this.owner = owner;
    this.productsLink = productsLink;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyMemberManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into layout params until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyMemberManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching. The parent is used here only to build
    // layout params; attaching happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_family_member_management, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true. The view is added before bind
      // runs, so it stays attached even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyMemberManagementBinding bind(@NonNull View rootView) {
    int id;
    // A break from anywhere in this block skips the return and reaches the exception, carrying the
    // current value of id.
    missingId: {
      id = R.id.account_management_toolbar;
      View accountManagementToolbar = rootView.findViewById(id);
      if (accountManagementToolbar == null) {
        break missingId;
      }
      // The toolbar binding resolves its own children and may throw first, naming an ID inside the
      // toolbar layout.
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
      // The lookup order decides which ID gets reported. With header and owner both absent, the
      // message names header, because its check comes earlier and breaks first.
      LayoutUserHeaderBinding binding_header = LayoutUserHeaderBinding.bind(header);

      id = R.id.loading;
      RelativeLayout loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.owner;
      View owner = rootView.findViewById(id);
      if (owner == null) {
        break missingId;
      }
      // A failure inside ViewFamilyMemberListItemBinding.bind propagates from here, so a problem
      // in the list-item layout also stops this binding.
      ViewFamilyMemberListItemBinding binding_owner = ViewFamilyMemberListItemBinding.bind(owner);

      id = R.id.products_link;
      TextView productsLink = rootView.findViewById(id);
      if (productsLink == null) {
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

      // The argument order must match the constructor's parameters. All of them are non-null at
      // this point because every null check above broke out of the block.
      return new FragmentFamilyMemberManagementBinding((LinearLayout) rootView,
          binding_accountManagementToolbar, bottomAction, container, containerScroll, divisor,
          binding_feedbackScene, binding_header, loading, binding_owner, productsLink, subtitle,
          title);
    }
    // getResourceName gives the ID as package:type/entry. For example, a missing products_link
    // leaves id at R.id.products_link, and the message ends in :id/products_link.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
