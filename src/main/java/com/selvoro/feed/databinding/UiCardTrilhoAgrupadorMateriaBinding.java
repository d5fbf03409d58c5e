/*
 * Binds the ui_card_trilho_agrupador_materia layout: one text view plus two included sub-layouts,
 * each exposed as a binding object of its own rather than as a bare view. Inflation always ends in
 * bind, which finds each child by id. For the two includes, bind passes the found view on to the
 * nested binding's bind, so their inner views are resolved in the same call. A missing id stops
 * the work with a NullPointerException naming that id, so a returned instance holds references for
 * all three parts.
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
 * This file stands in for the ViewBinding class the build generates from layout/ui_card_trilho_agrupador_materia.xml (its views are the ones the code reaches).
 */
public final class UiCardTrilhoAgrupadorMateriaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding of the included item layout; its own fields reach the views inside that sub-layout.
   */
  @NonNull
  public final UiItemTrilhoBinding cardTrilhoAgrupadorMateriaItem;

  @NonNull
  public final UiBannerTrilhoBinding cardTrilhoAgrupadorMateriaBanner;

  @NonNull
  public final TextView cardTrilhoAgrupadorMateriaTextView;

  private UiCardTrilhoAgrupadorMateriaBinding(@NonNull ConstraintLayout rootView, @NonNull UiItemTrilhoBinding cardTrilhoAgrupadorMateriaItem, @NonNull UiBannerTrilhoBinding cardTrilhoAgrupadorMateriaBanner, @NonNull TextView cardTrilhoAgrupadorMateriaTextView) {
    this.rootView = rootView;
    this.cardTrilhoAgrupadorMateriaItem = cardTrilhoAgrupadorMateriaItem;
    this.cardTrilhoAgrupadorMateriaBanner = cardTrilhoAgrupadorMateriaBanner;
    this.cardTrilhoAgrupadorMateriaTextView = cardTrilhoAgrupadorMateriaTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiCardTrilhoAgrupadorMateriaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiCardTrilhoAgrupadorMateriaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToRoot) {
    // Inflated detached so that the layout root, not parent, is what bind receives; attachToRoot
    // true requires parent to be non-null.
    View root = inflater.inflate(R.layout.ui_card_trilho_agrupador_materia, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiCardTrilhoAgrupadorMateriaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_trilho_agrupador_materia_item;
      View cardTrilhoAgrupadorMateriaItem = ViewBindings.findChildViewById(rootView, id);
      if (cardTrilhoAgrupadorMateriaItem == null) {
        break missingId;
      }
      // The found view becomes the root of a UiItemTrilhoBinding, which requires it to be a
      // ConstraintLayout holding all six item views and otherwise throws with the missing inner
      // id.
      UiItemTrilhoBinding binding_cardTrilhoAgrupadorMateriaItem = UiItemTrilhoBinding.bind(cardTrilhoAgrupadorMateriaItem);

      id = R.id.card_trilho_agrupador_materia_banner;
      View cardTrilhoAgrupadorMateriaBanner = ViewBindings.findChildViewById(rootView, id);
      if (cardTrilhoAgrupadorMateriaBanner == null) {
        break missingId;
      }
      // The banner is bound through UiBannerTrilhoBinding.bind before the text view lookup runs,
      // so any failure there surfaces before the text view is checked.
      UiBannerTrilhoBinding binding_cardTrilhoAgrupadorMateriaBanner = UiBannerTrilhoBinding.bind(cardTrilhoAgrupadorMateriaBanner);

      id = R.id.card_trilho_agrupador_materia_text_view;
      TextView cardTrilhoAgrupadorMateriaTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardTrilhoAgrupadorMateriaTextView == null) {
        break missingId;
      }

      return new UiCardTrilhoAgrupadorMateriaBinding((ConstraintLayout) rootView, binding_cardTrilhoAgrupadorMateriaItem, binding_cardTrilhoAgrupadorMateriaBanner, cardTrilhoAgrupadorMateriaTextView);
    }
    // Reached only through a break above; id still holds the id of the failing lookup, resolved
    // here to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
