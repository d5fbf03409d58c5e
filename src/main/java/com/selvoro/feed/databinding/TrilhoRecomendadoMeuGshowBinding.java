/*
 * Binds a layout of four required children, among them a list and a MaterialButton, under a
 * ConstraintLayout root. The inflate overloads and bind form one path: inflate, optionally attach,
 * then bind. bind checks every child before the private constructor stores them. Fields are final
 * and public, so the binding is a fixed set of view references.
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
import com.selvoro.feed.presentation.component.ViewPagerIndicator;
import com.google.android.material.button.MaterialButton;

public final class TrilhoRecomendadoMeuGshowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ViewPagerIndicator, and bind casts the found view to that class, so a view of a
   * different class under this ID fails there.
   */
  @NonNull
  public final ViewPagerIndicator carouselIndicador;

  @NonNull
  public final MaterialButton exploreButton;

  @NonNull
  public final RecyclerView recomendadosRv;

  @NonNull
  public final TextView titleTv;

  private TrilhoRecomendadoMeuGshowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPagerIndicator carouselIndicador, @NonNull MaterialButton exploreButton,
      @NonNull RecyclerView recomendadosRv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.carouselIndicador = carouselIndicador;
    this.exploreButton = exploreButton;
    this.recomendadosRv = recomendadosRv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrilhoRecomendadoMeuGshowBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the caller must add getRoot to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrilhoRecomendadoMeuGshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trilho_recomendado_meu_gshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrilhoRecomendadoMeuGshowBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Looked up first, so when this view is absent bind reports its ID even if the button, list
      // or title are missing too.
      id = R.id.carousel_indicador;
      ViewPagerIndicator carouselIndicador = ViewBindings.findChildViewById(rootView, id);
      if (carouselIndicador == null) {
        break missingId;
      }

      id = R.id.explore_button;
      MaterialButton exploreButton = ViewBindings.findChildViewById(rootView, id);
      if (exploreButton == null) {
        break missingId;
      }

      id = R.id.recomendados_rv;
      RecyclerView recomendadosRv = ViewBindings.findChildViewById(rootView, id);
      if (recomendadosRv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new TrilhoRecomendadoMeuGshowBinding((ConstraintLayout) rootView, carouselIndicador,
          exploreButton, recomendadosRv, titleTv);
    }
    // The message is the fixed prefix followed by the resource name; for the indicator ID it takes
    // the form package:id/carousel_indicador.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
