/*
 * Inflates or binds the intertitulo_mc layout and keeps typed references to its root
 * ConstraintLayout, an image container, an image and two text views. Both inflate overloads end in
 * bind, which looks up each required view by id. It builds the binding only when all four are
 * found, and otherwise throws.
 */
package com.selvoro.multicontent.databinding;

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
import com.selvoro.multicontent.R;

/**
 * Binds intertitulo_mc (written from what the code uses of it).
 */
public final class IntertituloMcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public final ImageView intertituloImage;

  @NonNull
  public final TextView tituloTv;

  @NonNull
  public final TextView creditosTv;

  private IntertituloMcBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout imageContainer, @NonNull ImageView intertituloImage, @NonNull TextView tituloTv, @NonNull TextView creditosTv) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.intertituloImage = intertituloImage;
    this.tituloTv = tituloTv;
    this.creditosTv = creditosTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntertituloMcBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntertituloMcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView attaches the root only when asked, while the
    // parent still supplies the root's layout params. A true attachToParent needs a non-null
    // parent, since addView is called on it.
    View root = inflater.inflate(R.layout.intertitulo_mc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntertituloMcBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. Breaking out of this block therefore leaves id
    // on the first view that was not found, and the message below names that resource through
    // getResourceName.
    missingId: {
      id = R.id.image_container;
      ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.intertitulo_image;
      ImageView intertituloImage = ViewBindings.findChildViewById(rootView, id);
      if (intertituloImage == null) {
        break missingId;
      }

      id = R.id.titulo_tv;
      TextView tituloTv = ViewBindings.findChildViewById(rootView, id);
      if (tituloTv == null) {
        break missingId;
      }

      id = R.id.creditos_tv;
      TextView creditosTv = ViewBindings.findChildViewById(rootView, id);
      if (creditosTv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type throws
      // ClassCastException.
      return new IntertituloMcBinding((ConstraintLayout) rootView, imageContainer, intertituloImage, tituloTv, creditosTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
