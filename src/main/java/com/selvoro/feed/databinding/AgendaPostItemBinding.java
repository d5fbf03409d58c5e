/*
 * Typed view holder for the agenda_post_item layout. inflate creates the view tree and hands it to
 * bind, which finds each required child by id and stores it in a final field, failing on the first
 * one that is absent. The root MaterialCardView is reachable both through getRoot and through
 * mainCardLayout. Callers either inflate a new item or bind a view already inflated from this
 * layout.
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
import com.selvoro.feed.presentation.component.media_button.MediaButton;
import com.google.android.material.card.MaterialCardView;

public final class AgendaPostItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same object as
   * mainCardLayout.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView agendaItemIc;

  @NonNull
  public final TextView agendaItemTitle;

  @NonNull
  public final CardView agendaTimestampCard;

  @NonNull
  public final ImageView agendaTimestampIcon;

  @NonNull
  public final TextView agendaTimestampTitle;

  @NonNull
  public final CardView cardEventExpanded;

  @NonNull
  public final ImageView chevronExpand;

  @NonNull
  public final ConstraintLayout colapsedHeader;

  @NonNull
  public final TextView descriptionEventExpanded;

  @NonNull
  public final MediaButton eventBotaoMedia;

  @NonNull
  public final TextView eventCardDescription;

  @NonNull
  public final ImageView eventCardImage;

  @NonNull
  public final ConstraintLayout eventsContainer;

  @NonNull
  public final CardView iconCard;

  /**
   * Not a looked-up child: bind assigns the root view itself here.
   */
  @NonNull
  public final MaterialCardView mainCardLayout;

  @NonNull
  public final TextView titleEventExpanded;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private AgendaPostItemBinding(@NonNull MaterialCardView rootView, @NonNull ImageView agendaItemIc,
      @NonNull TextView agendaItemTitle, @NonNull CardView agendaTimestampCard,
      @NonNull ImageView agendaTimestampIcon, @NonNull TextView agendaTimestampTitle,
      @NonNull CardView cardEventExpanded, @NonNull ImageView chevronExpand,
      @NonNull ConstraintLayout colapsedHeader, @NonNull TextView descriptionEventExpanded,
      @NonNull MediaButton eventBotaoMedia, @NonNull TextView eventCardDescription,
      @NonNull ImageView eventCardImage, @NonNull ConstraintLayout eventsContainer,
      @NonNull CardView iconCard, @NonNull MaterialCardView mainCardLayout,
      @NonNull TextView titleEventExpanded) {
    this.rootView = rootView;
    this.agendaItemIc = agendaItemIc;
    this.agendaItemTitle = agendaItemTitle;
    this.agendaTimestampCard = agendaTimestampCard;
    this.agendaTimestampIcon = agendaTimestampIcon;
    this.agendaTimestampTitle = agendaTimestampTitle;
    this.cardEventExpanded = cardEventExpanded;
    this.chevronExpand = chevronExpand;
    this.colapsedHeader = colapsedHeader;
    this.descriptionEventExpanded = descriptionEventExpanded;
    this.eventBotaoMedia = eventBotaoMedia;
    this.eventCardDescription = eventCardDescription;
    this.eventCardImage = eventCardImage;
    this.eventsContainer = eventsContainer;
    this.iconCard = iconCard;
    this.mainCardLayout = mainCardLayout;
    this.titleEventExpanded = titleEventExpanded;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Returns the root as a MaterialCardView, narrowing the View type that ViewBinding declares.
    return rootView;
  }

  @NonNull
  public static AgendaPostItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached item with no parent, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaPostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from it, while
    // attachment is done by hand below; parent must be non-null whenever attachToParent is true,
    // or addView fails.
    View root = inflater.inflate(R.layout.agenda_post_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgendaPostItemBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so when a lookup fails the value left here names the missing
    // view in the exception.
    int id;
    // Each break jumps past the return to the error code after the block; reaching the return
    // means every lookup succeeded.
    missingId: {
      id = R.id.agenda_item_ic;
      // findChildViewById searches rootView's children and their descendants, not rootView itself,
      // and returns null when no view carries the id.
      ImageView agendaItemIc = ViewBindings.findChildViewById(rootView, id);
      if (agendaItemIc == null) {
        break missingId;
      }

      id = R.id.agenda_item_title;
      TextView agendaItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (agendaItemTitle == null) {
        break missingId;
      }

      id = R.id.agenda_timestamp_card;
      CardView agendaTimestampCard = ViewBindings.findChildViewById(rootView, id);
      if (agendaTimestampCard == null) {
        break missingId;
      }

      id = R.id.agenda_timestamp_icon;
      ImageView agendaTimestampIcon = ViewBindings.findChildViewById(rootView, id);
      if (agendaTimestampIcon == null) {
        break missingId;
      }

      id = R.id.agenda_timestamp_title;
      TextView agendaTimestampTitle = ViewBindings.findChildViewById(rootView, id);
      if (agendaTimestampTitle == null) {
        break missingId;
      }

      id = R.id.card_event_expanded;
      CardView cardEventExpanded = ViewBindings.findChildViewById(rootView, id);
      if (cardEventExpanded == null) {
        break missingId;
      }

      id = R.id.chevron_expand;
      ImageView chevronExpand = ViewBindings.findChildViewById(rootView, id);
      if (chevronExpand == null) {
        break missingId;
      }

      id = R.id.colapsed_Header;
      ConstraintLayout colapsedHeader = ViewBindings.findChildViewById(rootView, id);
      if (colapsedHeader == null) {
        break missingId;
      }

      id = R.id.description_event_expanded;
      TextView descriptionEventExpanded = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEventExpanded == null) {
        break missingId;
      }

      id = R.id.event_botao_media;
      // MediaButton is a project view type; the generic lookup casts to it, so a view with this id
      // but another type fails with ClassCastException.
      MediaButton eventBotaoMedia = ViewBindings.findChildViewById(rootView, id);
      if (eventBotaoMedia == null) {
        break missingId;
      }

      id = R.id.event_card_description;
      TextView eventCardDescription = ViewBindings.findChildViewById(rootView, id);
      if (eventCardDescription == null) {
        break missingId;
      }

      id = R.id.event_card_image;
      ImageView eventCardImage = ViewBindings.findChildViewById(rootView, id);
      if (eventCardImage == null) {
        break missingId;
      }

      id = R.id.events_container;
      ConstraintLayout eventsContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventsContainer == null) {
        break missingId;
      }

      id = R.id.icon_card;
      CardView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      // The root is cast rather than searched, so a root that is not a MaterialCardView fails with
      // ClassCastException rather than the missing-id error.
      MaterialCardView mainCardLayout = (MaterialCardView) rootView;

      id = R.id.title_event_expanded;
      TextView titleEventExpanded = ViewBindings.findChildViewById(rootView, id);
      if (titleEventExpanded == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as mainCardLayout.
      return new AgendaPostItemBinding((MaterialCardView) rootView, agendaItemIc, agendaItemTitle,
          agendaTimestampCard, agendaTimestampIcon, agendaTimestampTitle, cardEventExpanded,
          chevronExpand, colapsedHeader, descriptionEventExpanded, eventBotaoMedia,
          eventCardDescription, eventCardImage, eventsContainer, iconCard, mainCardLayout,
          titleEventExpanded);
    }
    // For example, if agenda_item_title were absent, id still holds R.id.agenda_item_title and the
    // message carries its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
