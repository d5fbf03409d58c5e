/*
 * Inflates or binds item_trilho, a ConstraintLayout root with two included layouts and a title
 * text view. bind finds each include's root by id and hands it to that include's own binding
 * class, then finds the title. MaisLidasAdapter reaches the inner views through the trilhoBanner
 * and trilhoConteudo fields.
 */
package com.selvoro.multicontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.selvoro.multicontent.R;

/**
 * Binds item_trilho (written from what the code uses of it).
 */
public final class ItemTrilhoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemTrilhoBannerBinding trilhoBanner;

  @NonNull
  public final ItemTrilhoConteudoBinding trilhoConteudo;

  @NonNull
  public final TextView trilhoTitulo;

  private ItemTrilhoBinding(@NonNull ConstraintLayout rootView, @NonNull ItemTrilhoBannerBinding trilhoBanner, @NonNull ItemTrilhoConteudoBinding trilhoConteudo, @NonNull TextView trilhoTitulo) {
    this.rootView = rootView;
    this.trilhoBanner = trilhoBanner;
    this.trilhoConteudo = trilhoConteudo;
    this.trilhoTitulo = trilhoTitulo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrilhoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrilhoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added with addView only when asked, so the parent
    // supplies layout params either way. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_trilho, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrilhoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.trilhoBanner;
      View trilhoBanner = ViewBindings.findChildViewById(rootView, id);
      if (trilhoBanner == null) {
        break missingId;
      }
      // ItemTrilhoBannerBinding.bind throws its own exception, naming the missing inner id. A
      // failure inside the banner include therefore does not reach the missingId message here.
      ItemTrilhoBannerBinding binding_trilhoBanner = ItemTrilhoBannerBinding.bind(trilhoBanner);

      id = R.id.trilhoConteudo;
      View trilhoConteudo = ViewBindings.findChildViewById(rootView, id);
      if (trilhoConteudo == null) {
        break missingId;
      }
      // The content include is bound the same way before the title is looked up, so its checks run
      // before trilhoTitulo is searched.
      ItemTrilhoConteudoBinding binding_trilhoConteudo = ItemTrilhoConteudoBinding.bind(trilhoConteudo);

      id = R.id.trilhoTitulo;
      TextView trilhoTitulo = ViewBindings.findChildViewById(rootView, id);
      if (trilhoTitulo == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new ItemTrilhoBinding((ConstraintLayout) rootView, binding_trilhoBanner, binding_trilhoConteudo, trilhoTitulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
