/*
 * Gives typed access to the recirculation_card view, a CardView holding one image and one title
 * text. The inflate overloads inflate without attaching, add the root to the parent only on
 * request, and pass it to bind, which requires both children by ID and throws naming the first one
 * absent.
 */
package com.selvoro.shortvideos.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.shortvideos.ui.R;

public final class RecirculationCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView recirculationCardImage;

  @NonNull
  public final TextView recirculationCardTitle;

  private RecirculationCardBinding(@NonNull CardView rootView,
      @NonNull ImageView recirculationCardImage, @NonNull TextView recirculationCardTitle) {
    this.rootView = rootView;
    this.recirculationCardImage = recirculationCardImage;
    this.recirculationCardTitle = recirculationCardTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecirculationCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the returned card is detached and the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecirculationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recirculation_card, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecirculationCardBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource ID for the error message.
    int id;
    // Lookup order decides the error: if both children are missing, the message names the image,
    // since it is checked first.
    missingId: {
      ImageView recirculationCardImage = ViewBindings.findChildViewById(rootView,
          R.id.recirculation_card_image);
      if (recirculationCardImage == null) {
        id = R.id.recirculation_card_image;
        break missingId;
      }
      TextView recirculationCardTitle = ViewBindings.findChildViewById(rootView,
          R.id.recirculation_card_title);
      if (recirculationCardTitle == null) {
        id = R.id.recirculation_card_title;
        break missingId;
      }
      // The root must be a CardView for this cast to pass.
      return new RecirculationCardBinding((CardView) rootView, recirculationCardImage,
          recirculationCardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
