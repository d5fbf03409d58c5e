/*
 * Binds a card layout with a CardView root holding an image and a text view. inflate creates and
 * optionally attaches the tree. bind then finds both children and builds the binding, or throws
 * with the first missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.feed.R;

public final class UiCardCategoriaQuadradoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imagemCategoria;

  @NonNull
  public final TextView nomeCategoria;

  private UiCardCategoriaQuadradoBinding(@NonNull CardView rootView,
      @NonNull ImageView imagemCategoria, @NonNull TextView nomeCategoria) {
    this.rootView = rootView;
    this.imagemCategoria = imagemCategoria;
    this.nomeCategoria = nomeCategoria;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiCardCategoriaQuadradoBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument inflate with a null parent and false, so the result is detached and
    // its root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiCardCategoriaQuadradoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_card_categoria_quadrado, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiCardCategoriaQuadradoBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.imagemCategoria;
      ImageView imagemCategoria = ViewBindings.findChildViewById(rootView, id);
      if (imagemCategoria == null) {
        break missingId;
      }

      id = R.id.nomeCategoria;
      TextView nomeCategoria = ViewBindings.findChildViewById(rootView, id);
      if (nomeCategoria == null) {
        break missingId;
      }

      // The cast and constructor run only when both lookups succeed. A missing image ends bind
      // before the text view is searched for.
      return new UiCardCategoriaQuadradoBinding((CardView) rootView, imagemCategoria, nomeCategoria);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
