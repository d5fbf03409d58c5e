/*
 * Binds the keyword_item_view_holder layout: a ConstraintLayout root holding an icon image, a
 * separator view and a text view. inflate creates the root, attaches it only if asked and passes
 * it to bind. bind resolves the three ids in order and builds the holder only when all of them are
 * found. The holder carries the four references and changes nothing after construction.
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

public final class KeywordItemViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView searchItemIcon;

  /**
   * Typed as a plain View, so a view of any type with this id satisfies the lookup.
   */
  @NonNull
  public final View searchItemSeparator;

  /**
   * Typed as the framework TextView, so any TextView subclass with this id binds; a view of
   * another type fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final TextView searchItemText;

  private KeywordItemViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView searchItemIcon, @NonNull View searchItemSeparator,
      @NonNull TextView searchItemText) {
    this.rootView = rootView;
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
  public static KeywordItemViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeywordItemViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.keyword_item_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeywordItemViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups share one exit: if search_item_separator is missing, id still holds its
    // value when the block is left, so the message names it and not the icon or the text.
    missingId: {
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

      // The ConstraintLayout cast comes last, after all children are confirmed.
      return new KeywordItemViewHolderBinding((ConstraintLayout) rootView, searchItemIcon,
          searchItemSeparator, searchItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
