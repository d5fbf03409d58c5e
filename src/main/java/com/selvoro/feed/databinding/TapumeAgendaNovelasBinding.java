/*
 * Binds a layout of seven required children under a ConstraintLayout root, three of which are
 * themselves ConstraintLayouts nested inside it. inflate creates the tree, optionally adds it to a
 * parent, and hands the root to bind. bind finds every child by ID and only then runs the private
 * constructor. Because each field is public and final, callers share these exact view objects for
 * the binding's life and can change the views but not the references.
 */
package com.selvoro.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.feed.R;

public final class TapumeAgendaNovelasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * Declared as plain View, so bind accepts any view class under this ID and callers get only the
   * base View API for it.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final Button tapumeButton;

  /**
   * The nested containers are separate views from rootView, which getRoot returns. rootView is the
   * object passed into bind, not one found by ID.
   */
  @NonNull
  public final ConstraintLayout tapumeContainer;

  @NonNull
  public final ImageView tapumeImage;

  @NonNull
  public final TextView tapumeSubtitle;

  @NonNull
  public final ConstraintLayout titlesContainer;

  private TapumeAgendaNovelasBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentContainer, @NonNull View lineView,
      @NonNull Button tapumeButton, @NonNull ConstraintLayout tapumeContainer,
      @NonNull ImageView tapumeImage, @NonNull TextView tapumeSubtitle,
      @NonNull ConstraintLayout titlesContainer) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.lineView = lineView;
    this.tapumeButton = tapumeButton;
    this.tapumeContainer = tapumeContainer;
    this.tapumeImage = tapumeImage;
    this.tapumeSubtitle = tapumeSubtitle;
    this.titlesContainer = titlesContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TapumeAgendaNovelasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TapumeAgendaNovelasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call must not attach, so it returns the layout root instead of parent. That root
    // is what bind casts to ConstraintLayout, and passing a parent here still gives the root its
    // layout params.
    View root = inflater.inflate(R.layout.tapume_agenda_novelas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TapumeAgendaNovelasBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // findChildViewById looks among rootView's descendants, so an ID set only on the root itself
      // would not count and would end bind here as missing.
      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.tapume_button;
      Button tapumeButton = ViewBindings.findChildViewById(rootView, id);
      if (tapumeButton == null) {
        break missingId;
      }

      id = R.id.tapume_container;
      ConstraintLayout tapumeContainer = ViewBindings.findChildViewById(rootView, id);
      if (tapumeContainer == null) {
        break missingId;
      }

      id = R.id.tapume_image;
      ImageView tapumeImage = ViewBindings.findChildViewById(rootView, id);
      if (tapumeImage == null) {
        break missingId;
      }

      id = R.id.tapume_subtitle;
      TextView tapumeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tapumeSubtitle == null) {
        break missingId;
      }

      id = R.id.titles_container;
      ConstraintLayout titlesContainer = ViewBindings.findChildViewById(rootView, id);
      if (titlesContainer == null) {
        break missingId;
      }

      // With seven checks in sequence, a layout missing both the subtitle and the titles container
      // reports the subtitle, since its check comes first and the block breaks there.
      return new TapumeAgendaNovelasBinding((ConstraintLayout) rootView, contentContainer, lineView,
          tapumeButton, tapumeContainer, tapumeImage, tapumeSubtitle, titlesContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
