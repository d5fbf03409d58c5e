/*
 * Gives typed access to the screen_categoria layout, a ConstraintLayout root holding a
 * RecyclerView and a TextView. Both inflate overloads inflate the layout and pass its root to
 * bind, which looks up categoriaList and then categoriaTitle by id and throws a
 * NullPointerException naming the first one it cannot find. Fields are set once in the private
 * constructor and never change.
 */
package com.selvoro.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.feed.R;

public final class ScreenCategoriaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView categoriaList;

  @NonNull
  public final TextView categoriaTitle;

  private ScreenCategoriaBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView categoriaList, @NonNull TextView categoriaTitle) {
    this.rootView = rootView;
    this.categoriaList = categoriaList;
    this.categoriaTitle = categoriaTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenCategoriaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenCategoriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards makes inflate return the layout root rather
    // than parent; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.screen_categoria, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenCategoriaBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves this labeled block through break while id still holds the id that
    // failed.
    missingId: {
      id = R.id.categoriaList;
      RecyclerView categoriaList = ViewBindings.findChildViewById(rootView, id);
      if (categoriaList == null) {
        break missingId;
      }

      id = R.id.categoriaTitle;
      TextView categoriaTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoriaTitle == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, so it must be a ConstraintLayout or this
      // throws ClassCastException.
      return new ScreenCategoriaBinding((ConstraintLayout) rootView, categoriaList, categoriaTitle);
    }
    // Example: if both children are absent, the first lookup already breaks, so id holds
    // R.id.categoriaList and only that id's full resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
