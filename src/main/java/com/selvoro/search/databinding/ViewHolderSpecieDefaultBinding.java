/*
 * Binds a species row layout holding text labels, a thumbnail with its card container and mask, a
 * separator, and an included video-details block exposed as its own SpecieVideoDetailsBinding.
 * bind walks the children in a fixed order and takes the root itself as the item container. After
 * finding the video_details view, it delegates to SpecieVideoDetailsBinding.bind for the nested
 * views. Any missing view, outer or nested, ends binding with a NullPointerException naming it, so
 * a returned instance has every field and every nested field non-null.
 */
package com.selvoro.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.search.R;

public final class ViewHolderSpecieDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView especialPubLabel;

  /**
   * The root view itself, not a child: bind assigns it directly, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout itemSpeciesContainer;

  @NonNull
  public final AppCompatTextView speciesDescription;

  @NonNull
  public final AppCompatTextView speciesMetadata;

  @NonNull
  public final View speciesSeparator;

  @NonNull
  public final AppCompatImageView thumbnail;

  @NonNull
  public final CardView thumbnailContainer;

  @NonNull
  public final AppCompatImageView thumbnailMask;

  @NonNull
  public final AppCompatTextView title;

  /**
   * A nested binding rather than a view; its own root is the video_details view found inside this
   * layout.
   */
  @NonNull
  public final SpecieVideoDetailsBinding videoDetails;

  private ViewHolderSpecieDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView especialPubLabel,
      @NonNull ConstraintLayout itemSpeciesContainer,
      @NonNull AppCompatTextView speciesDescription, @NonNull AppCompatTextView speciesMetadata,
      @NonNull View speciesSeparator, @NonNull AppCompatImageView thumbnail,
      @NonNull CardView thumbnailContainer, @NonNull AppCompatImageView thumbnailMask,
      @NonNull AppCompatTextView title, @NonNull SpecieVideoDetailsBinding videoDetails) {
    this.rootView = rootView;
    this.especialPubLabel = especialPubLabel;
    this.itemSpeciesContainer = itemSpeciesContainer;
    this.speciesDescription = speciesDescription;
    this.speciesMetadata = speciesMetadata;
    this.speciesSeparator = speciesSeparator;
    this.thumbnail = thumbnail;
    this.thumbnailContainer = thumbnailContainer;
    this.thumbnailMask = thumbnailMask;
    this.title = title;
    this.videoDetails = videoDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderSpecieDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderSpecieDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the row root for bind. A parent, if any, only resolves layout
    // params before the optional manual addView, which needs it non-null.
    View root = inflater.inflate(R.layout.view_holder_specie_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderSpecieDefaultBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the shared error path names the failed one.
    int id;
    missingId: {
      id = R.id.especial_pub_label;
      AppCompatTextView especialPubLabel = ViewBindings.findChildViewById(rootView, id);
      if (especialPubLabel == null) {
        break missingId;
      }

      // There is no lookup for the container: the root is cast directly. A root that is not a
      // ConstraintLayout therefore throws ClassCastException here rather than reporting a missing
      // id.
      ConstraintLayout itemSpeciesContainer = (ConstraintLayout) rootView;

      id = R.id.species_description;
      AppCompatTextView speciesDescription = ViewBindings.findChildViewById(rootView, id);
      if (speciesDescription == null) {
        break missingId;
      }

      id = R.id.species_metadata;
      AppCompatTextView speciesMetadata = ViewBindings.findChildViewById(rootView, id);
      if (speciesMetadata == null) {
        break missingId;
      }

      id = R.id.species_separator;
      View speciesSeparator = ViewBindings.findChildViewById(rootView, id);
      if (speciesSeparator == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      AppCompatImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnail_container;
      CardView thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailContainer == null) {
        break missingId;
      }

      id = R.id.thumbnail_mask;
      AppCompatImageView thumbnailMask = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailMask == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video_details;
      // Found as a plain View because its children are resolved by the nested binding below.
      View videoDetails = ViewBindings.findChildViewById(rootView, id);
      if (videoDetails == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException for a missing duration, circle
      // background or play icon, and that exception propagates straight out. The error names the
      // nested id, not video_details, since this method's error path is skipped.
      SpecieVideoDetailsBinding binding_videoDetails = SpecieVideoDetailsBinding.bind(videoDetails);

      return new ViewHolderSpecieDefaultBinding((ConstraintLayout) rootView, especialPubLabel,
          itemSpeciesContainer, speciesDescription, speciesMetadata, speciesSeparator, thumbnail,
          thumbnailContainer, thumbnailMask, title, binding_videoDetails);
    }
    // Only outer lookups reach here. For example, a missing thumbnail_mask stops binding before
    // title and video_details are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
