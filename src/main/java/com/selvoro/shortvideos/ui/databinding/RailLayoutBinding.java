/*
 * Binds the rail_layout contents after they are inflated directly into a caller-given parent, so
 * the binding's root is that parent view. bind requires four children by ID: a sound-check text, a
 * sound-option button, the items RecyclerView and a title. It builds the binding only when all
 * four are present.
 */
package com.selvoro.shortvideos.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.shortvideos.ui.R;

public final class RailLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView flRailCheckSound;

  @NonNull
  public final ImageButton ibRailSoundOption;

  @NonNull
  public final RecyclerView rvRailItems;

  @NonNull
  public final TextView txtTitleRail;

  private RailLayoutBinding(@NonNull View rootView, @NonNull TextView flRailCheckSound,
      @NonNull ImageButton ibRailSoundOption, @NonNull RecyclerView rvRailItems,
      @NonNull TextView txtTitleRail) {
    this.rootView = rootView;
    this.flRailCheckSound = flRailCheckSound;
    this.ibRailSoundOption = ibRailSoundOption;
    this.rvRailItems = rvRailItems;
    this.txtTitleRail = txtTitleRail;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Unlike the other inflate overloads, parent is mandatory, because the layout's views are
    // added into it and it becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so bind is then given parent to
    // search.
    inflater.inflate(R.layout.rail_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static RailLayoutBinding bind(@NonNull View rootView) {
    // Holds the resource ID of the first child not found; it is read only after a break out of the
    // block below.
    int id;
    missingId: {
      TextView flRailCheckSound = ViewBindings.findChildViewById(rootView,
          R.id.fl_rail_check_sound);
      if (flRailCheckSound == null) {
        id = R.id.fl_rail_check_sound;
        break missingId;
      }
      ImageButton ibRailSoundOption = ViewBindings.findChildViewById(rootView,
          R.id.ib_rail_sound_option);
      if (ibRailSoundOption == null) {
        id = R.id.ib_rail_sound_option;
        break missingId;
      }
      RecyclerView rvRailItems = ViewBindings.findChildViewById(rootView, R.id.rv_rail_items);
      if (rvRailItems == null) {
        id = R.id.rv_rail_items;
        break missingId;
      }
      TextView txtTitleRail = ViewBindings.findChildViewById(rootView, R.id.txt_title_rail);
      if (txtTitleRail == null) {
        id = R.id.txt_title_rail;
        break missingId;
      }
      // rootView is stored uncast as a View, since any parent type may hold this layout.
      return new RailLayoutBinding(rootView, flRailCheckSound, ibRailSoundOption, rvRailItems,
          txtTitleRail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
