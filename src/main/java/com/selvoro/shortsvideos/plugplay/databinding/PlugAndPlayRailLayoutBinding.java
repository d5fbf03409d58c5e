/*
 * Binds the plug_and_play_rail_layout contents after they are inflated straight into a caller's
 * parent, so the binding's root is that parent rather than a view of its own. bind requires one
 * child with the rail ID and throws naming that ID otherwise.
 */
package com.selvoro.shortsvideos.plugplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.shortsvideos.plugplay.R;
import com.selvoro.shortvideos.ui.rail.RailLayout;

public final class PlugAndPlayRailLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RailLayout rail;

  private PlugAndPlayRailLayoutBinding(@NonNull View rootView, @NonNull RailLayout rail) {
    this.rootView = rootView;
    this.rail = rail;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlugAndPlayRailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater adds the layout's views to parent,
    // which is why bind is then given parent as the root.
    inflater.inflate(R.layout.plug_and_play_rail_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static PlugAndPlayRailLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search runs among the root's children, not on the root itself.
      RailLayout rail = ViewBindings.findChildViewById(rootView, R.id.rail);
      if (rail == null) {
        id = R.id.rail;
        break missingId;
      }
      return new PlugAndPlayRailLayoutBinding(rootView, rail);
    }
    // Reached only through the break; getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
