/*
 * Inflates or wraps the live-events player layout, whose root is itself a ComposeView, and hands
 * back a binding holding that single view. Both inflate overloads end in bind, which only casts
 * the root, so getRoot and composeView return the same ComposeView instance.
 */
package com.selvoro.liveevents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.selvoro.liveevents.R;

public final class FragmentLiveEventsPlayerBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  /**
   * This is the same object as rootView, because bind passes one cast root for both constructor
   * arguments.
   */
  @NonNull
  public final ComposeView composeView;

  private FragmentLiveEventsPlayerBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveEventsPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveEventsPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to size the layout parameters, and false keeps the inflater from
    // attaching; addView below does that, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_live_events_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveEventsPlayerBinding bind(@NonNull View rootView) {
    // Annotations are not enforced at runtime, so this check turns a null argument into an
    // exception that names rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A layout root that is not a ComposeView fails here with ClassCastException.
    ComposeView composeView = (ComposeView) rootView;

    return new FragmentLiveEventsPlayerBinding((ComposeView) rootView, composeView);
  }
}
