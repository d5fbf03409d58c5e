/*
 * Resolves the nine views of the fragment_home layout into final typed fields. Callers get an
 * instance from inflate, which inflates the layout and hands the root to bind, or from bind on an
 * existing tree. bind checks each ID in turn, wraps the included toolbar and feedback scene in
 * their own bindings, and throws with the first missing ID's resource name. The resulting object
 * has no mutable state.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selvoro.globoid.connect.R;
import com.selvoro.globoid.connect.core.view.components.UserAvatarImageView;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Only getRoot returns this field. bind requires the root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutGloboToolbarBinding accountManagementToolbar;

  @NonNull
  public final NestedScrollView container;

  @NonNull
  public final AppCompatTextView email;

  /**
   * A nested binding, because feedback_scene is an included layout whose children
   * LayoutFeedbackSceneBinding.bind resolves.
   */
  @NonNull
  public final LayoutFeedbackSceneBinding feedbackScene;

  @NonNull
  public final AppCompatTextView footer;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final RecyclerView menu;

  /**
   * Typed as the app's UserAvatarImageView component, so the layout element with this ID must be
   * that class or a subclass.
   */
  @NonNull
  public final UserAvatarImageView profileImage;

  @NonNull
  public final AppCompatTextView userName;

  /**
   * Private, so every instance comes from bind with all nine references present.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutGloboToolbarBinding accountManagementToolbar,
      @NonNull NestedScrollView container, @NonNull AppCompatTextView email,
      @NonNull LayoutFeedbackSceneBinding feedbackScene, @NonNull AppCompatTextView footer,
      @NonNull RelativeLayout loading, @NonNull RecyclerView menu,
      @NonNull UserAvatarImageView profileImage, @NonNull AppCompatTextView userName) {
    this.rootView = rootView;
    this.accountManagementToolbar = accountManagementToolbar;
    this.container = container;
    this.email = email;
    this.feedbackScene = feedbackScene;
    this.footer = footer;
    this.loading = loading;
    this.menu = menu;
    this.profileImage = profileImage;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes have no container to produce layout params
    // until it is added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching to the addView call below. parent is used only to build layout
    // params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because bind runs after addView, a missing ID raises an exception with the root already
    // attached.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id is updated before every lookup so that the throw after the block reports the view that
    // failed.
    int id;
    // Breaking out of this block is the only path to the exception; falling through to the end
    // without a break would skip the final return.
    missingId: {
      id = R.id.account_management_toolbar;
      View accountManagementToolbar = rootView.findViewById(id);
      if (accountManagementToolbar == null) {
        break missingId;
      }
      // The nested toolbar bind may itself throw, naming an ID from inside the included toolbar
      // layout.
      LayoutGloboToolbarBinding binding_accountManagementToolbar = LayoutGloboToolbarBinding.bind(accountManagementToolbar);

      id = R.id.container;
      NestedScrollView container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.email;
      AppCompatTextView email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.feedback_scene;
      View feedbackScene = rootView.findViewById(id);
      if (feedbackScene == null) {
        break missingId;
      }
      LayoutFeedbackSceneBinding binding_feedbackScene = LayoutFeedbackSceneBinding.bind(feedbackScene);

      id = R.id.footer;
      AppCompatTextView footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      // If both menu and profile_image are missing, only menu is reported, because its check comes
      // first.
      id = R.id.menu;
      RecyclerView menu = rootView.findViewById(id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.profile_image;
      UserAvatarImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.user_name;
      AppCompatTextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // All lookups succeeded by this point. The LinearLayout cast is the last thing that can
      // fail, and it throws ClassCastException rather than the missing-view message.
      return new FragmentHomeBinding((LinearLayout) rootView, binding_accountManagementToolbar,
          container, email, binding_feedbackScene, footer, loading, menu, profileImage, userName);
    }
    // getResourceName returns package:type/entry, so a missing footer gives a message ending in
    // :id/footer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
