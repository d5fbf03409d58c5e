/*
 * Wraps one inflated header layout in an object holding typed references to its child views, so
 * callers reach them through fields instead of repeated id lookups. Both inflate overloads build
 * the view tree from R.layout.screen_header_participantes, optionally add it to a parent, and then
 * call bind. bind looks up 34 children by id in a fixed order and passes them to the private
 * constructor. If any child is absent, bind throws a NullPointerException naming that id, so no
 * object is ever built with a child left out. The header_participante_card_historico child is kept
 * as a UiCardHistoricoBinding rather than as a raw view.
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
import com.selvoro.feed.presentation.component.RadiusImageView;

/**
 * The constructor is private and only bind calls it, so every public field is filled from a lookup
 * that bind has already checked for null, and the fields never change after construction.
 */
public final class ScreenHeaderParticipantesBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout; bind casts the passed root to this type, so
   * getRoot returns the layout root with its concrete class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding, not a view: bind passes the found card view to
   * UiCardHistoricoBinding.bind and stores the result, so that card's children are reached through
   * this object.
   */
  @NonNull
  public final UiCardHistoricoBinding headerParticipanteCardHistorico;

  @NonNull
  public final TextView headerParticipanteHrBrasiliaTv;

  @NonNull
  public final TextView headerParticipanteResumoTv;

  @NonNull
  public final ConstraintLayout headerParticipanteStatus1Container;

  @NonNull
  public final ConstraintLayout headerParticipanteStatus2Container;

  @NonNull
  public final ConstraintLayout headerParticipanteStatus3Container;

  @NonNull
  public final ConstraintLayout headerParticipantesClIv;

  @NonNull
  public final CardView headerParticipantesCv;

  /**
   * Typed as plain View, so whatever view class carries this id passes bind without a cast
   * failure.
   */
  @NonNull
  public final View headerParticipantesDivider;

  @NonNull
  public final ConstraintLayout headerParticipantesEstalecasCl;

  @NonNull
  public final CardView headerParticipantesEstalecasCv;

  @NonNull
  public final ImageView headerParticipantesEstalecasIv;

  @NonNull
  public final TextView headerParticipantesEstalecasTv;

  @NonNull
  public final ImageView headerParticipantesExpandirIv;

  @NonNull
  public final TextView headerParticipantesIdadeTitleTv;

  @NonNull
  public final TextView headerParticipantesIdadeTv;

  @NonNull
  public final ConstraintLayout headerParticipantesInfoCl;

  /**
   * Declared as the app's RadiusImageView, so the view under header_participantes_iv must be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RadiusImageView headerParticipantesIv;

  @NonNull
  public final ImageView headerParticipantesIvStatus;

  @NonNull
  public final TextView headerParticipantesNomeTv;

  @NonNull
  public final TextView headerParticipantesProfissaoTitleTv;

  @NonNull
  public final TextView headerParticipantesProfissaoTv;

  @NonNull
  public final TextView headerParticipantesRegiaoTitleTv;

  @NonNull
  public final TextView headerParticipantesRegiaoTv;

  @NonNull
  public final ImageView headerParticipantesStatus1Iv;

  @NonNull
  public final TextView headerParticipantesStatus1Tv;

  @NonNull
  public final ImageView headerParticipantesStatus2Iv;

  @NonNull
  public final TextView headerParticipantesStatus2Tv;

  @NonNull
  public final ImageView headerParticipantesStatus3Iv;

  @NonNull
  public final TextView headerParticipantesStatus3Tv;

  @NonNull
  public final CardView headerParticipantesStatusCv;

  @NonNull
  public final TextView headerParticipantesStatusTv;

  @NonNull
  public final ImageView headerParticipantesTagIv;

  @NonNull
  public final TextView headerParticipantesValorEstalecasTv;

  /**
   * Stores the references as given, with no checks of its own; it depends on bind having rejected
   * null lookups first.
   */
  private ScreenHeaderParticipantesBinding(@NonNull ConstraintLayout rootView,
      @NonNull UiCardHistoricoBinding headerParticipanteCardHistorico,
      @NonNull TextView headerParticipanteHrBrasiliaTv, @NonNull TextView headerParticipanteResumoTv,
      @NonNull ConstraintLayout headerParticipanteStatus1Container,
      @NonNull ConstraintLayout headerParticipanteStatus2Container,
      @NonNull ConstraintLayout headerParticipanteStatus3Container,
      @NonNull ConstraintLayout headerParticipantesClIv, @NonNull CardView headerParticipantesCv,
      @NonNull View headerParticipantesDivider,
      @NonNull ConstraintLayout headerParticipantesEstalecasCl,
      @NonNull CardView headerParticipantesEstalecasCv, @NonNull ImageView headerParticipantesEstalecasIv,
      @NonNull TextView headerParticipantesEstalecasTv,
      @NonNull ImageView headerParticipantesExpandirIv,
      @NonNull TextView headerParticipantesIdadeTitleTv, @NonNull TextView headerParticipantesIdadeTv,
      @NonNull ConstraintLayout headerParticipantesInfoCl,
      @NonNull RadiusImageView headerParticipantesIv, @NonNull ImageView headerParticipantesIvStatus,
      @NonNull TextView headerParticipantesNomeTv,
      @NonNull TextView headerParticipantesProfissaoTitleTv,
      @NonNull TextView headerParticipantesProfissaoTv,
      @NonNull TextView headerParticipantesRegiaoTitleTv, @NonNull TextView headerParticipantesRegiaoTv,
      @NonNull ImageView headerParticipantesStatus1Iv, @NonNull TextView headerParticipantesStatus1Tv,
      @NonNull ImageView headerParticipantesStatus2Iv, @NonNull TextView headerParticipantesStatus2Tv,
      @NonNull ImageView headerParticipantesStatus3Iv, @NonNull TextView headerParticipantesStatus3Tv,
      @NonNull CardView headerParticipantesStatusCv, @NonNull TextView headerParticipantesStatusTv,
      @NonNull ImageView headerParticipantesTagIv,
      @NonNull TextView headerParticipantesValorEstalecasTv) {
    // Arguments arrive positionally from bind, and many share a type (TextView, ImageView,
    // ConstraintLayout), so swapping two of them in the call would still compile but wire fields
    // to the wrong views.
    this.rootView = rootView;
    this.headerParticipanteCardHistorico = headerParticipanteCardHistorico;
    this.headerParticipanteHrBrasiliaTv = headerParticipanteHrBrasiliaTv;
    this.headerParticipanteResumoTv = headerParticipanteResumoTv;
    this.headerParticipanteStatus1Container = headerParticipanteStatus1Container;
    this.headerParticipanteStatus2Container = headerParticipanteStatus2Container;
    this.headerParticipanteStatus3Container = headerParticipanteStatus3Container;
    this.headerParticipantesClIv = headerParticipantesClIv;
    this.headerParticipantesCv = headerParticipantesCv;
    this.headerParticipantesDivider = headerParticipantesDivider;
    this.headerParticipantesEstalecasCl = headerParticipantesEstalecasCl;
    this.headerParticipantesEstalecasCv = headerParticipantesEstalecasCv;
    this.headerParticipantesEstalecasIv = headerParticipantesEstalecasIv;
    this.headerParticipantesEstalecasTv = headerParticipantesEstalecasTv;
    this.headerParticipantesExpandirIv = headerParticipantesExpandirIv;
    this.headerParticipantesIdadeTitleTv = headerParticipantesIdadeTitleTv;
    this.headerParticipantesIdadeTv = headerParticipantesIdadeTv;
    this.headerParticipantesInfoCl = headerParticipantesInfoCl;
    this.headerParticipantesIv = headerParticipantesIv;
    this.headerParticipantesIvStatus = headerParticipantesIvStatus;
    this.headerParticipantesNomeTv = headerParticipantesNomeTv;
    this.headerParticipantesProfissaoTitleTv = headerParticipantesProfissaoTitleTv;
    this.headerParticipantesProfissaoTv = headerParticipantesProfissaoTv;
    this.headerParticipantesRegiaoTitleTv = headerParticipantesRegiaoTitleTv;
    this.headerParticipantesRegiaoTv = headerParticipantesRegiaoTv;
    this.headerParticipantesStatus1Iv = headerParticipantesStatus1Iv;
    this.headerParticipantesStatus1Tv = headerParticipantesStatus1Tv;
    this.headerParticipantesStatus2Iv = headerParticipantesStatus2Iv;
    this.headerParticipantesStatus2Tv = headerParticipantesStatus2Tv;
    this.headerParticipantesStatus3Iv = headerParticipantesStatus3Iv;
    this.headerParticipantesStatus3Tv = headerParticipantesStatus3Tv;
    this.headerParticipantesStatusCv = headerParticipantesStatusCv;
    this.headerParticipantesStatusTv = headerParticipantesStatusTv;
    this.headerParticipantesTagIv = headerParticipantesTagIv;
    this.headerParticipantesValorEstalecasTv = headerParticipantesValorEstalecasTv;
  }

  /**
   * Narrows ViewBinding.getRoot to ConstraintLayout; this is the top of the inflated tree, the
   * view a caller attaches or hands to a host.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout attributes have no parent to
   * produce LayoutParams for; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ScreenHeaderParticipantesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to LayoutInflater so the root's XML layout attributes become LayoutParams
   * suited to that parent; attaching is handled separately below.
   */
  @NonNull
  public static ScreenHeaderParticipantesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching, so it returns the layout root itself
    // rather than parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.screen_header_participantes, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it; the view is
    // added before bind runs, so if bind throws, the view is already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts an already inflated view, so it serves both inflate overloads and any caller that
   * inflated this layout another way. rootView must be a ConstraintLayout, but the cast happens
   * only after every lookup succeeds, so a missing child is reported ahead of a wrong root type.
   */
  @NonNull
  public static ScreenHeaderParticipantesBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // The only normal exit from this block is the return at its end; every break jumps to the
    // error path after the block, so reaching those lines means some lookup returned null.
    missingId: {
      // The order of these lookups decides which id is named when several are missing. If
      // header_participantes_status_2_iv and header_participantes_tag_iv are both absent, the
      // status_2_iv check breaks first, and only that name is reported.
      id = R.id.header_participante_card_historico;
      // Typed as plain View because only the nested binding below uses it; no field keeps this
      // view directly.
      View headerParticipanteCardHistorico = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipanteCardHistorico == null) {
        break missingId;
      }
      // Runs at once, before any later id is checked; an exception thrown inside it leaves this
      // method directly, without passing through the missing-id path.
      UiCardHistoricoBinding binding_headerParticipanteCardHistorico = UiCardHistoricoBinding.bind(headerParticipanteCardHistorico);

      id = R.id.header_participante_hr_brasilia_tv;
      // findChildViewById is generic, so each typed local implies a cast; a view with this id but
      // of another class throws ClassCastException here instead of reaching the missing-id path.
      TextView headerParticipanteHrBrasiliaTv = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipanteHrBrasiliaTv == null) {
        break missingId;
      }

      id = R.id.header_participante_resumo_tv;
      TextView headerParticipanteResumoTv = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipanteResumoTv == null) {
        break missingId;
      }

      id = R.id.header_participante_status_1_container;
      ConstraintLayout headerParticipanteStatus1Container = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipanteStatus1Container == null) {
        break missingId;
      }

      id = R.id.header_participante_status_2_container;
      ConstraintLayout headerParticipanteStatus2Container = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipanteStatus2Container == null) {
        break missingId;
      }

      id = R.id.header_participante_status_3_container;
      ConstraintLayout headerParticipanteStatus3Container = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipanteStatus3Container == null) {
        break missingId;
      }

      id = R.id.header_participantes_cl_iv;
      ConstraintLayout headerParticipantesClIv = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipantesClIv == null) {
        break missingId;
      }

      id = R.id.header_participantes_cv;
      CardView headerParticipantesCv = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipantesCv == null) {
        break missingId;
      }

      id = R.id.header_participantes_divider;
      View headerParticipantesDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipantesDivider == null) {
        break missingId;
      }

      id = R.id.header_participantes_estalecas_cl;
      ConstraintLayout headerParticipantesEstalecasCl = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipantesEstalecasCl == null) {
        break missingId;
      }

      id = R.id.header_participantes_estalecas_cv;
      CardView headerParticipantesEstalecasCv = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipantesEstalecasCv == null) {
        break missingId;
      }

      id = R.id.header_participantes_estalecas_iv;
      ImageView headerParticipantesEstalecasIv = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipantesEstalecasIv == null) {
        break missingId;
      }

      id = R.id.header_participantes_estalecas_tv;
      TextView headerParticipantesEstalecasTv = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipantesEstalecasTv == null) {
        break missingId;
      }

      id = R.id.header_participantes_expandir_iv;
      ImageView headerParticipantesExpandirIv = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipantesExpandirIv == null) {
        break missingId;
      }

      id = R.id.header_participantes_idade_title_tv;
      TextView headerParticipantesIdadeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipantesIdadeTitleTv == null) {
        break missingId;
      }

      id = R.id.header_participantes_idade_tv;
      TextView headerParticipantesIdadeTv = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipantesIdadeTv == null) {
        break missingId;
      }

      id = R.id.header_participantes_info_cl;
      ConstraintLayout headerParticipantesInfoCl = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipantesInfoCl == null) {
        break missingId;
      }

      id = R.id.header_participantes_iv;
      RadiusImageView headerParticipantesIv = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipantesIv == null) {
        break missingId;
      }

      id = R.id.header_participantes_iv_status;
      ImageView headerParticipantesIvStatus = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipantesIvStatus == null) {
        break missingId;
      }

      id = R.id.header_participantes_nome_tv;
      TextView headerParticipantesNomeTv = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipantesNomeTv == null) {
        break missingId;
      }

      id = R.id.header_participantes_profissao_title_tv;
      TextView headerParticipantesProfissaoTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipantesProfissaoTitleTv == null) {
        break missingId;
      }

      id = R.id.header_participantes_profissao_tv;
      TextView headerParticipantesProfissaoTv = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipantesProfissaoTv == null) {
        break missingId;
      }

      id = R.id.header_participantes_regiao_title_tv;
      TextView headerParticipantesRegiaoTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipantesRegiaoTitleTv == null) {
        break missingId;
      }

      id = R.id.header_participantes_regiao_tv;
      TextView headerParticipantesRegiaoTv = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipantesRegiaoTv == null) {
        break missingId;
      }

      id = R.id.header_participantes_status_1_iv;
      ImageView headerParticipantesStatus1Iv = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipantesStatus1Iv == null) {
        break missingId;
      }

      id = R.id.header_participantes_status_1_tv;
      TextView headerParticipantesStatus1Tv = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipantesStatus1Tv == null) {
        break missingId;
      }

      id = R.id.header_participantes_status_2_iv;
      ImageView headerParticipantesStatus2Iv = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipantesStatus2Iv == null) {
        break missingId;
      }

      id = R.id.header_participantes_status_2_tv;
      TextView headerParticipantesStatus2Tv = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipantesStatus2Tv == null) {
        break missingId;
      }

      id = R.id.header_participantes_status_3_iv;
      ImageView headerParticipantesStatus3Iv = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipantesStatus3Iv == null) {
        break missingId;
      }

      id = R.id.header_participantes_status_3_tv;
      TextView headerParticipantesStatus3Tv = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipantesStatus3Tv == null) {
        break missingId;
      }

      id = R.id.header_participantes_status_cv;
      CardView headerParticipantesStatusCv = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipantesStatusCv == null) {
        break missingId;
      }

      id = R.id.header_participantes_status_tv;
      TextView headerParticipantesStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipantesStatusTv == null) {
        break missingId;
      }

      id = R.id.header_participantes_tag_iv;
      ImageView headerParticipantesTagIv = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipantesTagIv == null) {
        break missingId;
      }

      // This is the last lookup; once it passes, none of the locals can be null and the object can
      // be built.
      id = R.id.header_participantes_valor_estalecas_tv;
      TextView headerParticipantesValorEstalecasTv = ViewBindings.findChildViewById(rootView, id);
      if (headerParticipantesValorEstalecasTv == null) {
        break missingId;
      }

      // Locals are passed in the constructor's parameter order, with the card passed as its nested
      // binding rather than the raw view found under its id.
      return new ScreenHeaderParticipantesBinding((ConstraintLayout) rootView,
          binding_headerParticipanteCardHistorico, headerParticipanteHrBrasiliaTv,
          headerParticipanteResumoTv, headerParticipanteStatus1Container,
          headerParticipanteStatus2Container, headerParticipanteStatus3Container,
          headerParticipantesClIv, headerParticipantesCv, headerParticipantesDivider,
          headerParticipantesEstalecasCl, headerParticipantesEstalecasCv,
          headerParticipantesEstalecasIv, headerParticipantesEstalecasTv,
          headerParticipantesExpandirIv, headerParticipantesIdadeTitleTv,
          headerParticipantesIdadeTv, headerParticipantesInfoCl, headerParticipantesIv,
          headerParticipantesIvStatus, headerParticipantesNomeTv,
          headerParticipantesProfissaoTitleTv, headerParticipantesProfissaoTv,
          headerParticipantesRegiaoTitleTv, headerParticipantesRegiaoTv,
          headerParticipantesStatus1Iv, headerParticipantesStatus1Tv,
          headerParticipantesStatus2Iv, headerParticipantesStatus2Tv,
          headerParticipantesStatus3Iv, headerParticipantesStatus3Tv,
          headerParticipantesStatusCv, headerParticipantesStatusTv, headerParticipantesTagIv,
          headerParticipantesValorEstalecasTv);
    }
    // getResourceName turns the stored integer into its package:type/entry form; for a missing
    // resumo view, the message ends with id/header_participante_resumo_tv after the package
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here with the view's resource name points straight at the child the layout lacks,
    // instead of a later null dereference on an unfilled field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
