/*
 * Wraps the mute overlay layout, whose CardView root holds a single required button, in a typed
 * holder. inflate builds the view tree and hands it to bind, which finds the button by ID and
 * throws an exception naming that ID when it is absent.
 */
package com.dortavik.multicontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.multicontent.R;

/**
 * A view binding for the mute overlay plugin XML layout file
 *
 * @see ItemMuteOverlayPluginBinding#inflate
 * @see ItemMuteOverlayPluginBinding#bind
 */
public final class ItemMuteOverlayPluginBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton muteBtn;

  private ItemMuteOverlayPluginBinding(@NonNull CardView rootView,
      @NonNull AppCompatButton muteBtn) {
    this.rootView = rootView;
    this.muteBtn = muteBtn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMuteOverlayPluginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMuteOverlayPluginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater size the root for that parent.
    // Attachment then happens separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_mute_overlay_plugin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMuteOverlayPluginBinding bind(@NonNull View rootView) {
    // The required child is looked up; if missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.mute_btn;
      AppCompatButton muteBtn = ViewBindings.findChildViewById(rootView, id);
      if (muteBtn == null) {
        break missingId;
      }

      // This line runs only once the button is found. A root of any other type fails this cast
      // with ClassCastException.
      return new ItemMuteOverlayPluginBinding((CardView) rootView, muteBtn);
    }
    // getResourceName turns the numeric ID into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
