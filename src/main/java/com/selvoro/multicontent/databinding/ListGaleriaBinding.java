/*
 * Holds typed references to the views of the list_galeria layout: a ConstraintLayout root with a
 * Flow helper, three TextViews, an ImageView and four RadiusImageViews numbered 1 to 4. Both
 * inflate overloads inflate that layout and finish in bind, which also works on a view inflated
 * elsewhere. bind resolves every child by ID in field order before constructing, so a returned
 * instance always has all nine views, and a missing one raises an exception naming its ID.
 */
package com.selvoro.multicontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.feed.presentation.component.RadiusImageView;
import com.selvoro.multicontent.R;

public final class ListGaleriaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Flow is a constraint helper that positions the widgets it references in a chain or wrapped
   * rows, so those widgets' placement follows the Flow's rules rather than their own constraints.
   */
  @NonNull
  public final Flow flowView;

  @NonNull
  public final TextView galeriaCaptionTextView;

  @NonNull
  public final TextView galeriaTitleTextView;

  @NonNull
  public final TextView galeriaTotalFotos;

  @NonNull
  public final ImageView imageView;

  /**
   * The four photo views are separate fields, not a collection, so any code that fills them
   * addresses each by its number.
   */
  @NonNull
  public final RadiusImageView itemGaleriaFoto1ImageView;

  @NonNull
  public final RadiusImageView itemGaleriaFoto2ImageView;

  @NonNull
  public final RadiusImageView itemGaleriaFoto3ImageView;

  @NonNull
  public final RadiusImageView itemGaleriaFoto4ImageView;

  private ListGaleriaBinding(@NonNull ConstraintLayout rootView, @NonNull Flow flowView,
      @NonNull TextView galeriaCaptionTextView, @NonNull TextView galeriaTitleTextView,
      @NonNull TextView galeriaTotalFotos, @NonNull ImageView imageView,
      @NonNull RadiusImageView itemGaleriaFoto1ImageView,
      @NonNull RadiusImageView itemGaleriaFoto2ImageView,
      @NonNull RadiusImageView itemGaleriaFoto3ImageView,
      @NonNull RadiusImageView itemGaleriaFoto4ImageView) {
    this.rootView = rootView;
    this.flowView = flowView;
    this.galeriaCaptionTextView = galeriaCaptionTextView;
    this.galeriaTitleTextView = galeriaTitleTextView;
    this.galeriaTotalFotos = galeriaTotalFotos;
    this.imageView = imageView;
    this.itemGaleriaFoto1ImageView = itemGaleriaFoto1ImageView;
    this.itemGaleriaFoto2ImageView = itemGaleriaFoto2ImageView;
    this.itemGaleriaFoto3ImageView = itemGaleriaFoto3ImageView;
    this.itemGaleriaFoto4ImageView = itemGaleriaFoto4ImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListGaleriaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root without a container and its
    // XML layout params unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListGaleriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; attaching happens through addView afterwards,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.list_galeria, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListGaleriaBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check below leaves id set to the ID being searched. For example, if only
    // the third photo view is missing, flowView through foto_2 are found, the break happens at
    // item_galeria_foto_3_image_view, and foto_4 is never searched.
    missingId: {
      id = R.id.flowView;
      // The lookup's result is cast to Flow on assignment, so a view of another class with this ID
      // throws ClassCastException instead of reaching the missing-ID message.
      Flow flowView = ViewBindings.findChildViewById(rootView, id);
      if (flowView == null) {
        break missingId;
      }

      id = R.id.galeria_caption_text_view;
      TextView galeriaCaptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (galeriaCaptionTextView == null) {
        break missingId;
      }

      id = R.id.galeria_title_text_view;
      TextView galeriaTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (galeriaTitleTextView == null) {
        break missingId;
      }

      id = R.id.galeria_total_fotos;
      TextView galeriaTotalFotos = ViewBindings.findChildViewById(rootView, id);
      if (galeriaTotalFotos == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.item_galeria_foto_1_image_view;
      RadiusImageView itemGaleriaFoto1ImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemGaleriaFoto1ImageView == null) {
        break missingId;
      }

      id = R.id.item_galeria_foto_2_image_view;
      RadiusImageView itemGaleriaFoto2ImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemGaleriaFoto2ImageView == null) {
        break missingId;
      }

      id = R.id.item_galeria_foto_3_image_view;
      RadiusImageView itemGaleriaFoto3ImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemGaleriaFoto3ImageView == null) {
        break missingId;
      }

      id = R.id.item_galeria_foto_4_image_view;
      RadiusImageView itemGaleriaFoto4ImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemGaleriaFoto4ImageView == null) {
        break missingId;
      }

      // The unchecked cast requires the layout root to be a ConstraintLayout; any other root
      // throws ClassCastException here, after every child was found.
      return new ListGaleriaBinding((ConstraintLayout) rootView, flowView, galeriaCaptionTextView,
          galeriaTitleTextView, galeriaTotalFotos, imageView, itemGaleriaFoto1ImageView,
          itemGaleriaFoto2ImageView, itemGaleriaFoto3ImageView, itemGaleriaFoto4ImageView);
    }
    // The numeric ID is converted to its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
