/*
 * Binds the search item row layout and exposes its delete icon, leading icon, two text views and
 * separator as typed fields. It has the same fields and lookup order as the suggestion row binding
 * but inflates a different layout resource. bind is the single construction path, and both inflate
 * overloads inflate detached and then delegate to it.
 */
package com.selvoro.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.search.R;

public final class ViewHolderSearchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView searchItemDelete;

  @NonNull
  public final TextView searchItemEditoria;

  @NonNull
  public final AppCompatImageView searchItemIcon;

  @NonNull
  public final View searchItemSeparator;

  @NonNull
  public final TextView searchItemText;

  private ViewHolderSearchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView searchItemDelete, @NonNull TextView searchItemEditoria,
      @NonNull AppCompatImageView searchItemIcon, @NonNull View searchItemSeparator,
      @NonNull TextView searchItemText) {
    this.rootView = rootView;
    this.searchItemDelete = searchItemDelete;
    this.searchItemEditoria = searchItemEditoria;
    this.searchItemIcon = searchItemIcon;
    this.searchItemSeparator = searchItemSeparator;
    this.searchItemText = searchItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row root carries no layout params resolved from a
    // container until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned root can be passed to bind. Attaching by hand requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_holder_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderSearchItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the child that was not found.
    int id;
    missingId: {
      id = R.id.search_item_delete;
      AppCompatImageView searchItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (searchItemDelete == null) {
        break missingId;
      }

      id = R.id.search_item_editoria;
      // findChildViewById is generic, so a view of another class under this id throws
      // ClassCastException at this assignment rather than returning null.
      TextView searchItemEditoria = ViewBindings.findChildViewById(rootView, id);
      if (searchItemEditoria == null) {
        break missingId;
      }

      id = R.id.search_item_icon;
      AppCompatImageView searchItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchItemIcon == null) {
        break missingId;
      }

      id = R.id.search_item_separator;
      View searchItemSeparator = ViewBindings.findChildViewById(rootView, id);
      if (searchItemSeparator == null) {
        break missingId;
      }

      id = R.id.search_item_text;
      TextView searchItemText = ViewBindings.findChildViewById(rootView, id);
      if (searchItemText == null) {
        break missingId;
      }

      return new ViewHolderSearchItemBinding((ConstraintLayout) rootView, searchItemDelete,
          searchItemEditoria, searchItemIcon, searchItemSeparator, searchItemText);
    }
    // Reached from any break. For example, with search_item_icon absent the message ends in
    // id/search_item_icon, and the later separator and text lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
