/*
 * Gives typed access to the views of a single session list item: seven children found by ID, plus
 * the root. inflate creates the layout and passes its root to bind, and bind can also wrap a root
 * the caller already holds. bind looks up each child in alphabetical order of ID. It calls the
 * private constructor only when all of them are found, so every public field is non-null on a
 * built instance.
 */
package com.selvoro.globoid.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvoro.globoid.connect.R;

public final class ViewSessionListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView agent;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final ImageView deleteSessionButton;

  @NonNull
  public final AppCompatTextView ipAddress;

  @NonNull
  public final AppCompatTextView isActiveSession;

  /**
   * A ProgressBar inside the item. This class only exposes it and never changes its visibility.
   */
  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final AppCompatTextView location;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both arguments.
   */
  @NonNull
  public final ConstraintLayout sessionItem;

  private ViewSessionListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView agent, @NonNull AppCompatTextView date,
      @NonNull ImageView deleteSessionButton, @NonNull AppCompatTextView ipAddress,
      @NonNull AppCompatTextView isActiveSession, @NonNull ProgressBar loading,
      @NonNull AppCompatTextView location, @NonNull ConstraintLayout sessionItem) {
    this.rootView = rootView;
    this.agent = agent;
    this.date = date;
    this.deleteSessionButton = deleteSessionButton;
    this.ipAddress = ipAddress;
    this.isActiveSession = isActiveSession;
    this.loading = loading;
    this.location = location;
    this.sessionItem = sessionItem;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSessionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSessionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // attachToRoot is false, so the root is not added here.
    View root = inflater.inflate(R.layout.view_session_list_item, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSessionListItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // If several IDs are absent, only the first in this order is reported. For example, with
      // date and location both missing, the exception names date.
      id = R.id.agent;
      AppCompatTextView agent = rootView.findViewById(id);
      if (agent == null) {
        break missingId;
      }

      id = R.id.date;
      AppCompatTextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.delete_session_button;
      // A view that has this ID but is not an ImageView throws a ClassCastException on this
      // assignment rather than the missing-view error.
      ImageView deleteSessionButton = rootView.findViewById(id);
      if (deleteSessionButton == null) {
        break missingId;
      }

      id = R.id.ip_address;
      AppCompatTextView ipAddress = rootView.findViewById(id);
      if (ipAddress == null) {
        break missingId;
      }

      id = R.id.is_active_session;
      AppCompatTextView isActiveSession = rootView.findViewById(id);
      if (isActiveSession == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.location;
      AppCompatTextView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      // This cast is unchecked, so a root that is not a ConstraintLayout throws a
      // ClassCastException here, after all seven lookups succeed.
      ConstraintLayout sessionItem = (ConstraintLayout) rootView;

      return new ViewSessionListItemBinding((ConstraintLayout) rootView, agent, date,
          deleteSessionButton, ipAddress, isActiveSession, loading, location, sessionItem);
    }
    // getResourceName turns the numeric ID into a package:type/entry name, so the message reads
    // like "Missing required view with ID: <package>:id/ip_address".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
