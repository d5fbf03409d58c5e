/*
 * Binds a list item layout with seven required children under a ConstraintLayout root, among them
 * three CardViews, a MediaButton and two TextViews. inflate builds the view tree and passes its
 * root to bind. bind looks the children up one by one and reaches the private constructor only
 * when all seven were found. Callers then hold each view as a public final field, fixed for the
 * life of the binding. A failed lookup ends bind with an exception instead.
 */
package com.selvoro.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.feed.R;
import com.selvoro.feed.presentation.component.media_button.MediaButton;

public final class TabsMateriaViewholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardImage;

  @NonNull
  public final MediaButton materiaBotaoMedia;

  @NonNull
  public final TextView materiaCardDescription;

  @NonNull
  public final ImageView materiaCardImage;

  @NonNull
  public final CardView materiaContainer;

  @NonNull
  public final CardView redirectLayout;

  @NonNull
  public final TextView redirectTitle;

  /**
   * Private, so bind is the only way to create a binding, and every argument has already passed
   * its null check there.
   */
  private TabsMateriaViewholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardImage, @NonNull MediaButton materiaBotaoMedia,
      @NonNull TextView materiaCardDescription, @NonNull ImageView materiaCardImage,
      @NonNull CardView materiaContainer, @NonNull CardView redirectLayout,
      @NonNull TextView redirectTitle) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.materiaBotaoMedia = materiaBotaoMedia;
    this.materiaCardDescription = materiaCardDescription;
    this.materiaCardImage = materiaCardImage;
    this.materiaContainer = materiaContainer;
    this.redirectLayout = redirectLayout;
    this.redirectTitle = redirectTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsMateriaViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsMateriaViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tabs_materia_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsMateriaViewholderBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.cardImage;
      CardView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      // Each lookup both checks presence and casts to the field type. A view with this ID that is
      // not a MediaButton throws ClassCastException here rather than the missing-view exception.
      id = R.id.materia_botao_media;
      MediaButton materiaBotaoMedia = ViewBindings.findChildViewById(rootView, id);
      if (materiaBotaoMedia == null) {
        break missingId;
      }

      id = R.id.materia_card_description;
      TextView materiaCardDescription = ViewBindings.findChildViewById(rootView, id);
      if (materiaCardDescription == null) {
        break missingId;
      }

      id = R.id.materia_card_image;
      ImageView materiaCardImage = ViewBindings.findChildViewById(rootView, id);
      if (materiaCardImage == null) {
        break missingId;
      }

      // Seven lookups run before construction. If both materiaContainer and redirectTitle were
      // absent, id would stop here at materiaContainer, since the block breaks at the first
      // failure.
      id = R.id.materiaContainer;
      CardView materiaContainer = ViewBindings.findChildViewById(rootView, id);
      if (materiaContainer == null) {
        break missingId;
      }

      id = R.id.redirectLayout;
      CardView redirectLayout = ViewBindings.findChildViewById(rootView, id);
      if (redirectLayout == null) {
        break missingId;
      }

      id = R.id.redirectTitle;
      TextView redirectTitle = ViewBindings.findChildViewById(rootView, id);
      if (redirectTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null, which is what lets every field
      // carry @NonNull.
      return new TabsMateriaViewholderBinding((ConstraintLayout) rootView, cardImage,
          materiaBotaoMedia, materiaCardDescription, materiaCardImage, materiaContainer,
          redirectLayout, redirectTitle);
    }
    // Only reached through a break, so id is always the ID of the lookup that just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
