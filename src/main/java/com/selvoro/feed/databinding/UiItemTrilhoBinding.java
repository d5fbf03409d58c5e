/*
 * Binds the ui_item_trilho layout, the item sub-layout that the card bindings in this package pass
 * to this class's bind. It can also be inflated on its own, detached with the one-argument inflate
 * or attached through the three-argument form. bind looks up six views in a fixed order, from the
 * main image through the play group and button to the video-time text, and builds the instance
 * only when all of them are present. Otherwise it throws, naming the first absent id.
 */
package com.selvoro.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.selvoro.feed.R;

/**
 * This file stands in for the ViewBinding class the build generates from layout/ui_item_trilho.xml (its views are the ones the code reaches).
 */
public final class UiItemTrilhoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemTrilhoImage;

  @NonNull
  public final ImageView itemTrilhoJujuba;

  @NonNull
  public final TextView itemTrilhoTextOrdem;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references in the
   * layout, so one visibility change reaches all of those views together.
   */
  @NonNull
  public final Group itemTrilhoPlayGroup;

  @NonNull
  public final ImageView itemTrilhoPlayButton;

  @NonNull
  public final TextView itemTrilhoTextVideoTime;

  private UiItemTrilhoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemTrilhoImage, @NonNull ImageView itemTrilhoJujuba, @NonNull TextView itemTrilhoTextOrdem, @NonNull Group itemTrilhoPlayGroup, @NonNull ImageView itemTrilhoPlayButton, @NonNull TextView itemTrilhoTextVideoTime) {
    this.rootView = rootView;
    this.itemTrilhoImage = itemTrilhoImage;
    this.itemTrilhoJujuba = itemTrilhoJujuba;
    this.itemTrilhoTextOrdem = itemTrilhoTextOrdem;
    this.itemTrilhoPlayGroup = itemTrilhoPlayGroup;
    this.itemTrilhoPlayButton = itemTrilhoPlayButton;
    this.itemTrilhoTextVideoTime = itemTrilhoTextVideoTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiItemTrilhoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params; bind still works because it
    // only needs the view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiItemTrilhoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToRoot) {
    // Detached inflation keeps the return value as the layout root, which bind needs; parent must
    // be non-null when attachToRoot is true.
    View root = inflater.inflate(R.layout.ui_item_trilho, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also called by the card bindings on a view found inside their own layouts, so those views must
   * carry all six ids below.
   */
  @NonNull
  public static UiItemTrilhoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_trilho_image;
      ImageView itemTrilhoImage = ViewBindings.findChildViewById(rootView, id);
      if (itemTrilhoImage == null) {
        break missingId;
      }

      id = R.id.item_trilho_jujuba;
      ImageView itemTrilhoJujuba = ViewBindings.findChildViewById(rootView, id);
      if (itemTrilhoJujuba == null) {
        break missingId;
      }

      id = R.id.item_trilho_text_ordem;
      TextView itemTrilhoTextOrdem = ViewBindings.findChildViewById(rootView, id);
      if (itemTrilhoTextOrdem == null) {
        break missingId;
      }

      id = R.id.item_trilho_play_group;
      Group itemTrilhoPlayGroup = ViewBindings.findChildViewById(rootView, id);
      if (itemTrilhoPlayGroup == null) {
        break missingId;
      }

      id = R.id.item_trilho_play_button;
      ImageView itemTrilhoPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (itemTrilhoPlayButton == null) {
        break missingId;
      }

      id = R.id.item_trilho_text_video_time;
      TextView itemTrilhoTextVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTrilhoTextVideoTime == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout, which holds both for inflated roots and
      // for views passed in by the card bindings.
      return new UiItemTrilhoBinding((ConstraintLayout) rootView, itemTrilhoImage, itemTrilhoJujuba, itemTrilhoTextOrdem, itemTrilhoPlayGroup, itemTrilhoPlayButton, itemTrilhoTextVideoTime);
    }
    // id holds the first missing view's id, shown by resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
