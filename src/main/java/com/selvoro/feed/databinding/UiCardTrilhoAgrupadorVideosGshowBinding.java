/*
 * Binds this card's layout as two nested bindings, for the included item and banner sub-layouts,
 * plus one text view. Both inflate methods inflate detached and hand the root to bind. bind
 * resolves the children in a fixed order (item, banner, text) and binds each include through its
 * own binding class as soon as it is found. Any missing child ends in a NullPointerException
 * carrying that child's resource name, so no partly filled instance is ever returned.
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
 * This file stands in for the ViewBinding class the build generates from layout/ui_card_trilho_agrupador_videos_gshow.xml (its views are the ones the code reaches).
 */
public final class UiCardTrilhoAgrupadorVideosGshowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UiItemTrilhoBinding cardTrilhoAgrupadorVideosGshowItem;

  @NonNull
  public final UiBannerTrilhoBinding cardTrilhoAgrupadorVideosGshowBanner;

  /**
   * Its id is card_trilho_mais_lidas_text_view, the same id UiCardTrilhoMaisLidasBinding looks up,
   * so the field takes that name here too.
   */
  @NonNull
  public final TextView cardTrilhoMaisLidasTextView;

  private UiCardTrilhoAgrupadorVideosGshowBinding(@NonNull ConstraintLayout rootView, @NonNull UiItemTrilhoBinding cardTrilhoAgrupadorVideosGshowItem, @NonNull UiBannerTrilhoBinding cardTrilhoAgrupadorVideosGshowBanner, @NonNull TextView cardTrilhoMaisLidasTextView) {
    this.rootView = rootView;
    this.cardTrilhoAgrupadorVideosGshowItem = cardTrilhoAgrupadorVideosGshowItem;
    this.cardTrilhoAgrupadorVideosGshowBanner = cardTrilhoAgrupadorVideosGshowBanner;
    this.cardTrilhoMaisLidasTextView = cardTrilhoMaisLidasTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiCardTrilhoAgrupadorVideosGshowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiCardTrilhoAgrupadorVideosGshowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToRoot) {
    // attachToRoot is passed as false so the returned view is the layout root that bind casts;
    // when attaching, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.ui_card_trilho_agrupador_videos_gshow, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiCardTrilhoAgrupadorVideosGshowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_trilho_agrupador_videos_gshow_item;
      View cardTrilhoAgrupadorVideosGshowItem = ViewBindings.findChildViewById(rootView, id);
      if (cardTrilhoAgrupadorVideosGshowItem == null) {
        break missingId;
      }
      // The nested bind resolves the views inside the included item before the banner is looked
      // up, so a missing inner view throws first.
      UiItemTrilhoBinding binding_cardTrilhoAgrupadorVideosGshowItem = UiItemTrilhoBinding.bind(cardTrilhoAgrupadorVideosGshowItem);

      id = R.id.card_trilho_agrupador_videos_gshow_banner;
      View cardTrilhoAgrupadorVideosGshowBanner = ViewBindings.findChildViewById(rootView, id);
      if (cardTrilhoAgrupadorVideosGshowBanner == null) {
        break missingId;
      }
      UiBannerTrilhoBinding binding_cardTrilhoAgrupadorVideosGshowBanner = UiBannerTrilhoBinding.bind(cardTrilhoAgrupadorVideosGshowBanner);

      // The lookup is by resource id within this layout's tree, so sharing the id with another
      // card layout does not mix up their views.
      id = R.id.card_trilho_mais_lidas_text_view;
      TextView cardTrilhoMaisLidasTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardTrilhoMaisLidasTextView == null) {
        break missingId;
      }

      return new UiCardTrilhoAgrupadorVideosGshowBinding((ConstraintLayout) rootView, binding_cardTrilhoAgrupadorVideosGshowItem, binding_cardTrilhoAgrupadorVideosGshowBanner, cardTrilhoMaisLidasTextView);
    }
    // id holds whichever lookup broke out of the block, so the message names the first missing
    // child in the order item, banner, text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
