/*
 * Binds multicontent_fragment, whose CoordinatorLayout root holds two container frames, a
 * ComposeView for reactions, a ConstraintLayout and two plain views. inflate inflates detached,
 * attaches to parent only on request, and hands the view to bind. bind resolves six child ids in
 * order, with the root cast placed after the first lookup. It builds the binding only when every
 * lookup succeeds and otherwise throws NullPointerException naming the first missing id.
 */
package com.selvoro.appsplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.appsplatform.R;

public final class MulticontentFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View alrotorView;

  /**
   * The root itself, so this field and rootView are the same CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout fragmentMultiContent;

  @NonNull
  public final FrameLayout fragmentMulticontentContainer;

  @NonNull
  public final FrameLayout mainContainerGalery;

  @NonNull
  public final ComposeView reactionContainer;

  @NonNull
  public final ConstraintLayout reactionsComponent;

  @NonNull
  public final View view2;

  private MulticontentFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View alrotorView, @NonNull CoordinatorLayout fragmentMultiContent,
      @NonNull FrameLayout fragmentMulticontentContainer, @NonNull FrameLayout mainContainerGalery,
      @NonNull ComposeView reactionContainer, @NonNull ConstraintLayout reactionsComponent,
      @NonNull View view2) {
    this.rootView = rootView;
    this.alrotorView = alrotorView;
    this.fragmentMultiContent = fragmentMultiContent;
    this.fragmentMulticontentContainer = fragmentMulticontentContainer;
    this.mainContainerGalery = mainContainerGalery;
    this.reactionContainer = reactionContainer;
    this.reactionsComponent = reactionsComponent;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MulticontentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached view without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MulticontentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching happens below through addView.
    View root = inflater.inflate(R.layout.multicontent_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MulticontentFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the throw; the return inside runs only
    // when all six children are present.
    missingId: {
      // This check runs before the root cast, so a missing alrotor_view is reported before a
      // wrong root type would be.
      id = R.id.alrotor_view;
      View alrotorView = ViewBindings.findChildViewById(rootView, id);
      if (alrotorView == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails here with ClassCastException once
      // alrotor_view has been found.
      CoordinatorLayout fragmentMultiContent = (CoordinatorLayout) rootView;

      id = R.id.fragment_multicontent_container;
      FrameLayout fragmentMulticontentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMulticontentContainer == null) {
        break missingId;
      }

      id = R.id.main_container_galery;
      FrameLayout mainContainerGalery = ViewBindings.findChildViewById(rootView, id);
      if (mainContainerGalery == null) {
        break missingId;
      }

      id = R.id.reaction_container;
      // Assigned as ComposeView, so a view with this id of another class fails with
      // ClassCastException rather than a missing-view error.
      ComposeView reactionContainer = ViewBindings.findChildViewById(rootView, id);
      if (reactionContainer == null) {
        break missingId;
      }

      id = R.id.reactionsComponent;
      ConstraintLayout reactionsComponent = ViewBindings.findChildViewById(rootView, id);
      if (reactionsComponent == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root appears twice, once as rootView and once as fragmentMultiContent, after both
      // casts succeed.
      return new MulticontentFragmentBinding((CoordinatorLayout) rootView, alrotorView,
          fragmentMultiContent, fragmentMulticontentContainer, mainContainerGalery,
          reactionContainer, reactionsComponent, view2);
    }
    // id holds the id whose lookup returned null, and getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
