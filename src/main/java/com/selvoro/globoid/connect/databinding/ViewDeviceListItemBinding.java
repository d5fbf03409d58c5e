/*
 * Binds one device list row by inflating R.layout.view_device_list_item or taking an existing
 * tree. It looks up an arrow icon, device name and divider by ID, and exposes the ConstraintLayout
 * root both through getRoot and as sessionItem. A missing child makes bind throw a
 * NullPointerException naming that ID.
 */
package com.selvoro.globoid.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvoro.globoid.connect.R;

public final class ViewDeviceListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final AppCompatTextView deviceName;

  @NonNull
  public final View divisor;

  /**
   * Same object as rootView: bind assigns the root itself here, not a found child.
   */
  @NonNull
  public final ConstraintLayout sessionItem;

  private ViewDeviceListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowIcon, @NonNull AppCompatTextView deviceName, @NonNull View divisor,
      @NonNull ConstraintLayout sessionItem) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.deviceName = deviceName;
    this.divisor = divisor;
    this.sessionItem = sessionItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeviceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeviceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added to parent below only on request, and a null
    // parent then throws.
    View root = inflater.inflate(R.layout.view_device_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeviceListItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing leaves the block with its ID.
    int id;
    missingId: {
      id = R.id.arrow_icon;
      ImageView arrowIcon = rootView.findViewById(id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.device_name;
      AppCompatTextView deviceName = rootView.findViewById(id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.divisor;
      View divisor = rootView.findViewById(id);
      if (divisor == null) {
        break missingId;
      }

      // The root is used directly rather than looked up, so no missing-ID check guards it; a root
      // that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout sessionItem = (ConstraintLayout) rootView;

      return new ViewDeviceListItemBinding((ConstraintLayout) rootView, arrowIcon, deviceName,
          divisor, sessionItem);
    }
    // With arrow_icon present but device_name missing, id holds R.id.device_name, and its full
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
