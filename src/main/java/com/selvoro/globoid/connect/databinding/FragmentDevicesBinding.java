/*
 * Gives typed access to the views of the fragment_devices layout, so callers look each view up
 * once instead of searching repeatedly. Both inflate overloads build the view tree and pass its
 * root to bind. bind resolves each required id in a fixed order, passes the included toolbar view
 * to LayoutGloboToolbarBinding.bind, and hands the results to the private constructor. An instance
 * exists only when every lookup succeeded; otherwise bind throws a NullPointerException naming the
 * first id that was absent.
 */
package com.selvoro.globoid.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selvoro.globoid.connect.R;
import com.selvoro.globoid.connect.mobile.components.BottomAction;

public final class FragmentDevicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView appCompatTextView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final NestedScrollView containerScroll;

  @NonNull
  public final ConstraintLayout devicesCodeTroubleshootingContainer;

  @NonNull
  public final RecyclerView devicesList;

  @NonNull
  public final LinearLayout devicesListContainer;

  @NonNull
  public final LinearLayout devicesTroubeshootingContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final BottomAction manualActivationAction;

  /**
   * Holds what LayoutGloboToolbarBinding.bind returned for the included toolbar view, not the view
   * itself.
   */
  @NonNull
  public final LayoutGloboToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView tvNotFoundButton;

  /**
   * Private so that instances come only from bind, which has already checked each argument against
   * null.
   */
  private FragmentDevicesBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView appCompatTextView, @NonNull ConstraintLayout container,
      @NonNull NestedScrollView containerScroll,
      @NonNull ConstraintLayout devicesCodeTroubleshootingContainer,
      @NonNull RecyclerView devicesList, @NonNull LinearLayout devicesListContainer,
      @NonNull LinearLayout devicesTroubeshootingContainer, @NonNull ImageView imageView,
      @NonNull RelativeLayout loading, @NonNull BottomAction manualActivationAction,
      @NonNull LayoutGloboToolbarBinding toolbar, @NonNull AppCompatTextView tvNotFoundButton) {
    this.rootView = rootView;
    this.appCompatTextView = appCompatTextView;
    this.container = container;
    this.containerScroll = containerScroll;
    this.devicesCodeTroubleshootingContainer = devicesCodeTroubleshootingContainer;
    this.devicesList = devicesList;
    this.devicesListContainer = devicesListContainer;
    this.devicesTroubeshootingContainer = devicesTroubeshootingContainer;
    this.imageView = imageView;
    this.loading = loading;
    this.manualActivationAction = manualActivationAction;
    this.toolbar = toolbar;
    this.tvNotFoundButton = tvNotFoundButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and is left
    // unattached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams suited to parent
    // while leaving attachment to the next step. parent must be non-null whenever attachToParent
    // is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevicesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the one that
    // failed. If container_scroll and loading are both absent, the search stops at
    // container_scroll, the message names it, and loading is never checked.
    missingId: {
      id = R.id.appCompatTextView;
      AppCompatTextView appCompatTextView = rootView.findViewById(id);
      if (appCompatTextView == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_scroll;
      NestedScrollView containerScroll = rootView.findViewById(id);
      if (containerScroll == null) {
        break missingId;
      }

      id = R.id.devices_code_troubleshooting_container;
      ConstraintLayout devicesCodeTroubleshootingContainer = rootView.findViewById(id);
      if (devicesCodeTroubleshootingContainer == null) {
        break missingId;
      }

      id = R.id.devices_list;
      RecyclerView devicesList = rootView.findViewById(id);
      if (devicesList == null) {
        break missingId;
      }

      id = R.id.devices_list_container;
      LinearLayout devicesListContainer = rootView.findViewById(id);
      if (devicesListContainer == null) {
        break missingId;
      }

      id = R.id.devices_troubeshooting_container;
      LinearLayout devicesTroubeshootingContainer = rootView.findViewById(id);
      if (devicesTroubeshootingContainer == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.manual_activation_action;
      BottomAction manualActivationAction = rootView.findViewById(id);
      if (manualActivationAction == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before tv_not_found_button is checked, so an exception thrown inside this bind call
      // surfaces ahead of any missing-view error for that later id.
      LayoutGloboToolbarBinding binding_toolbar = LayoutGloboToolbarBinding.bind(toolbar);

      id = R.id.tv_not_found_button;
      AppCompatTextView tvNotFoundButton = rootView.findViewById(id);
      if (tvNotFoundButton == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a LinearLayout; any other root type fails
      // here with ClassCastException even though every lookup succeeded.
      return new FragmentDevicesBinding((LinearLayout) rootView, appCompatTextView, container,
          containerScroll, devicesCodeTroubleshootingContainer, devicesList, devicesListContainer,
          devicesTroubeshootingContainer, imageView, loading, manualActivationAction,
          binding_toolbar, tvNotFoundButton);
    }
    // Reached only through a break. getResourceName returns the package:type/entry form, so the
    // message ends with something like id/container_scroll. This String may share the label's name
    // because Java keeps labels apart from variables.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
