/*
 * Gives typed access to the profile selection layout: scroll container, divider, feedback scene,
 * loading view, profile grid, title and toolbar. Construction always goes through bind, whether
 * reached from inflate or called directly on an existing tree. bind checks each id in turn and
 * wraps the feedback scene and toolbar in their own bindings before calling the private
 * constructor.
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

/**
 * Holds the management binding's views plus feedbackScene and loading, so the two classes are not
 * interchangeable.
 */
public final class FragmentProfileSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView container;

  @NonNull
  public final View divisor;

  /**
   * Wrapper over the included feedback view; the view itself is reached through its getRoot.
   */
  @NonNull
  public final LayoutFeedbackSceneBinding feedbackScene;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final RecyclerView profilesGrid;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final LayoutGloboToolbarBinding toolbar;

  private FragmentProfileSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView container, @NonNull View divisor,
      @NonNull LayoutFeedbackSceneBinding feedbackScene, @NonNull RelativeLayout loading,
      @NonNull RecyclerView profilesGrid, @NonNull AppCompatTextView title,
      @NonNull LayoutGloboToolbarBinding toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.divisor = divisor;
    this.feedbackScene = feedbackScene;
    this.loading = loading;
    this.profilesGrid = profilesGrid;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: no parent and no attach.
   */
  @NonNull
  public static FragmentProfileSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile_selection, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Seven lookups in order container, divisor, feedback_scene, loading, profiles_grid, title,
   * toolbar; the first null leaves the labelled block with id still set to that view's id.
   */
  @NonNull
  public static FragmentProfileSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.container;
      NestedScrollView container = rootView.findViewById(id);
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
      // Runs before loading is looked up, so a broken feedback scene is reported even when later
      // views are also missing.
      LayoutFeedbackSceneBinding binding_feedbackScene = LayoutFeedbackSceneBinding.bind(feedbackScene);

      id = R.id.loading;
      RelativeLayout loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.profiles_grid;
      RecyclerView profilesGrid = rootView.findViewById(id);
      if (profilesGrid == null) {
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

      // Only after every check passes is the root cast and the binding created.
      return new FragmentProfileSelectionBinding((LinearLayout) rootView, container, divisor,
          binding_feedbackScene, loading, profilesGrid, title, binding_toolbar);
    }
    // With profiles_grid missing, for example, the message ends in that id's resource name, in
    // package:id/profiles_grid form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
