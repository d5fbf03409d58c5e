/*
 * Binds the associated-providers layout to typed fields: a toolbar, a content container with a
 * RecyclerView list, titles, a divisor, a loading RelativeLayout, a feedback scene and a user
 * header. The inflate overloads build the tree and pass its root to bind. bind looks up each id in
 * turn and turns the three included layouts into their own bindings. The private constructor
 * receives only views that were found. The first missing id stops the search and is named in a
 * NullPointerException.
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
 * The constructor is private and bind reaches it only after eleven successful lookups, so every
 * field here is non-null for the life of the instance.
 */
public final class FragmentAssociatedProvidersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutGloboToolbarBinding accountManagementToolbar;

  @NonNull
  public final ConstraintLayout associatedProvidersContent;

  /**
   * Only the list view is bound; its adapter and layout manager are left for the caller to set.
   */
  @NonNull
  public final RecyclerView associatedProvidersList;

  @NonNull
  public final AppCompatTextView bottomTitle;

  @NonNull
  public final NestedScrollView container;

  /**
   * Kept as a plain View with no cast in bind, so the lookup accepts any widget type under
   * divisor.
   */
  @NonNull
  public final View divisor;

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

  private FragmentAssociatedProvidersBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutGloboToolbarBinding accountManagementToolbar,
      @NonNull ConstraintLayout associatedProvidersContent,
      @NonNull RecyclerView associatedProvidersList, @NonNull AppCompatTextView bottomTitle,
      @NonNull NestedScrollView container, @NonNull View divisor,
      @NonNull LayoutFeedbackSceneBinding feedbackScene, @NonNull LayoutUserHeaderBinding header,
      @NonNull RelativeLayout loading, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.accountManagementToolbar = accountManagementToolbar;
    this.associatedProvidersContent = associatedProvidersContent;
    this.associatedProvidersList = associatedProvidersList;
    this.bottomTitle = bottomTitle;
    this.container = container;
    this.divisor = divisor;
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

  @NonNull
  public static FragmentAssociatedProvidersBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as calling the other overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssociatedProvidersBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, lets the inflater build layout params for the root; attaching is
    // done separately below, so it cannot happen twice.
    View root = inflater.inflate(R.layout.fragment_associated_providers, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Must be given this layout's root, because findViewById searches only that view and its
   * descendants. A widget of the wrong type under an id throws ClassCastException at its cast
   * rather than the missing-view exception.
   */
  @NonNull
  public static FragmentAssociatedProvidersBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.account_management_toolbar;
      View accountManagementToolbar = rootView.findViewById(id);
      if (accountManagementToolbar == null) {
        break missingId;
      }
      // The nested bind runs right after the toolbar view is found, so a failure inside that
      // layout comes before the later ids are checked.
      LayoutGloboToolbarBinding binding_accountManagementToolbar = LayoutGloboToolbarBinding.bind(accountManagementToolbar);

      id = R.id.associated_providers_content;
      ConstraintLayout associatedProvidersContent = (ConstraintLayout) rootView.findViewById(id);
      if (associatedProvidersContent == null) {
        break missingId;
      }

      id = R.id.associated_providers_list;
      RecyclerView associatedProvidersList = (RecyclerView) rootView.findViewById(id);
      if (associatedProvidersList == null) {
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

      id = R.id.feedback_scene;
      View feedbackScene = rootView.findViewById(id);
      if (feedbackScene == null) {
        break missingId;
      }
      // The feedback scene is bound the same way, and the header follows it, in their place in the
      // lookup order.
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

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout; it
      // runs only after every lookup passed.
      return new FragmentAssociatedProvidersBinding((LinearLayout) rootView,
          binding_accountManagementToolbar, associatedProvidersContent, associatedProvidersList,
          bottomTitle, container, divisor, binding_feedbackScene, binding_header, loading,
          subtitle, title);
    }
    // For example, if divisor is absent but every earlier view is present, the break leaves id at
    // R.id.divisor, and getResourceName turns it into the package:type/entry name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
