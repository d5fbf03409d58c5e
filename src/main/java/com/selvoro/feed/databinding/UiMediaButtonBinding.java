/*
 * Binds a layout that is merged into an existing parent instead of having a root of its own.
 * inflate adds the layout's children to the parent and then binds against the parent itself. bind
 * finds an icon button, a text button and a label by ID beneath the given view and keeps that view
 * as the root without a cast, so any View holding the three IDs is accepted.
 */
package com.selvoro.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.feed.R;

public final class UiMediaButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton botaoIconeMediaButton;

  @NonNull
  public final Button botaoTextoMediaButton;

  @NonNull
  public final TextView textoMediaButton;

  private UiMediaButtonBinding(@NonNull View rootView,
      @NonNull ImageButton botaoIconeMediaButton, @NonNull Button botaoTextoMediaButton,
      @NonNull TextView textoMediaButton) {
    this.rootView = rootView;
    this.botaoIconeMediaButton = botaoIconeMediaButton;
    this.botaoTextoMediaButton = botaoTextoMediaButton;
    this.textoMediaButton = textoMediaButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMediaButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check is needed despite the annotation, because the annotation is not enforced at
    // run time and the two-argument inflate below always attaches to the parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to the parent, so the parent, not the
    // returned view, becomes the root passed to bind.
    inflater.inflate(R.layout.ui_media_button, parent);
    return bind(parent);
  }

  @NonNull
  public static UiMediaButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.botaoIconeMediaButton;
      ImageButton botaoIconeMediaButton = ViewBindings.findChildViewById(rootView, id);
      if (botaoIconeMediaButton == null) {
        break missingId;
      }

      id = R.id.botaoTextoMediaButton;
      Button botaoTextoMediaButton = ViewBindings.findChildViewById(rootView, id);
      if (botaoTextoMediaButton == null) {
        break missingId;
      }

      id = R.id.textoMediaButton;
      TextView textoMediaButton = ViewBindings.findChildViewById(rootView, id);
      if (textoMediaButton == null) {
        break missingId;
      }

      return new UiMediaButtonBinding(rootView, botaoIconeMediaButton, botaoTextoMediaButton,
          textoMediaButton);
    }
    // This line is reached only through a break, with id holding the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
