/*
 * Binds a layout of three children (a ChipTag, a list and a title) under a ConstraintLayout root.
 * inflate creates the views and optionally attaches them to a parent before handing the root to
 * bind. bind finds each child by ID and only then calls the private constructor. The first child
 * not found stops bind with a NullPointerException naming its ID, so every field of a returned
 * binding is set.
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
import com.selvoro.feed.presentation.component.ChipTag;

public final class ScreenTrilhoMateriaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ChipTag, so the view under this ID must be that class or a subclass, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ChipTag trilhoMateriaJujuba;

  @NonNull
  public final RecyclerView trilhoMateriaList;

  @NonNull
  public final TextView trilhoMateriaTitle;

  private ScreenTrilhoMateriaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipTag trilhoMateriaJujuba, @NonNull RecyclerView trilhoMateriaList,
      @NonNull TextView trilhoMateriaTitle) {
    this.rootView = rootView;
    this.trilhoMateriaJujuba = trilhoMateriaJujuba;
    this.trilhoMateriaList = trilhoMateriaList;
    this.trilhoMateriaTitle = trilhoMateriaTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenTrilhoMateriaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenTrilhoMateriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_trilho_materia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenTrilhoMateriaBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // The lookups run chip, list, title, so when several children are missing the message names
      // the first in this order, the chip.
      id = R.id.trilhoMateriaJujuba;
      ChipTag trilhoMateriaJujuba = ViewBindings.findChildViewById(rootView, id);
      if (trilhoMateriaJujuba == null) {
        break missingId;
      }

      id = R.id.trilhoMateriaList;
      RecyclerView trilhoMateriaList = ViewBindings.findChildViewById(rootView, id);
      if (trilhoMateriaList == null) {
        break missingId;
      }

      id = R.id.trilhoMateriaTitle;
      TextView trilhoMateriaTitle = ViewBindings.findChildViewById(rootView, id);
      if (trilhoMateriaTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a view passed to bind that is not a ConstraintLayout
      // fails with ClassCastException, and only after all three children were found.
      return new ScreenTrilhoMateriaBinding((ConstraintLayout) rootView, trilhoMateriaJujuba,
          trilhoMateriaList, trilhoMateriaTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
