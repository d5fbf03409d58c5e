/*
 * Binds the vote-highlight layout to fifteen typed children under a ConstraintLayout root. The
 * children are bannerVotacao, gradientImage, cardVotacao with its cardLabel and cardLayout,
 * votacaoTitle, duvidasTv, and two vote options that each have a CardView button, a
 * ConstraintLayout container, an icon and a text. The inflate overloads build the tree from the
 * layout resource and pass its root to bind. bind resolves every child in a fixed order and stops
 * at the first one missing.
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

public final class VotacaoDuplaDestaqueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bannerVotacao;

  @NonNull
  public final TextView cardLabel;

  /**
   * cardLayout is a ConstraintLayout separate from the root, so getRoot and cardLayout return
   * different views.
   */
  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final CardView cardVotacao;

  @NonNull
  public final TextView duvidasTv;

  @NonNull
  public final ImageView gradientImage;

  @NonNull
  public final TextView votacaoTitle;

  /**
   * The torcida and unico field groups mirror each other: each has a CardView button, a
   * ConstraintLayout container, an ImageView icon and a TextView.
   */
  @NonNull
  public final CardView votoTorcidaButton;

  @NonNull
  public final ConstraintLayout votoTorcidaContainer;

  @NonNull
  public final ImageView votoTorcidaIc;

  @NonNull
  public final TextView votoTorcidaText;

  @NonNull
  public final CardView votoUnicoButton;

  @NonNull
  public final ConstraintLayout votoUnicoContainer;

  @NonNull
  public final ImageView votoUnicoIc;

  @NonNull
  public final TextView votoUnicoText;

  /**
   * The constructor is private so that only bind can create an instance, and only after all
   * fifteen lookups succeed.
   */
  private VotacaoDuplaDestaqueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bannerVotacao, @NonNull TextView cardLabel,
      @NonNull ConstraintLayout cardLayout, @NonNull CardView cardVotacao,
      @NonNull TextView duvidasTv, @NonNull ImageView gradientImage,
      @NonNull TextView votacaoTitle, @NonNull CardView votoTorcidaButton,
      @NonNull ConstraintLayout votoTorcidaContainer, @NonNull ImageView votoTorcidaIc,
      @NonNull TextView votoTorcidaText, @NonNull CardView votoUnicoButton,
      @NonNull ConstraintLayout votoUnicoContainer, @NonNull ImageView votoUnicoIc,
      @NonNull TextView votoUnicoText) {
    this.rootView = rootView;
    this.bannerVotacao = bannerVotacao;
    this.cardLabel = cardLabel;
    this.cardLayout = cardLayout;
    this.cardVotacao = cardVotacao;
    this.duvidasTv = duvidasTv;
    this.gradientImage = gradientImage;
    this.votacaoTitle = votacaoTitle;
    this.votoTorcidaButton = votoTorcidaButton;
    this.votoTorcidaContainer = votoTorcidaContainer;
    this.votoTorcidaIc = votoTorcidaIc;
    this.votoTorcidaText = votoTorcidaText;
    this.votoUnicoButton = votoUnicoButton;
    this.votoUnicoContainer = votoUnicoContainer;
    this.votoUnicoIc = votoUnicoIc;
    this.votoUnicoText = votoUnicoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VotacaoDuplaDestaqueBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root gets no layout params from a parent and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VotacaoDuplaDestaqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true, addView on the parent
    // follows, so the parent must then be non-null.
    View root = inflater.inflate(R.layout.votacao_dupla_destaque, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VotacaoDuplaDestaqueBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup so that the error path names the failing view. For
    // example, if voto_torcida_ic is missing, the first nine lookups succeed, the tenth breaks
    // out, and the last five IDs are never checked.
    missingId: {
      id = R.id.banner_votacao;
      // findChildViewById looks only below rootView, so the root itself never matches an ID in
      // this sequence.
      ImageView bannerVotacao = ViewBindings.findChildViewById(rootView, id);
      if (bannerVotacao == null) {
        break missingId;
      }

      id = R.id.card_label;
      TextView cardLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardLabel == null) {
        break missingId;
      }

      id = R.id.card_layout;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      // cardVotacao and the two vote buttons are all CardViews, but each is found by its own ID,
      // so their order in the layout does not matter.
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

      id = R.id.voto_torcida_container;
      ConstraintLayout votoTorcidaContainer = ViewBindings.findChildViewById(rootView, id);
      if (votoTorcidaContainer == null) {
        break missingId;
      }

      id = R.id.voto_torcida_ic;
      ImageView votoTorcidaIc = ViewBindings.findChildViewById(rootView, id);
      if (votoTorcidaIc == null) {
        break missingId;
      }

      id = R.id.voto_torcida_text;
      TextView votoTorcidaText = ViewBindings.findChildViewById(rootView, id);
      if (votoTorcidaText == null) {
        break missingId;
      }

      id = R.id.voto_unico_button;
      CardView votoUnicoButton = ViewBindings.findChildViewById(rootView, id);
      if (votoUnicoButton == null) {
        break missingId;
      }

      id = R.id.voto_unico_container;
      ConstraintLayout votoUnicoContainer = ViewBindings.findChildViewById(rootView, id);
      if (votoUnicoContainer == null) {
        break missingId;
      }

      id = R.id.voto_unico_ic;
      ImageView votoUnicoIc = ViewBindings.findChildViewById(rootView, id);
      if (votoUnicoIc == null) {
        break missingId;
      }

      id = R.id.voto_unico_text;
      TextView votoUnicoText = ViewBindings.findChildViewById(rootView, id);
      if (votoUnicoText == null) {
        break missingId;
      }

      // The root cast requires rootView to be this layout's ConstraintLayout root. Any other view
      // type throws ClassCastException after all the lookups have succeeded.
      return new VotacaoDuplaDestaqueBinding((ConstraintLayout) rootView, bannerVotacao, cardLabel,
          cardLayout, cardVotacao, duvidasTv, gradientImage, votacaoTitle, votoTorcidaButton,
          votoTorcidaContainer, votoTorcidaIc, votoTorcidaText, votoUnicoButton,
          votoUnicoContainer, votoUnicoIc, votoUnicoText);
    }
    // The numeric ID is resolved to its resource name so that the exception message identifies
    // which required view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
