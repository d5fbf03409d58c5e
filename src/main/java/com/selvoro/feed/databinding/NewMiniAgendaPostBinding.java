/*
 * Binds a ConstraintLayout-rooted agenda post layout made of day labels, an agenda RecyclerView, a
 * pinned card, a button, a MediaButton and an included section that has its own binding. The
 * inflate overloads create the tree from the layout and pass it to bind. bind resolves each child
 * by id in a fixed order and wraps the included section with TapumeAgendaNovelasBinding. It then
 * either returns a binding with every field set or throws, naming the first missing id. The
 * private rootView and mainAgendaContainer both hold the same root view.
 */
package com.selvoro.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.feed.R;
import com.selvoro.feed.presentation.component.media_button.MediaButton;

public final class NewMiniAgendaPostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout agendaContainer;

  @NonNull
  public final ConstraintLayout agendaListContainer;

  @NonNull
  public final RecyclerView agendaRv;

  @NonNull
  public final Button ctaButton;

  @NonNull
  public final TextView dayInNumberTv;

  @NonNull
  public final TextView dayTv;

  @NonNull
  public final TextView fixadoTv;

  @NonNull
  public final ImageView logoNovela;

  /**
   * Refers to the root itself, not to a child; bind takes it from rootView without any lookup.
   */
  @NonNull
  public final ConstraintLayout mainAgendaContainer;

  @NonNull
  public final TextView modifiedTv;

  @NonNull
  public final ConstraintLayout pinnedCardContainer;

  @NonNull
  public final ImageView pinnedCardImage;

  @NonNull
  public final TextView pinnedCardTitle;

  @NonNull
  public final ImageView pinnedIc;

  @NonNull
  public final MediaButton postBotaoMedia;

  @NonNull
  public final View sideBar;

  /**
   * Holds a nested binding object for the included section rather than a plain View; that
   * section's own views are reached through it.
   */
  @NonNull
  public final TapumeAgendaNovelasBinding tapumeLayout;

  @NonNull
  public final ConstraintLayout titlesContainer;

  /**
   * Private; only bind creates instances, after all lookups and the nested bind have finished.
   */
  private NewMiniAgendaPostBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout agendaContainer,
      @NonNull ConstraintLayout agendaListContainer, @NonNull RecyclerView agendaRv,
      @NonNull Button ctaButton, @NonNull TextView dayInNumberTv, @NonNull TextView dayTv,
      @NonNull TextView fixadoTv, @NonNull ImageView logoNovela,
      @NonNull ConstraintLayout mainAgendaContainer, @NonNull TextView modifiedTv,
      @NonNull ConstraintLayout pinnedCardContainer, @NonNull ImageView pinnedCardImage,
      @NonNull TextView pinnedCardTitle, @NonNull ImageView pinnedIc,
      @NonNull MediaButton postBotaoMedia, @NonNull View sideBar,
      @NonNull TapumeAgendaNovelasBinding tapumeLayout, @NonNull ConstraintLayout titlesContainer) {
    this.rootView = rootView;
    this.agendaContainer = agendaContainer;
    this.agendaListContainer = agendaListContainer;
    this.agendaRv = agendaRv;
    this.ctaButton = ctaButton;
    this.dayInNumberTv = dayInNumberTv;
    this.dayTv = dayTv;
    this.fixadoTv = fixadoTv;
    this.logoNovela = logoNovela;
    this.mainAgendaContainer = mainAgendaContainer;
    this.modifiedTv = modifiedTv;
    this.pinnedCardContainer = pinnedCardContainer;
    this.pinnedCardImage = pinnedCardImage;
    this.pinnedCardTitle = pinnedCardTitle;
    this.pinnedIc = pinnedIc;
    this.postBotaoMedia = postBotaoMedia;
    this.sideBar = sideBar;
    this.tapumeLayout = tapumeLayout;
    this.titlesContainer = titlesContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewMiniAgendaPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewMiniAgendaPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned View as this layout's root; the parent only
    // contributes layout params and must be non-null when attachToParent is true, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.new_mini_agenda_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewMiniAgendaPostBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching and breaks out of the labeled block on null, so the
    // code after the block knows which view was missing first.
    missingId: {
      id = R.id.agenda_container;
      ConstraintLayout agendaContainer = ViewBindings.findChildViewById(rootView, id);
      if (agendaContainer == null) {
        break missingId;
      }

      id = R.id.agenda_list_container;
      ConstraintLayout agendaListContainer = ViewBindings.findChildViewById(rootView, id);
      if (agendaListContainer == null) {
        break missingId;
      }

      id = R.id.agenda_rv;
      RecyclerView agendaRv = ViewBindings.findChildViewById(rootView, id);
      if (agendaRv == null) {
        break missingId;
      }

      id = R.id.cta_button;
      Button ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.day_in_number_tv;
      TextView dayInNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (dayInNumberTv == null) {
        break missingId;
      }

      id = R.id.day_tv;
      TextView dayTv = ViewBindings.findChildViewById(rootView, id);
      if (dayTv == null) {
        break missingId;
      }

      id = R.id.fixado_tv;
      TextView fixadoTv = ViewBindings.findChildViewById(rootView, id);
      if (fixadoTv == null) {
        break missingId;
      }

      id = R.id.logo_novela;
      ImageView logoNovela = ViewBindings.findChildViewById(rootView, id);
      if (logoNovela == null) {
        break missingId;
      }

      // No lookup happens here, because the root view itself serves as this container; this step
      // cannot fail, leaves id unchanged, and its cast assumes the layout root is a
      // ConstraintLayout.
      ConstraintLayout mainAgendaContainer = (ConstraintLayout) rootView;

      id = R.id.modified_tv;
      TextView modifiedTv = ViewBindings.findChildViewById(rootView, id);
      if (modifiedTv == null) {
        break missingId;
      }

      id = R.id.pinned_card_container;
      ConstraintLayout pinnedCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (pinnedCardContainer == null) {
        break missingId;
      }

      id = R.id.pinned_card_image;
      ImageView pinnedCardImage = ViewBindings.findChildViewById(rootView, id);
      if (pinnedCardImage == null) {
        break missingId;
      }

      id = R.id.pinned_card_title;
      TextView pinnedCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (pinnedCardTitle == null) {
        break missingId;
      }

      id = R.id.pinned_ic;
      ImageView pinnedIc = ViewBindings.findChildViewById(rootView, id);
      if (pinnedIc == null) {
        break missingId;
      }

      id = R.id.post_botao_media;
      // findChildViewById returns its result cast to the declared type, so a view of another class
      // under this id fails with ClassCastException rather than the missing-view error.
      MediaButton postBotaoMedia = ViewBindings.findChildViewById(rootView, id);
      if (postBotaoMedia == null) {
        break missingId;
      }

      id = R.id.side_bar;
      View sideBar = ViewBindings.findChildViewById(rootView, id);
      if (sideBar == null) {
        break missingId;
      }

      id = R.id.tapume_layout;
      View tapumeLayout = ViewBindings.findChildViewById(rootView, id);
      if (tapumeLayout == null) {
        break missingId;
      }
      // Runs before titles_container is checked, so if that view is missing the nested binding is
      // built and then dropped when the block is left.
      TapumeAgendaNovelasBinding binding_tapumeLayout = TapumeAgendaNovelasBinding.bind(tapumeLayout);

      id = R.id.titles_container;
      ConstraintLayout titlesContainer = ViewBindings.findChildViewById(rootView, id);
      if (titlesContainer == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through mainAgendaContainer, as a public field,
      // so both point at the same object.
      return new NewMiniAgendaPostBinding((ConstraintLayout) rootView, agendaContainer,
          agendaListContainer, agendaRv, ctaButton, dayInNumberTv, dayTv, fixadoTv, logoNovela,
          mainAgendaContainer, modifiedTv, pinnedCardContainer, pinnedCardImage, pinnedCardTitle,
          pinnedIc, postBotaoMedia, sideBar, binding_tapumeLayout, titlesContainer);
    }
    // Names the failed id; the message ends in id/side_bar when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
