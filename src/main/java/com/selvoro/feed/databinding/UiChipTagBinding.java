/*
 * Binds the icon and text of the ui_chip_tag layout, whose views are inflated straight into a
 * caller's parent rather than under a root of their own. inflate adds them to parent and then runs
 * bind on parent itself, so the binding's root is that parent.
 */
package com.selvoro.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.selvoro.feed.R;

/**
 * This file stands in for the ViewBinding class the build generates from layout/ui_chip_tag.xml (its views are the ones the code reaches).
 */
public final class UiChipTagBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconChipTag;

  @NonNull
  public final TextView textChipTag;

  private UiChipTagBinding(@NonNull View rootView, @NonNull ImageView iconChipTag, @NonNull TextView textChipTag) {
    this.rootView = rootView;
    this.iconChipTag = iconChipTag;
    this.textChipTag = textChipTag;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UiChipTagBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A container is required because the layout's views are added into it; a null parent fails at
    // once with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent and no attach flag, LayoutInflater attaches the inflated views to parent.
    inflater.inflate(R.layout.ui_chip_tag, parent);
    return bind(parent);
  }

  @NonNull
  public static UiChipTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon_chip_tag;
      ImageView iconChipTag = ViewBindings.findChildViewById(rootView, id);
      if (iconChipTag == null) {
        break missingId;
      }

      id = R.id.text_chip_tag;
      TextView textChipTag = ViewBindings.findChildViewById(rootView, id);
      if (textChipTag == null) {
        break missingId;
      }

      // rootView is stored as given; for a binding built by inflate it is the parent passed in, so
      // getRoot returns that container.
      return new UiChipTagBinding((View) rootView, iconChipTag, textChipTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
