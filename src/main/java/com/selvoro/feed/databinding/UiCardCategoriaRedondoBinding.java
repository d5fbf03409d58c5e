/*
 * Binds the round category card layout: bind looks up the image view and the name view under an
 * inflated root and wraps them together with that root. Both inflate overloads end by calling
 * bind.
 */
package com.selvoro.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.selvoro.feed.R;

/**
 * This file stands in for the ViewBinding class the build generates from layout/ui_card_categoria_redondo.xml (its views are the ones the code reaches).
 */
public final class UiCardCategoriaRedondoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imagemCategoria;

  @NonNull
  public final TextView nomeCategoria;

  private UiCardCategoriaRedondoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imagemCategoria, @NonNull TextView nomeCategoria) {
    this.rootView = rootView;
    this.imagemCategoria = imagemCategoria;
    this.nomeCategoria = nomeCategoria;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiCardCategoriaRedondoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiCardCategoriaRedondoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToRoot) {
    // The parent only supplies layout params here; addView below does the attaching, so a parent
    // must be given when attachToRoot is set.
    View root = inflater.inflate(R.layout.ui_card_categoria_redondo, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiCardCategoriaRedondoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup break out to the throw below, with id still holding
    // the view that was missing.
    missingId: {
      id = R.id.imagem_categoria;
      ImageView imagemCategoria = ViewBindings.findChildViewById(rootView, id);
      if (imagemCategoria == null) {
        break missingId;
      }

      id = R.id.nome_categoria;
      TextView nomeCategoria = ViewBindings.findChildViewById(rootView, id);
      if (nomeCategoria == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new UiCardCategoriaRedondoBinding((ConstraintLayout) rootView, imagemCategoria, nomeCategoria);
    }
    // getResourceName gives the full package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
