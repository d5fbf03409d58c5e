/*
 * Wraps a card layout whose root is a CardView and holds typed references to its seventeen child
 * views, so callers need not look them up by id. Either inflate overload builds the view tree from
 * the layout resource and hands it to bind. bind resolves every child once and stops at the first
 * one that is absent. bind can also be called on its own for a tree inflated elsewhere. The
 * references never change after construction, so callers read them directly and use getRoot to
 * place the card in a hierarchy.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.feed.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class CardSelecaoPreferenciaMeuGshowBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to CardView so
   * callers get card-specific methods without a cast.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Every public reference below is final and set once by the constructor, and bind passes a
   * non-null value for each, so callers can use them without null checks.
   */
  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final ConstraintLayout explorarButton;

  @NonNull
  public final CircularProgressIndicator loadingProgressBar;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final ConstraintLayout primeiraOpcaoButton;

  @NonNull
  public final TextView primeiraOpcaoText;

  @NonNull
  public final ConstraintLayout segundaOpcaoButton;

  @NonNull
  public final TextView segundaOpcaoText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout superFaContainer;

  @NonNull
  public final ImageView superFaIc;

  @NonNull
  public final TextView superFaText;

  @NonNull
  public final ConstraintLayout terceiraOpcaoButton;

  @NonNull
  public final TextView terceiraOpcaoText;

  @NonNull
  public final TextView titleSelecaoPreferencias;

  @NonNull
  public final ConstraintLayout titlesContainer;

  @NonNull
  public final ImageView userSuperFaIc;

  /**
   * Private, so an instance can only come from bind (directly or through inflate), which has
   * already rejected any missing view.
   */
  private CardSelecaoPreferenciaMeuGshowBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout buttonsContainer, @NonNull ConstraintLayout explorarButton,
      @NonNull CircularProgressIndicator loadingProgressBar, @NonNull ConstraintLayout mainContainer,
      @NonNull ConstraintLayout primeiraOpcaoButton, @NonNull TextView primeiraOpcaoText,
      @NonNull ConstraintLayout segundaOpcaoButton, @NonNull TextView segundaOpcaoText,
      @NonNull TextView subtitleText, @NonNull ConstraintLayout superFaContainer,
      @NonNull ImageView superFaIc, @NonNull TextView superFaText,
      @NonNull ConstraintLayout terceiraOpcaoButton, @NonNull TextView terceiraOpcaoText,
      @NonNull TextView titleSelecaoPreferencias, @NonNull ConstraintLayout titlesContainer,
      @NonNull ImageView userSuperFaIc) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.explorarButton = explorarButton;
    this.loadingProgressBar = loadingProgressBar;
    this.mainContainer = mainContainer;
    this.primeiraOpcaoButton = primeiraOpcaoButton;
    this.primeiraOpcaoText = primeiraOpcaoText;
    this.segundaOpcaoButton = segundaOpcaoButton;
    this.segundaOpcaoText = segundaOpcaoText;
    this.subtitleText = subtitleText;
    this.superFaContainer = superFaContainer;
    this.superFaIc = superFaIc;
    this.superFaText = superFaText;
    this.terceiraOpcaoButton = terceiraOpcaoButton;
    this.terceiraOpcaoText = terceiraOpcaoText;
    this.titleSelecaoPreferencias = titleSelecaoPreferencias;
    this.titlesContainer = titlesContainer;
    this.userSuperFaIc = userSuperFaIc;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSelecaoPreferenciaMeuGshowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSelecaoPreferenciaMeuGshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true, so the View returned is
    // the card itself rather than the parent; the parent only supplies layout params, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.card_selecao_preferencia_meu_gshow, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSelecaoPreferenciaMeuGshowBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Each step assigns id before searching and breaks out of missingId on a null result; the
    // checks run in this fixed order, so when several views are missing only the first one checked
    // is reported.
    missingId: {
      id = R.id.buttons_container;
      ConstraintLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.explorar_button;
      ConstraintLayout explorarButton = ViewBindings.findChildViewById(rootView, id);
      if (explorarButton == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      CircularProgressIndicator loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.main_container;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.primeira_opcao_button;
      ConstraintLayout primeiraOpcaoButton = ViewBindings.findChildViewById(rootView, id);
      if (primeiraOpcaoButton == null) {
        break missingId;
      }

      id = R.id.primeira_opcao_text;
      TextView primeiraOpcaoText = ViewBindings.findChildViewById(rootView, id);
      if (primeiraOpcaoText == null) {
        break missingId;
      }

      id = R.id.segunda_opcao_button;
      ConstraintLayout segundaOpcaoButton = ViewBindings.findChildViewById(rootView, id);
      if (segundaOpcaoButton == null) {
        break missingId;
      }

      id = R.id.segunda_opcao_text;
      TextView segundaOpcaoText = ViewBindings.findChildViewById(rootView, id);
      if (segundaOpcaoText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.super_fa_container;
      ConstraintLayout superFaContainer = ViewBindings.findChildViewById(rootView, id);
      if (superFaContainer == null) {
        break missingId;
      }

      id = R.id.super_fa_ic;
      ImageView superFaIc = ViewBindings.findChildViewById(rootView, id);
      if (superFaIc == null) {
        break missingId;
      }

      id = R.id.super_fa_text;
      TextView superFaText = ViewBindings.findChildViewById(rootView, id);
      if (superFaText == null) {
        break missingId;
      }

      id = R.id.terceira_opcao_button;
      ConstraintLayout terceiraOpcaoButton = ViewBindings.findChildViewById(rootView, id);
      if (terceiraOpcaoButton == null) {
        break missingId;
      }

      id = R.id.terceira_opcao_text;
      TextView terceiraOpcaoText = ViewBindings.findChildViewById(rootView, id);
      if (terceiraOpcaoText == null) {
        break missingId;
      }

      id = R.id.title_selecao_preferencias;
      TextView titleSelecaoPreferencias = ViewBindings.findChildViewById(rootView, id);
      if (titleSelecaoPreferencias == null) {
        break missingId;
      }

      id = R.id.titles_container;
      ConstraintLayout titlesContainer = ViewBindings.findChildViewById(rootView, id);
      if (titlesContainer == null) {
        break missingId;
      }

      id = R.id.user_super_fa_ic;
      ImageView userSuperFaIc = ViewBindings.findChildViewById(rootView, id);
      if (userSuperFaIc == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast assumes the layout's root
      // element is a CardView, and any other root type raises ClassCastException here instead of
      // the missing-view error.
      return new CardSelecaoPreferenciaMeuGshowBinding((CardView) rootView, buttonsContainer,
          explorarButton, loadingProgressBar, mainContainer, primeiraOpcaoButton, primeiraOpcaoText,
          segundaOpcaoButton, segundaOpcaoText, subtitleText, superFaContainer, superFaIc,
          superFaText, terceiraOpcaoButton, terceiraOpcaoText, titleSelecaoPreferencias,
          titlesContainer, userSuperFaIc);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, for
    // example ending in id/explorar_button when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller never receives a partly filled binding: either every reference is set or this
    // exception names the absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
