/*
 * Wraps one inflated tutorial layout, exposing its two guidelines and three image views as typed
 * fields so callers skip repeated lookups. Both inflate overloads build the view tree and end in
 * bind. bind resolves every required child once, throws if any is absent, and builds a holder
 * whose fields never change. getRoot returns the ConstraintLayout that was bound.
 */
package com.selvoro.shortvideos.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.shortvideos.ui.R;

public final class TutorialLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline firstGuideline;

  @NonNull
  public final ImageView nextView;

  @NonNull
  public final ImageView pauseView;

  @NonNull
  public final ImageView previousView;

  @NonNull
  public final Guideline secondGuideline;

  /**
   * Holds the same object as rootView, since bind casts the root itself instead of looking up a
   * child for it.
   */
  @NonNull
  public final ConstraintLayout tutorial;

  private TutorialLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline firstGuideline, @NonNull ImageView nextView, @NonNull ImageView pauseView,
      @NonNull ImageView previousView, @NonNull Guideline secondGuideline,
      @NonNull ConstraintLayout tutorial) {
    this.rootView = rootView;
    this.firstGuideline = firstGuideline;
    this.nextView = nextView;
    this.pauseView = pauseView;
    this.previousView = previousView;
    this.secondGuideline = secondGuideline;
    this.tutorial = tutorial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params here;
    // attaching happens by hand below, and a true attachToParent with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.tutorial_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialLayoutBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is reported below.
    int id;
    // Each step stores its id before searching, so when a break fires, id names exactly the
    // missing child; checks run in this fixed order and later children are never examined.
    missingId: {
      id = R.id.first_guideline;
      Guideline firstGuideline = ViewBindings.findChildViewById(rootView, id);
      if (firstGuideline == null) {
        break missingId;
      }

      id = R.id.next_view;
      ImageView nextView = ViewBindings.findChildViewById(rootView, id);
      if (nextView == null) {
        break missingId;
      }

      id = R.id.pause_view;
      ImageView pauseView = ViewBindings.findChildViewById(rootView, id);
      if (pauseView == null) {
        break missingId;
      }

      id = R.id.previous_view;
      ImageView previousView = ViewBindings.findChildViewById(rootView, id);
      if (previousView == null) {
        break missingId;
      }

      id = R.id.second_guideline;
      Guideline secondGuideline = ViewBindings.findChildViewById(rootView, id);
      if (secondGuideline == null) {
        break missingId;
      }

      // This cast runs only after every child is found, so a root that is not a ConstraintLayout
      // fails with a ClassCastException, not a missing-view error.
      ConstraintLayout tutorial = (ConstraintLayout) rootView;

      return new TutorialLayoutBinding((ConstraintLayout) rootView, firstGuideline, nextView,
          pauseView, previousView, secondGuideline, tutorial);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
