/*
 * Holds typed references to the views of the item_trilho_conteudo layout: a ConstraintLayout root
 * with a play ImageButton, a constraint Group, two TextViews, a RadiusImageView and an ImageView.
 * Both inflate overloads inflate that layout and end in bind, and bind can also be called directly
 * on a view inflated elsewhere. bind resolves all six children before the private constructor
 * runs, so an instance exists only when every view was found; otherwise it throws, naming the ID
 * that failed.
 */
package com.selvoro.multicontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.feed.presentation.component.RadiusImageView;
import com.selvoro.multicontent.R;

public final class ItemTrilhoConteudoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton trilhoConteudoBotaoPlay;

  /**
   * A constraint Group applies its visibility and elevation to every view it references, so hiding
   * it hides all of those views together.
   */
  @NonNull
  public final Group trilhoConteudoControleVideo;

  @NonNull
  public final TextView trilhoConteudoDuracao;

  @NonNull
  public final RadiusImageView trilhoConteudoImagem;

  @NonNull
  public final ImageView trilhoConteudoJujuba;

  @NonNull
  public final TextView trilhoConteudoOrdem;

  private ItemTrilhoConteudoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton trilhoConteudoBotaoPlay,
      @NonNull Group trilhoConteudoControleVideo, @NonNull TextView trilhoConteudoDuracao,
      @NonNull RadiusImageView trilhoConteudoImagem, @NonNull ImageView trilhoConteudoJujuba,
      @NonNull TextView trilhoConteudoOrdem) {
    this.rootView = rootView;
    this.trilhoConteudoBotaoPlay = trilhoConteudoBotaoPlay;
    this.trilhoConteudoControleVideo = trilhoConteudoControleVideo;
    this.trilhoConteudoDuracao = trilhoConteudoDuracao;
    this.trilhoConteudoImagem = trilhoConteudoImagem;
    this.trilhoConteudoJujuba = trilhoConteudoJujuba;
    this.trilhoConteudoOrdem = trilhoConteudoOrdem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrilhoConteudoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrilhoConteudoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params;
    // attaching is done by addView below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_trilho_conteudo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrilhoConteudoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the throw, with id still holding the
    // ID being searched, so the message names that exact view. Lookups run in field order: with
    // both trilhoConteudoBotaoPlay and trilhoConteudoOrdem absent, only the play button is
    // reported.
    missingId: {
      id = R.id.trilhoConteudoBotaoPlay;
      ImageButton trilhoConteudoBotaoPlay = ViewBindings.findChildViewById(rootView, id);
      if (trilhoConteudoBotaoPlay == null) {
        break missingId;
      }

      id = R.id.trilhoConteudoControleVideo;
      Group trilhoConteudoControleVideo = ViewBindings.findChildViewById(rootView, id);
      if (trilhoConteudoControleVideo == null) {
        break missingId;
      }

      id = R.id.trilhoConteudoDuracao;
      TextView trilhoConteudoDuracao = ViewBindings.findChildViewById(rootView, id);
      if (trilhoConteudoDuracao == null) {
        break missingId;
      }

      id = R.id.trilhoConteudoImagem;
      RadiusImageView trilhoConteudoImagem = ViewBindings.findChildViewById(rootView, id);
      if (trilhoConteudoImagem == null) {
        break missingId;
      }

      id = R.id.trilhoConteudoJujuba;
      ImageView trilhoConteudoJujuba = ViewBindings.findChildViewById(rootView, id);
      if (trilhoConteudoJujuba == null) {
        break missingId;
      }

      id = R.id.trilhoConteudoOrdem;
      TextView trilhoConteudoOrdem = ViewBindings.findChildViewById(rootView, id);
      if (trilhoConteudoOrdem == null) {
        break missingId;
      }

      // rootView is cast without a check, so binding a view whose root is not a ConstraintLayout
      // throws ClassCastException here, even when all six children were found.
      return new ItemTrilhoConteudoBinding((ConstraintLayout) rootView, trilhoConteudoBotaoPlay,
          trilhoConteudoControleVideo, trilhoConteudoDuracao, trilhoConteudoImagem,
          trilhoConteudoJujuba, trilhoConteudoOrdem);
    }
    // Reached only through a break; the failing ID is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
