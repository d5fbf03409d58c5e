/*
 * Inflates or binds item_foto_galeria, whose root is a ConstraintLayout holding one required image
 * view. Both inflate overloads end in bind, and bind throws when that image view is absent.
 */
package com.selvoro.multicontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.selvoro.multicontent.R;

/**
 * Binds item_foto_galeria (written from what the code uses of it).
 */
public final class ItemFotoGaleriaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemGaleriaFotoGridIv;

  private ItemFotoGaleriaBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemGaleriaFotoGridIv) {
    this.rootView = rootView;
    this.itemGaleriaFotoGridIv = itemGaleriaFotoGridIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFotoGaleriaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFotoGaleriaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the parent's layout params on the root
    // while attaching only when asked. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_foto_galeria, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFotoGaleriaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so the exception below can name the missing resource.
      id = R.id.item_galeria_foto_grid_iv;
      ImageView itemGaleriaFotoGridIv = ViewBindings.findChildViewById(rootView, id);
      if (itemGaleriaFotoGridIv == null) {
        break missingId;
      }
      // Binding a root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new ItemFotoGaleriaBinding((ConstraintLayout) rootView, itemGaleriaFotoGridIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
