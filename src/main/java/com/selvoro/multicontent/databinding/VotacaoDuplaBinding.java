/*
 * Holds typed references to the views of the votacao_dupla layout so callers can reach each one
 * without their own id lookups. The inflate overloads create the view tree and pass it to bind.
 * bind finds every required child in a fixed order, then either builds the binding or throws
 * naming the first id it could not find. All fields are final and set once in the private
 * constructor, so a binding always refers to one tree. The root must be a ConstraintLayout, and it
 * is exposed both through getRoot and as votacaoDuplaContent.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.multicontent.R;
import com.google.android.material.button.MaterialButton;

public final class VotacaoDuplaBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind passes the same object here and to
   * votacaoDuplaContent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bannerVotacao;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final CardView cardVotacao;

  @NonNull
  public final TextView duvidasTv;

  @NonNull
  public final ImageView gradientImage;

  /**
   * Both guidelines are bound like any other view, so removing either from the layout makes bind
   * throw even though they are only layout helpers.
   */
  @NonNull
  public final Guideline guidelinebot;

  @NonNull
  public final Guideline guidelinetop;

  @NonNull
  public final ImageView statusVotacaoIv;

  @NonNull
  public final TextView statusVotacaoTv;

  /**
   * Not looked up by id: bind casts the root to ConstraintLayout and stores it here, so this field
   * and getRoot return the same view.
   */
  @NonNull
  public final ConstraintLayout votacaoDuplaContent;

  @NonNull
  public final ConstraintLayout votacaoEmAndamentoContainer;

  @NonNull
  public final MaterialButton votacaoEncerradaCta;

  @NonNull
  public final TextView votacaoEncerradaTag;

  @NonNull
  public final TextView votacaoTitle;

  @NonNull
  public final CardView votoTorcidaButton;

  @NonNull
  public final TextView votoTorcidaButtonTitle;

  @NonNull
  public final ImageView votoTorcidaIc;

  @NonNull
  public final CardView votoUnicoButton;

  @NonNull
  public final TextView votoUnicoButtonTitle;

  @NonNull
  public final ImageView votoUnicoIc;

  /**
   * Private so that instances come only from bind, which has already checked every view argument
   * for null.
   */
  private VotacaoDuplaBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bannerVotacao,
      @NonNull ConstraintLayout cardLayout, @NonNull CardView cardVotacao,
      @NonNull TextView duvidasTv, @NonNull ImageView gradientImage,
      @NonNull Guideline guidelinebot, @NonNull Guideline guidelinetop,
      @NonNull ImageView statusVotacaoIv, @NonNull TextView statusVotacaoTv,
      @NonNull ConstraintLayout votacaoDuplaContent,
      @NonNull ConstraintLayout votacaoEmAndamentoContainer,
      @NonNull MaterialButton votacaoEncerradaCta, @NonNull TextView votacaoEncerradaTag,
      @NonNull TextView votacaoTitle, @NonNull CardView votoTorcidaButton,
      @NonNull TextView votoTorcidaButtonTitle, @NonNull ImageView votoTorcidaIc,
      @NonNull CardView votoUnicoButton, @NonNull TextView votoUnicoButtonTitle,
      @NonNull ImageView votoUnicoIc) {
    this.rootView = rootView;
    this.bannerVotacao = bannerVotacao;
    this.cardLayout = cardLayout;
    this.cardVotacao = cardVotacao;
    this.duvidasTv = duvidasTv;
    this.gradientImage = gradientImage;
    this.guidelinebot = guidelinebot;
    this.guidelinetop = guidelinetop;
    this.statusVotacaoIv = statusVotacaoIv;
    this.statusVotacaoTv = statusVotacaoTv;
    this.votacaoDuplaContent = votacaoDuplaContent;
    this.votacaoEmAndamentoContainer = votacaoEmAndamentoContainer;
    this.votacaoEncerradaCta = votacaoEncerradaCta;
    this.votacaoEncerradaTag = votacaoEncerradaTag;
    this.votacaoTitle = votacaoTitle;
    this.votoTorcidaButton = votoTorcidaButton;
    this.votoTorcidaButtonTitle = votoTorcidaButtonTitle;
    this.votoTorcidaIc = votoTorcidaIc;
    this.votoUnicoButton = votoUnicoButton;
    this.votoUnicoButtonTitle = votoUnicoButtonTitle;
    this.votoUnicoIc = votoUnicoIc;
  }

  /**
   * The narrowed return type lets callers use ConstraintLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container, and the caller
   * must add getRoot to a view tree itself.
   */
  @NonNull
  public static VotacaoDuplaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies the layout params used when inflating the root; whether the root is added
   * to it depends on attachToParent alone.
   */
  @NonNull
  public static VotacaoDuplaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always unattached so that the call returns the new layout's own root; inflating
    // with attach set to true would return the parent instead.
    View root = inflater.inflate(R.layout.votacao_dupla, parent, false);
    // parent is dereferenced only here, so a null parent is accepted only when attachToParent is
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child under rootView in the order of the fields, and the first miss ends the
   * search. For example, if both card_votacao and duvidas_tv are absent, the error names
   * card_votacao because it is checked first. If rootView is not a ConstraintLayout and the
   * lookups before the cast succeed, the cast fails with a ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public static VotacaoDuplaBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that was not
      // found.
      id = R.id.banner_votacao;
      ImageView bannerVotacao = ViewBindings.findChildViewById(rootView, id);
      if (bannerVotacao == null) {
        break missingId;
      }

      id = R.id.card_layout;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.card_votacao;
      CardView cardVotacao = ViewBindings.findChildViewById(rootView, id);
      if (cardVotacao == null) {
        break missingId;
      }

      id = R.id.duvidas_tv;
      TextView duvidasTv = ViewBindings.findChildViewById(rootView, id);
      if (duvidasTv == null) {
        break missingId;
      }

      id = R.id.gradient_image;
      ImageView gradientImage = ViewBindings.findChildViewById(rootView, id);
      if (gradientImage == null) {
        break missingId;
      }

      id = R.id.guidelinebot;
      Guideline guidelinebot = ViewBindings.findChildViewById(rootView, id);
      if (guidelinebot == null) {
        break missingId;
      }

      id = R.id.guidelinetop;
      Guideline guidelinetop = ViewBindings.findChildViewById(rootView, id);
      if (guidelinetop == null) {
        break missingId;
      }

      id = R.id.status_votacao_iv;
      ImageView statusVotacaoIv = ViewBindings.findChildViewById(rootView, id);
      if (statusVotacaoIv == null) {
        break missingId;
      }

      id = R.id.status_votacao_tv;
      TextView statusVotacaoTv = ViewBindings.findChildViewById(rootView, id);
      if (statusVotacaoTv == null) {
        break missingId;
      }

      // The root itself fills this field, so there is no lookup or null check here and id keeps
      // its previous value.
      ConstraintLayout votacaoDuplaContent = (ConstraintLayout) rootView;

      id = R.id.votacao_em_andamento_container;
      ConstraintLayout votacaoEmAndamentoContainer = ViewBindings.findChildViewById(rootView, id);
      if (votacaoEmAndamentoContainer == null) {
        break missingId;
      }

      id = R.id.votacao_encerrada_cta;
      MaterialButton votacaoEncerradaCta = ViewBindings.findChildViewById(rootView, id);
      if (votacaoEncerradaCta == null) {
        break missingId;
      }

      id = R.id.votacao_encerrada_tag;
      TextView votacaoEncerradaTag = ViewBindings.findChildViewById(rootView, id);
      if (votacaoEncerradaTag == null) {
        break missingId;
      }

      id = R.id.votacao_title;
      TextView votacaoTitle = ViewBindings.findChildViewById(rootView, id);
      if (votacaoTitle == null) {
        break missingId;
      }

      id = R.id.voto_torcida_button;
      CardView votoTorcidaButton = ViewBindings.findChildViewById(rootView, id);
      if (votoTorcidaButton == null) {
        break missingId;
      }

      id = R.id.voto_torcida_button_title;
      TextView votoTorcidaButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (votoTorcidaButtonTitle == null) {
        break missingId;
      }

      id = R.id.voto_torcida_ic;
      ImageView votoTorcidaIc = ViewBindings.findChildViewById(rootView, id);
      if (votoTorcidaIc == null) {
        break missingId;
      }

      id = R.id.voto_unico_button;
      CardView votoUnicoButton = ViewBindings.findChildViewById(rootView, id);
      if (votoUnicoButton == null) {
        break missingId;
      }

      id = R.id.voto_unico_button_title;
      TextView votoUnicoButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (votoUnicoButtonTitle == null) {
        break missingId;
      }

      id = R.id.voto_unico_ic;
      ImageView votoUnicoIc = ViewBindings.findChildViewById(rootView, id);
      if (votoUnicoIc == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the root is cast again for the rootView
      // parameter and is the same object as votacaoDuplaContent.
      return new VotacaoDuplaBinding((ConstraintLayout) rootView, bannerVotacao, cardLayout,
          cardVotacao, duvidasTv, gradientImage, guidelinebot, guidelinetop, statusVotacaoIv,
          statusVotacaoTv, votacaoDuplaContent, votacaoEmAndamentoContainer, votacaoEncerradaCta,
          votacaoEncerradaTag, votacaoTitle, votoTorcidaButton, votoTorcidaButtonTitle,
          votoTorcidaIc, votoUnicoButton, votoUnicoButtonTitle, votoUnicoIc);
    }
    // Turns the numeric id into its full resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the binding's @NonNull fields from ever
    // holding null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
