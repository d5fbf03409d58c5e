/*
 * Binds the toolbar layout, whose root is itself a Toolbar, exposed both as the root and as
 * accountManagementToolbar. bind looks up header and titleTextView but lets them be null. Only the
 * two icons are required, and a missing icon ends bind with a NullPointerException naming its id.
 */
package com.selvoro.globoid.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.selvoro.globoid.connect.R;

public final class LayoutGloboToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * bind assigns the cast root to both this field and rootView, so they are the same object.
   */
  @NonNull
  public final Toolbar accountManagementToolbar;

  /**
   * Null when the layout holds no view with id header; callers must check before use.
   */
  @Nullable
  public final View header;

  @Nullable
  public final AppCompatTextView titleTextView;

  @NonNull
  public final ImageView toolbarIcon;

  @NonNull
  public final ImageView toolbarSecondaryIcon;

  private LayoutGloboToolbarBinding(@NonNull Toolbar rootView,
      @NonNull Toolbar accountManagementToolbar, @Nullable View header,
      @Nullable AppCompatTextView titleTextView, @NonNull ImageView toolbarIcon,
      @NonNull ImageView toolbarSecondaryIcon) {
    this.rootView = rootView;
    this.accountManagementToolbar = accountManagementToolbar;
    this.header = header;
    this.titleTextView = titleTextView;
    this.toolbarIcon = toolbarIcon;
    this.toolbarSecondaryIcon = toolbarSecondaryIcon;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGloboToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGloboToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_globo_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGloboToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // The root itself serves as the toolbar, so no lookup is done; a root that is not a Toolbar
      // makes this cast throw ClassCastException.
      Toolbar accountManagementToolbar = (Toolbar) rootView;

      // Optional views: not present in every layout variant.
      View header = rootView.findViewById(R.id.header);

      // No id is assigned for these two lookups, so neither can be named in the missing-view
      // message.
      AppCompatTextView titleTextView = rootView.findViewById(R.id.titleTextView);

      // From here on id tracks the required views; only these two can leave the block.
      id = R.id.toolbar_icon;
      ImageView toolbarIcon = rootView.findViewById(id);
      if (toolbarIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_secondary_icon;
      ImageView toolbarSecondaryIcon = rootView.findViewById(id);
      if (toolbarSecondaryIcon == null) {
        break missingId;
      }

      return new LayoutGloboToolbarBinding((Toolbar) rootView, accountManagementToolbar, header,
          titleTextView, toolbarIcon, toolbarSecondaryIcon);
    }
    // At this point id is either toolbar_icon or toolbar_secondary_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
