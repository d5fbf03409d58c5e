/*
 * Binding for the card_recomendados_meu_gshow layout, whose CardView root holds images, a
 * TitleText, a reactions ConstraintLayout and a ComposeView. bind takes the root itself as
 * cardRecomendadosCv, then finds the six other children by id in order, throwing
 * NullPointerException with the resource name of the first one absent. inflate creates the tree
 * and delegates to bind.
 */
package com.selvoro.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.feed.R;
import com.selvoro.feed.presentation.component.TitleText;

public final class CardRecomendadosMeuGshowBinding implements ViewBinding {
  /**
   * Same object as cardRecomendadosCv; both are set from the one root view.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Not looked up by id: bind fills it with the root view.
   */
  @NonNull
  public final CardView cardRecomendadosCv;

  @NonNull
  public final ImageView cardRecomendadosGradienteIv;

  @NonNull
  public final ImageView cardRecomendadosIv;

  @NonNull
  public final ImageView cardRecomendadosJujuba;

  @NonNull
  public final ImageView cardRecomendadosOptionsIv;

  @NonNull
  public final ConstraintLayout cardRecomendadosReactionsComponent;

  @NonNull
  public final TitleText cardRecomendadosTv;

  @NonNull
  public final ComposeView reactionContainer;

  private CardRecomendadosMeuGshowBinding(@NonNull CardView rootView,
      @NonNull CardView cardRecomendadosCv, @NonNull ImageView cardRecomendadosGradienteIv,
      @NonNull ImageView cardRecomendadosIv, @NonNull ImageView cardRecomendadosJujuba,
      @NonNull ImageView cardRecomendadosOptionsIv,
      @NonNull ConstraintLayout cardRecomendadosReactionsComponent,
      @NonNull TitleText cardRecomendadosTv, @NonNull ComposeView reactionContainer) {
    this.rootView = rootView;
    this.cardRecomendadosCv = cardRecomendadosCv;
    this.cardRecomendadosGradienteIv = cardRecomendadosGradienteIv;
    this.cardRecomendadosIv = cardRecomendadosIv;
    this.cardRecomendadosJujuba = cardRecomendadosJujuba;
    this.cardRecomendadosOptionsIv = cardRecomendadosOptionsIv;
    this.cardRecomendadosReactionsComponent = cardRecomendadosReactionsComponent;
    this.cardRecomendadosTv = cardRecomendadosTv;
    this.reactionContainer = reactionContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardRecomendadosMeuGshowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardRecomendadosMeuGshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachment is manual and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.card_recomendados_meu_gshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardRecomendadosMeuGshowBinding bind(@NonNull View rootView) {
    // Records the id of the lookup in progress; the error path reads it after a break.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a CardView throws ClassCastException before
      // any missing child is reported. id is not set yet, which is fine because no break comes
      // before its first assignment.
      CardView cardRecomendadosCv = (CardView) rootView;

      id = R.id.card_recomendados_gradiente_iv;
      ImageView cardRecomendadosGradienteIv = ViewBindings.findChildViewById(rootView, id);
      if (cardRecomendadosGradienteIv == null) {
        break missingId;
      }

      id = R.id.card_recomendados_iv;
      ImageView cardRecomendadosIv = ViewBindings.findChildViewById(rootView, id);
      if (cardRecomendadosIv == null) {
        break missingId;
      }

      id = R.id.card_recomendados_jujuba;
      ImageView cardRecomendadosJujuba = ViewBindings.findChildViewById(rootView, id);
      if (cardRecomendadosJujuba == null) {
        break missingId;
      }

      id = R.id.card_recomendados_options_iv;
      ImageView cardRecomendadosOptionsIv = ViewBindings.findChildViewById(rootView, id);
      if (cardRecomendadosOptionsIv == null) {
        break missingId;
      }

      id = R.id.card_recomendados_reactions_component;
      ConstraintLayout cardRecomendadosReactionsComponent = ViewBindings.findChildViewById(rootView, id);
      if (cardRecomendadosReactionsComponent == null) {
        break missingId;
      }

      id = R.id.card_recomendados_tv;
      // TitleText is a project view type; the generic lookup casts to it, so a view with this id
      // but another type throws ClassCastException.
      TitleText cardRecomendadosTv = ViewBindings.findChildViewById(rootView, id);
      if (cardRecomendadosTv == null) {
        break missingId;
      }

      id = R.id.reaction_container;
      // A ComposeView found here is only stored; nothing in this binding sets its content.
      ComposeView reactionContainer = ViewBindings.findChildViewById(rootView, id);
      if (reactionContainer == null) {
        break missingId;
      }

      // rootView is cast a second time and passed alongside cardRecomendadosCv, giving two fields
      // for one view.
      return new CardRecomendadosMeuGshowBinding((CardView) rootView, cardRecomendadosCv,
          cardRecomendadosGradienteIv, cardRecomendadosIv, cardRecomendadosJujuba,
          cardRecomendadosOptionsIv, cardRecomendadosReactionsComponent, cardRecomendadosTv,
          reactionContainer);
    }
    // For example, a layout lacking reaction_container leaves id at R.id.reaction_container, and
    // the message shows its name in package:id/reaction_container form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
