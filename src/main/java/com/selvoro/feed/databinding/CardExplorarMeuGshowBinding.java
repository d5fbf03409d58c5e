/*
 * Binding for the card_explorar_meu_gshow layout, a CardView holding two images, a button and a
 * title. inflate creates the tree and passes it to bind. bind looks up the four children in a
 * fixed order and builds the binding only if all are present; otherwise it throws with the first
 * missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.feed.R;
import com.google.android.material.button.MaterialButton;

public final class CardExplorarMeuGshowBinding implements ViewBinding {
  /**
   * The CardView root, returned by getRoot; unlike the children, it is not looked up.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView cardRecomendadosExplorarBackground;

  @NonNull
  public final ImageView cardRecomendadosExplorarIcon;

  @NonNull
  public final MaterialButton explorarButton;

  @NonNull
  public final TextView explorarTitle;

  private CardExplorarMeuGshowBinding(@NonNull CardView rootView,
      @NonNull ImageView cardRecomendadosExplorarBackground,
      @NonNull ImageView cardRecomendadosExplorarIcon, @NonNull MaterialButton explorarButton,
      @NonNull TextView explorarTitle) {
    this.rootView = rootView;
    this.cardRecomendadosExplorarBackground = cardRecomendadosExplorarBackground;
    this.cardRecomendadosExplorarIcon = cardRecomendadosExplorarIcon;
    this.explorarButton = explorarButton;
    this.explorarTitle = explorarTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardExplorarMeuGshowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardExplorarMeuGshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so parent only shapes layout params; addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.card_explorar_meu_gshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardExplorarMeuGshowBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still names the view that was not found.
    int id;
    // Lookups run in field order; if both the icon and the button were missing, the error would
    // name card_recomendados_explorar_icon, the first one checked.
    missingId: {
      id = R.id.card_recomendados_explorar_background;
      ImageView cardRecomendadosExplorarBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardRecomendadosExplorarBackground == null) {
        break missingId;
      }

      id = R.id.card_recomendados_explorar_icon;
      ImageView cardRecomendadosExplorarIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardRecomendadosExplorarIcon == null) {
        break missingId;
      }

      id = R.id.explorar_button;
      MaterialButton explorarButton = ViewBindings.findChildViewById(rootView, id);
      if (explorarButton == null) {
        break missingId;
      }

      id = R.id.explorar_title;
      TextView explorarTitle = ViewBindings.findChildViewById(rootView, id);
      if (explorarTitle == null) {
        break missingId;
      }

      // The root cast happens only after all children are found, so a missing child is reported
      // before a wrong root type.
      return new CardExplorarMeuGshowBinding((CardView) rootView,
          cardRecomendadosExplorarBackground, cardRecomendadosExplorarIcon, explorarButton,
          explorarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
