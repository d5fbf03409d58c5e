/*
 * Inflates or binds item_trilho_banner, a ConstraintLayout root with a required image view and a
 * required text view, both under camelCase ids. ItemTrilhoBinding calls this bind on its included
 * banner view, so a view missing here also stops the binding of item_trilho.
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
 * Binds item_trilho_banner (written from what the code uses of it).
 */
public final class ItemTrilhoBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView trilhoBannerCategoria;

  @NonNull
  public final TextView trilhoBannerQtdeVideos;

  private ItemTrilhoBannerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView trilhoBannerCategoria, @NonNull TextView trilhoBannerQtdeVideos) {
    this.rootView = rootView;
    this.trilhoBannerCategoria = trilhoBannerCategoria;
    this.trilhoBannerQtdeVideos = trilhoBannerQtdeVideos;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrilhoBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrilhoBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches only through addView when asked, keeping the parent's
    // layout params. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_trilho_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrilhoBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each search so the message below names the first missing view. Here
      // trilhoBannerCategoria is checked before trilhoBannerQtdeVideos.
      id = R.id.trilhoBannerCategoria;
      ImageView trilhoBannerCategoria = ViewBindings.findChildViewById(rootView, id);
      if (trilhoBannerCategoria == null) {
        break missingId;
      }

      id = R.id.trilhoBannerQtdeVideos;
      TextView trilhoBannerQtdeVideos = ViewBindings.findChildViewById(rootView, id);
      if (trilhoBannerQtdeVideos == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root. When called from ItemTrilhoBinding, this is the
      // included banner's own root view.
      return new ItemTrilhoBannerBinding((ConstraintLayout) rootView, trilhoBannerCategoria, trilhoBannerQtdeVideos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
