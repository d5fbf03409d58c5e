/*
 * Holds typed references to the list_trilho layout: a ConstraintLayout root holding a RecyclerView
 * and a title TextView. The inflate overloads inflate the layout and call bind, which finds both
 * children by ID, in that order, before constructing the instance. A missing child makes bind
 * throw with the child's resource name.
 */
package com.selvoro.multicontent.databinding;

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

import com.selvoro.multicontent.R;

public final class ListTrilhoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView trilhoList;

  @NonNull
  public final TextView trilhoTitulo;

  private ListTrilhoBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView trilhoList,
      @NonNull TextView trilhoTitulo) {
    this.rootView = rootView;
    this.trilhoList = trilhoList;
    this.trilhoTitulo = trilhoTitulo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListTrilhoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListTrilhoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, addView attaches instead, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.list_trilho, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListTrilhoBinding bind(@NonNull View rootView) {
    int id;
    // trilhoList is searched first, so if both views are absent only trilhoList is named in the
    // exception; id stays at the failing lookup when the block is left by break.
    missingId: {
      id = R.id.trilhoList;
      RecyclerView trilhoList = ViewBindings.findChildViewById(rootView, id);
      if (trilhoList == null) {
        break missingId;
      }

      id = R.id.trilhoTitulo;
      TextView trilhoTitulo = ViewBindings.findChildViewById(rootView, id);
      if (trilhoTitulo == null) {
        break missingId;
      }

      // rootView is cast unchecked, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ListTrilhoBinding((ConstraintLayout) rootView, trilhoList, trilhoTitulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
