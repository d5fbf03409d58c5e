/*
 * Holds typed references to the post_type_shortz_mc layout: a ConstraintLayout root containing a
 * CardView and a RailLayout from the shortsvideos plug-and-play package. Both inflate overloads
 * inflate that layout and finish in bind, which finds the two children by ID, in order, before
 * constructing. If either child is absent, bind throws an exception naming that view's resource
 * ID, so a returned instance always has both fields set.
 */
package com.selvoro.multicontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.multicontent.R;
import com.selvoro.shortsvideos.plugplay.presentation.rail.RailLayout;

public final class PostTypeShortzMcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView llPostTypeShortzContainer;

  @NonNull
  public final RailLayout plugAndPlay;

  private PostTypeShortzMcBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView llPostTypeShortzContainer, @NonNull RailLayout plugAndPlay) {
    this.rootView = rootView;
    this.llPostTypeShortzContainer = llPostTypeShortzContainer;
    this.plugAndPlay = plugAndPlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostTypeShortzMcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostTypeShortzMcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is attached later with addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.post_type_shortz_mc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostTypeShortzMcBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the block by break keeps id at the lookup that failed; ll_post_type_shortz_container
    // is checked before plugAndPlay, so it is the one reported when both are absent.
    missingId: {
      id = R.id.ll_post_type_shortz_container;
      CardView llPostTypeShortzContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPostTypeShortzContainer == null) {
        break missingId;
      }

      id = R.id.plugAndPlay;
      // The lookup result is cast to RailLayout on assignment; a view of another class with this
      // ID throws ClassCastException instead of the missing-ID message.
      RailLayout plugAndPlay = ViewBindings.findChildViewById(rootView, id);
      if (plugAndPlay == null) {
        break missingId;
      }

      // An unchecked cast: the inflated root must be a ConstraintLayout, or this throws
      // ClassCastException.
      return new PostTypeShortzMcBinding((ConstraintLayout) rootView, llPostTypeShortzContainer,
          plugAndPlay);
    }
    // The numeric ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
