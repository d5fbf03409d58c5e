/*
 * Gives typed access to the RecyclerView and title TextView of
 * R.layout.screen_trilho_agrupador_materia. inflate builds the view tree, optionally adds it to a
 * parent, and calls bind, which finds both children by id before calling the private constructor.
 * A missing child makes bind throw a NullPointerException naming that id.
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

public final class ScreenTrilhoAgrupadorMateriaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView trilhoAgrupadorMateriaList;

  @NonNull
  public final TextView trilhoAgrupadorMateriaTitle;

  private ScreenTrilhoAgrupadorMateriaBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView trilhoAgrupadorMateriaList,
      @NonNull TextView trilhoAgrupadorMateriaTitle) {
    this.rootView = rootView;
    this.trilhoAgrupadorMateriaList = trilhoAgrupadorMateriaList;
    this.trilhoAgrupadorMateriaTitle = trilhoAgrupadorMateriaTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenTrilhoAgrupadorMateriaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenTrilhoAgrupadorMateriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind receives the layout root and not parent; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.screen_trilho_agrupador_materia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenTrilhoAgrupadorMateriaBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      // The list is checked first, so a layout lacking both children reports
      // trilho_agrupador_materia_list, and the title is never looked up.
      id = R.id.trilho_agrupador_materia_list;
      RecyclerView trilhoAgrupadorMateriaList = ViewBindings.findChildViewById(rootView, id);
      if (trilhoAgrupadorMateriaList == null) {
        break missingId;
      }

      id = R.id.trilho_agrupador_materia_title;
      TextView trilhoAgrupadorMateriaTitle = ViewBindings.findChildViewById(rootView, id);
      if (trilhoAgrupadorMateriaTitle == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only once both lookups succeed, so a wrong root type
      // surfaces as ClassCastException here.
      return new ScreenTrilhoAgrupadorMateriaBinding((ConstraintLayout) rootView,
          trilhoAgrupadorMateriaList, trilhoAgrupadorMateriaTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
