/*
 * Binds the eight child views of a ConstraintLayout-rooted agenda post layout. A caller either
 * inflates it, which creates the tree from the layout resource and then binds it, or passes an
 * existing tree straight to bind. bind resolves every child once by id in a fixed order and throws
 * on the first one missing, so a returned binding always has every field set. The fields are final
 * and are read directly afterwards.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.feed.R;

public final class MiniAgendaPostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button agendaCompletaButton;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final TextView dayInNumberTv;

  @NonNull
  public final TextView dayTv;

  /**
   * Typed as plain View, so the layout may use any view class under this id; callers get only View
   * methods unless they cast.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final ConstraintLayout tapumeContainer;

  @NonNull
  public final ImageView tapumeImage;

  @NonNull
  public final ConstraintLayout titlesContainer;

  /**
   * Private; instances come only from bind, after every lookup has succeeded.
   */
  private MiniAgendaPostBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button agendaCompletaButton, @NonNull ConstraintLayout contentContainer,
      @NonNull TextView dayInNumberTv, @NonNull TextView dayTv, @NonNull View lineView,
      @NonNull ConstraintLayout tapumeContainer, @NonNull ImageView tapumeImage,
      @NonNull ConstraintLayout titlesContainer) {
    this.rootView = rootView;
    this.agendaCompletaButton = agendaCompletaButton;
    this.contentContainer = contentContainer;
    this.dayInNumberTv = dayInNumberTv;
    this.dayTv = dayTv;
    this.lineView = lineView;
    this.tapumeContainer = tapumeContainer;
    this.tapumeImage = tapumeImage;
    this.titlesContainer = titlesContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniAgendaPostBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes do not become layout params and the
    // caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniAgendaPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned View is this layout's root; attaching
    // happens below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.mini_agenda_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniAgendaPostBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, and any null result breaks out, leaving id pointing at that
    // view for the error below; if lineView and tapume_image are both missing, only lineView's id
    // is reported because it is checked first.
    missingId: {
      id = R.id.agenda_completa_button;
      Button agendaCompletaButton = ViewBindings.findChildViewById(rootView, id);
      if (agendaCompletaButton == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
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

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.tapume_container;
      ConstraintLayout tapumeContainer = ViewBindings.findChildViewById(rootView, id);
      if (tapumeContainer == null) {
        break missingId;
      }

      id = R.id.tapume_image;
      ImageView tapumeImage = ViewBindings.findChildViewById(rootView, id);
      if (tapumeImage == null) {
        break missingId;
      }

      id = R.id.titles_container;
      ConstraintLayout titlesContainer = ViewBindings.findChildViewById(rootView, id);
      if (titlesContainer == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout.
      return new MiniAgendaPostBinding((ConstraintLayout) rootView, agendaCompletaButton,
          contentContainer, dayInNumberTv, dayTv, lineView, tapumeContainer, tapumeImage,
          titlesContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
