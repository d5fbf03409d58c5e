/*
 * Gives typed access to the screen_cabecograma layout, a ConstraintLayout root with a
 * RecyclerView, a Guideline and an ImageView. Both inflate overloads inflate the layout and pass
 * its root to bind, which looks up the three children by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. The fields are set once in the private
 * constructor and never change.
 */
package com.selvoro.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.feed.R;

public final class ScreenCabecogramaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView cabecogramaParticipantesRv;

  /**
   * A Guideline is a ConstraintLayout helper that other views are positioned against; it is bound
   * like any other child, so it must be present in the layout for bind to succeed.
   */
  @NonNull
  public final Guideline guidelinetop;

  @NonNull
  public final ImageView logoCabecograma;

  private ScreenCabecogramaBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView cabecogramaParticipantesRv, @NonNull Guideline guidelinetop,
      @NonNull ImageView logoCabecograma) {
    this.rootView = rootView;
    this.cabecogramaParticipantesRv = cabecogramaParticipantesRv;
    this.guidelinetop = guidelinetop;
    this.logoCabecograma = logoCabecograma;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenCabecogramaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenCabecogramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards makes inflate return the layout root rather
    // than parent; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.screen_cabecograma, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenCabecogramaBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves this labeled block through break while id still holds the id that
    // failed.
    missingId: {
      id = R.id.cabecograma_participantes_rv;
      RecyclerView cabecogramaParticipantesRv = ViewBindings.findChildViewById(rootView, id);
      if (cabecogramaParticipantesRv == null) {
        break missingId;
      }

      id = R.id.guidelinetop;
      Guideline guidelinetop = ViewBindings.findChildViewById(rootView, id);
      if (guidelinetop == null) {
        break missingId;
      }

      id = R.id.logo_cabecograma;
      ImageView logoCabecograma = ViewBindings.findChildViewById(rootView, id);
      if (logoCabecograma == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, so it must be a ConstraintLayout or this
      // throws ClassCastException.
      return new ScreenCabecogramaBinding((ConstraintLayout) rootView, cabecogramaParticipantesRv,
          guidelinetop, logoCabecograma);
    }
    // Example: if logo_cabecograma is absent, the first two lookups succeed, id holds
    // R.id.logo_cabecograma, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
