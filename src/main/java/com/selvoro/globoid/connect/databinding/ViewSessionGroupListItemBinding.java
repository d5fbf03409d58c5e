/*
 * Gives typed access to the views of the session group list item, whose root is a LinearLayout
 * that also serves as sessionGroupList. A caller inflates the layout, which then calls bind, or
 * calls bind on an existing root. bind finds six children and casts the root. It passes everything
 * to the private constructor only after every lookup succeeds, so a built instance has no null
 * fields.
 */
package com.selvoro.globoid.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selvoro.globoid.connect.R;

public final class ViewSessionGroupListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView deviceTypeIcon;

  @NonNull
  public final View divisor;

  @NonNull
  public final AppCompatTextView hasCurrentSession;

  @NonNull
  public final AppCompatTextView platform;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both arguments.
   */
  @NonNull
  public final LinearLayout sessionGroupList;

  /**
   * Only the RecyclerView reference is held here. No adapter or layout manager is set by this
   * class.
   */
  @NonNull
  public final RecyclerView sessionsList;

  private ViewSessionGroupListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowIcon, @NonNull ImageView deviceTypeIcon, @NonNull View divisor,
      @NonNull AppCompatTextView hasCurrentSession, @NonNull AppCompatTextView platform,
      @NonNull LinearLayout sessionGroupList, @NonNull RecyclerView sessionsList) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.deviceTypeIcon = deviceTypeIcon;
    this.divisor = divisor;
    this.hasCurrentSession = hasCurrentSession;
    this.platform = platform;
    this.sessionGroupList = sessionGroupList;
    this.sessionsList = sessionsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSessionGroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSessionGroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the root, but attachToRoot is false, so attachment
    // is decided by the flag below.
    View root = inflater.inflate(R.layout.view_session_group_list_item, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSessionGroupListItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // IDs are checked in alphabetical order, and the first one missing is the only one reported.
      id = R.id.arrow_icon;
      ImageView arrowIcon = rootView.findViewById(id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.device_type_icon;
      ImageView deviceTypeIcon = rootView.findViewById(id);
      if (deviceTypeIcon == null) {
        break missingId;
      }

      id = R.id.divisor;
      View divisor = rootView.findViewById(id);
      if (divisor == null) {
        break missingId;
      }

      id = R.id.has_current_session;
      AppCompatTextView hasCurrentSession = rootView.findViewById(id);
      if (hasCurrentSession == null) {
        break missingId;
      }

      id = R.id.platform;
      AppCompatTextView platform = rootView.findViewById(id);
      if (platform == null) {
        break missingId;
      }

      // The root cast sits between the platform and sessions_list lookups. A root that is not a
      // LinearLayout throws a ClassCastException here, before sessions_list is ever checked.
      LinearLayout sessionGroupList = (LinearLayout) rootView;

      id = R.id.sessions_list;
      // This is the last lookup, so a missing sessions_list is reported only when the five earlier
      // children and the root cast have all passed.
      RecyclerView sessionsList = rootView.findViewById(id);
      if (sessionsList == null) {
        break missingId;
      }

      return new ViewSessionGroupListItemBinding((LinearLayout) rootView, arrowIcon, deviceTypeIcon,
          divisor, hasCurrentSession, platform, sessionGroupList, sessionsList);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
