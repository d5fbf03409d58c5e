/*
 * Binds the fragment_family_invite_resend layout, whose LinearLayout root must contain a
 * feedback_scene include, a loading RelativeLayout and a toolbar include. inflate feeds its root
 * to bind, which resolves those ids in that order and wraps the two includes in their bindings. It
 * then returns the instance, or throws a NullPointerException naming the first id it could not
 * find.
 */
package com.selvoro.globoid.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvoro.globoid.connect.R;

public final class FragmentFamilyInviteResendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutFeedbackSceneBinding feedbackScene;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final LayoutGloboToolbarBinding toolbar;

  private FragmentFamilyInviteResendBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutFeedbackSceneBinding feedbackScene, @NonNull RelativeLayout loading,
      @NonNull LayoutGloboToolbarBinding toolbar) {
    this.rootView = rootView;
    this.feedbackScene = feedbackScene;
    this.loading = loading;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyInviteResendBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must place the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyInviteResendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is needed whenever attachToParent is true, since the root is added through
    // parent.addView rather than by the inflater.
    View root = inflater.inflate(R.layout.fragment_family_invite_resend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyInviteResendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id tracks the current lookup, so if feedback_scene is present but loading is missing, the
    // error names loading and toolbar is never searched.
    missingId: {
      id = R.id.feedback_scene;
      View feedbackScene = rootView.findViewById(id);
      if (feedbackScene == null) {
        break missingId;
      }
      LayoutFeedbackSceneBinding binding_feedbackScene = LayoutFeedbackSceneBinding.bind(feedbackScene);

      id = R.id.loading;
      RelativeLayout loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutGloboToolbarBinding binding_toolbar = LayoutGloboToolbarBinding.bind(toolbar);

      // Both includes enter the binding as their nested binding objects. The cast requires bind's
      // root to be a LinearLayout.
      return new FragmentFamilyInviteResendBinding((LinearLayout) rootView, binding_feedbackScene,
          loading, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
