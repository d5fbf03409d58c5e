/*
 * Gives typed access to five children of R.layout.screen_trilho_agrupador_colunista: two plain
 * View children, two TextViews and a RecyclerView. inflate builds the view tree, adds it to a
 * parent if asked, and passes the root to bind. bind finds each child by id and creates the object
 * through the private constructor. If any child is absent, bind throws a NullPointerException
 * naming the first missing id instead of returning an object.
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

public final class ScreenTrilhoAgrupadorColunistaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View trilhoAgrupadorColunistaDivider;

  @NonNull
  public final View trilhoAgrupadorColunistaDividerBottom;

  @NonNull
  public final TextView trilhoAgrupadorColunistaFooter;

  @NonNull
  public final RecyclerView trilhoAgrupadorColunistaList;

  @NonNull
  public final TextView trilhoAgrupadorColunistaTitle;

  private ScreenTrilhoAgrupadorColunistaBinding(@NonNull ConstraintLayout rootView,
      @NonNull View trilhoAgrupadorColunistaDivider,
      @NonNull View trilhoAgrupadorColunistaDividerBottom,
      @NonNull TextView trilhoAgrupadorColunistaFooter,
      @NonNull RecyclerView trilhoAgrupadorColunistaList,
      @NonNull TextView trilhoAgrupadorColunistaTitle) {
    this.rootView = rootView;
    this.trilhoAgrupadorColunistaDivider = trilhoAgrupadorColunistaDivider;
    this.trilhoAgrupadorColunistaDividerBottom = trilhoAgrupadorColunistaDividerBottom;
    this.trilhoAgrupadorColunistaFooter = trilhoAgrupadorColunistaFooter;
    this.trilhoAgrupadorColunistaList = trilhoAgrupadorColunistaList;
    this.trilhoAgrupadorColunistaTitle = trilhoAgrupadorColunistaTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenTrilhoAgrupadorColunistaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenTrilhoAgrupadorColunistaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout root that bind expects; parent
    // only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.screen_trilho_agrupador_colunista, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenTrilhoAgrupadorColunistaBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      // With lookups in this order, a layout missing both the footer and the title reports only
      // trilho_agrupador_colunista_footer, since its check breaks first.
      id = R.id.trilho_agrupador_colunista_divider;
      View trilhoAgrupadorColunistaDivider = ViewBindings.findChildViewById(rootView, id);
      if (trilhoAgrupadorColunistaDivider == null) {
        break missingId;
      }

      id = R.id.trilho_agrupador_colunista_divider_bottom;
      View trilhoAgrupadorColunistaDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (trilhoAgrupadorColunistaDividerBottom == null) {
        break missingId;
      }

      id = R.id.trilho_agrupador_colunista_footer;
      TextView trilhoAgrupadorColunistaFooter = ViewBindings.findChildViewById(rootView, id);
      if (trilhoAgrupadorColunistaFooter == null) {
        break missingId;
      }

      id = R.id.trilho_agrupador_colunista_list;
      // The implied cast from the generic lookup means a view with this id that is not a
      // RecyclerView throws ClassCastException, not the missing-id exception.
      RecyclerView trilhoAgrupadorColunistaList = ViewBindings.findChildViewById(rootView, id);
      if (trilhoAgrupadorColunistaList == null) {
        break missingId;
      }

      id = R.id.trilho_agrupador_colunista_title;
      TextView trilhoAgrupadorColunistaTitle = ViewBindings.findChildViewById(rootView, id);
      if (trilhoAgrupadorColunistaTitle == null) {
        break missingId;
      }

      // The cast of rootView runs only after all five lookups succeed, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new ScreenTrilhoAgrupadorColunistaBinding((ConstraintLayout) rootView,
          trilhoAgrupadorColunistaDivider, trilhoAgrupadorColunistaDividerBottom,
          trilhoAgrupadorColunistaFooter, trilhoAgrupadorColunistaList,
          trilhoAgrupadorColunistaTitle);
    }
    // id still holds the failed lookup's value, because each break leaves the block right after
    // the assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
