/*
 * Binds the ui_card_trilho_mais_lidas layout: an item sub-layout and a banner sub-layout, each
 * held as a nested binding, and a text view. inflate builds the tree without attaching it, adds it
 * to parent if asked, then calls bind. bind checks each child by id in turn, binds the two
 * includes through their own bind methods and builds the instance only when every lookup
 * succeeded. The root must be a ConstraintLayout for the final cast.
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
 * This file stands in for the ViewBinding class the build generates from layout/ui_card_trilho_mais_lidas.xml (its views are the ones the code reaches).
 */
public final class UiCardTrilhoMaisLidasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Exposes the item sub-layout's views through UiItemTrilhoBinding's fields rather than as a
   * single View.
   */
  @NonNull
  public final UiItemTrilhoBinding cardTrilhoMaisLidasItem;

  @NonNull
  public final UiBannerTrilhoBinding cardTrilhoMaisLidasBanner;

  @NonNull
  public final TextView cardTrilhoMaisLidasTextView;

  private UiCardTrilhoMaisLidasBinding(@NonNull ConstraintLayout rootView, @NonNull UiItemTrilhoBinding cardTrilhoMaisLidasItem, @NonNull UiBannerTrilhoBinding cardTrilhoMaisLidasBanner, @NonNull TextView cardTrilhoMaisLidasTextView) {
    this.rootView = rootView;
    this.cardTrilhoMaisLidasItem = cardTrilhoMaisLidasItem;
    this.cardTrilhoMaisLidasBanner = cardTrilhoMaisLidasBanner;
    this.cardTrilhoMaisLidasTextView = cardTrilhoMaisLidasTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiCardTrilhoMaisLidasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiCardTrilhoMaisLidasBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToRoot) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from it while
    // still returning the layout's own root.
    View root = inflater.inflate(R.layout.ui_card_trilho_mais_lidas, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiCardTrilhoMaisLidasBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_trilho_mais_lidas_item;
      View cardTrilhoMaisLidasItem = ViewBindings.findChildViewById(rootView, id);
      if (cardTrilhoMaisLidasItem == null) {
        break missingId;
      }
      // Binding the include right after its lookup means an error inside the item sub-layout is
      // reported before the banner is checked.
      UiItemTrilhoBinding binding_cardTrilhoMaisLidasItem = UiItemTrilhoBinding.bind(cardTrilhoMaisLidasItem);

      id = R.id.card_trilho_mais_lidas_banner;
      View cardTrilhoMaisLidasBanner = ViewBindings.findChildViewById(rootView, id);
      if (cardTrilhoMaisLidasBanner == null) {
        break missingId;
      }
      UiBannerTrilhoBinding binding_cardTrilhoMaisLidasBanner = UiBannerTrilhoBinding.bind(cardTrilhoMaisLidasBanner);

      id = R.id.card_trilho_mais_lidas_text_view;
      TextView cardTrilhoMaisLidasTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardTrilhoMaisLidasTextView == null) {
        break missingId;
      }

      return new UiCardTrilhoMaisLidasBinding((ConstraintLayout) rootView, binding_cardTrilhoMaisLidasItem, binding_cardTrilhoMaisLidasBanner, cardTrilhoMaisLidasTextView);
    }
    // The numeric id is turned into its resource name so the exception message shows which child
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
