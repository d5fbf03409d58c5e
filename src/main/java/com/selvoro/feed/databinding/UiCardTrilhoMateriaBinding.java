/*
 * Binds the ui_card_trilho_materia layout into one object: nested bindings for the item and banner
 * includes and a direct reference to a text view. Callers get an instance from inflate or from
 * bind on an existing view. bind walks the three children in order, binding each include through
 * its own class, and throws a NullPointerException naming the first id it cannot find. The
 * instance keeps the root as a ConstraintLayout, which getRoot returns.
 */
package com.selvoro.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.selvoro.feed.R;

/**
 * This file stands in for the ViewBinding class the build generates from layout/ui_card_trilho_materia.xml (its views are the ones the code reaches).
 */
public final class UiCardTrilhoMateriaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding of the included item; reach its image, text and play views through this field.
   */
  @NonNull
  public final UiItemTrilhoBinding cardTrilhoMateriaItem;

  @NonNull
  public final UiBannerTrilhoBinding cardTrilhoMateriaBanner;

  @NonNull
  public final TextView cardTrilhoMateriaTextView;

  private UiCardTrilhoMateriaBinding(@NonNull ConstraintLayout rootView, @NonNull UiItemTrilhoBinding cardTrilhoMateriaItem, @NonNull UiBannerTrilhoBinding cardTrilhoMateriaBanner, @NonNull TextView cardTrilhoMateriaTextView) {
    this.rootView = rootView;
    this.cardTrilhoMateriaItem = cardTrilhoMateriaItem;
    this.cardTrilhoMateriaBanner = cardTrilhoMateriaBanner;
    this.cardTrilhoMateriaTextView = cardTrilhoMateriaTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiCardTrilhoMateriaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiCardTrilhoMateriaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToRoot) {
    // The root is inflated detached so bind gets the layout's root; with attachToRoot true, parent
    // must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.ui_card_trilho_materia, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiCardTrilhoMateriaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_trilho_materia_item;
      View cardTrilhoMateriaItem = ViewBindings.findChildViewById(rootView, id);
      if (cardTrilhoMateriaItem == null) {
        break missingId;
      }
      // Fails inside UiItemTrilhoBinding.bind if the included view is not a ConstraintLayout or
      // lacks one of its six inner views.
      UiItemTrilhoBinding binding_cardTrilhoMateriaItem = UiItemTrilhoBinding.bind(cardTrilhoMateriaItem);

      id = R.id.card_trilho_materia_banner;
      View cardTrilhoMateriaBanner = ViewBindings.findChildViewById(rootView, id);
      if (cardTrilhoMateriaBanner == null) {
        break missingId;
      }
      UiBannerTrilhoBinding binding_cardTrilhoMateriaBanner = UiBannerTrilhoBinding.bind(cardTrilhoMateriaBanner);

      id = R.id.card_trilho_materia_text_view;
      TextView cardTrilhoMateriaTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardTrilhoMateriaTextView == null) {
        break missingId;
      }

      // Each reference passed here was null-checked above, matching the @NonNull fields the
      // constructor fills.
      return new UiCardTrilhoMateriaBinding((ConstraintLayout) rootView, binding_cardTrilhoMateriaItem, binding_cardTrilhoMateriaBanner, cardTrilhoMateriaTextView);
    }
    // Only a break reaches this line, with id set to the failing lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
