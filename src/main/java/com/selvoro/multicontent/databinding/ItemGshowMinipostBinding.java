/*
 * Inflates or binds item_gshow_minipost, whose root is a CardView holding a ConstraintLayout, two
 * image views and three text views. All six are required. bind looks them up in a fixed order, and
 * the first one missing stops the binding with an exception that names it. Both inflate overloads
 * reach the views only through bind.
 */
package com.selvoro.multicontent.databinding;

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
import com.selvoro.multicontent.R;

/**
 * Binds item_gshow_minipost (written from what the code uses of it).
 */
public final class ItemGshowMinipostBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout cardMinipost;

  @NonNull
  public final ImageView minipostImagem;

  @NonNull
  public final ImageView minipostJujuba;

  @NonNull
  public final TextView minipostParaVoce;

  @NonNull
  public final TextView minipostTitulo;

  @NonNull
  public final TextView minipostSaibaMais;

  private ItemGshowMinipostBinding(@NonNull CardView rootView, @NonNull ConstraintLayout cardMinipost, @NonNull ImageView minipostImagem, @NonNull ImageView minipostJujuba, @NonNull TextView minipostParaVoce, @NonNull TextView minipostTitulo, @NonNull TextView minipostSaibaMais) {
    this.rootView = rootView;
    this.cardMinipost = cardMinipost;
    this.minipostImagem = minipostImagem;
    this.minipostJujuba = minipostJujuba;
    this.minipostParaVoce = minipostParaVoce;
    this.minipostTitulo = minipostTitulo;
    this.minipostSaibaMais = minipostSaibaMais;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGshowMinipostBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the card is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGshowMinipostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding with addView attaches the card only when asked, while the
    // parent still shapes its layout params. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_gshow_minipost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGshowMinipostBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it is the id of the view
    // that was not found.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several views are missing:
      // card_minipost is checked first and minipost_saiba_mais last.
      id = R.id.card_minipost;
      ConstraintLayout cardMinipost = ViewBindings.findChildViewById(rootView, id);
      if (cardMinipost == null) {
        break missingId;
      }

      id = R.id.minipost_imagem;
      ImageView minipostImagem = ViewBindings.findChildViewById(rootView, id);
      if (minipostImagem == null) {
        break missingId;
      }

      id = R.id.minipost_jujuba;
      ImageView minipostJujuba = ViewBindings.findChildViewById(rootView, id);
      if (minipostJujuba == null) {
        break missingId;
      }

      id = R.id.minipost_para_voce;
      TextView minipostParaVoce = ViewBindings.findChildViewById(rootView, id);
      if (minipostParaVoce == null) {
        break missingId;
      }

      id = R.id.minipost_titulo;
      TextView minipostTitulo = ViewBindings.findChildViewById(rootView, id);
      if (minipostTitulo == null) {
        break missingId;
      }

      id = R.id.minipost_saiba_mais;
      TextView minipostSaibaMais = ViewBindings.findChildViewById(rootView, id);
      if (minipostSaibaMais == null) {
        break missingId;
      }

      // The root must be a CardView or this cast throws ClassCastException. The views go to the
      // constructor in the order they were found.
      return new ItemGshowMinipostBinding((CardView) rootView, cardMinipost, minipostImagem, minipostJujuba, minipostParaVoce, minipostTitulo, minipostSaibaMais);
    }
    // getResourceName turns the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
