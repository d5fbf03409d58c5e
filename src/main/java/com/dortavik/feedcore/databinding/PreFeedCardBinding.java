/*
 * Wraps the pre_feed_card layout, whose CardView root holds one required FrameLayout exposed as
 * preFeedFrameLayout. inflate builds the tree and passes it to bind, which looks up that frame and
 * throws, naming its id, if it is absent.
 */
package com.dortavik.feedcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.feedcore.R;

public final class PreFeedCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout preFeedFrameLayout;

  private PreFeedCardBinding(@NonNull CardView rootView,
      @NonNull FrameLayout preFeedFrameLayout) {
    this.rootView = rootView;
    this.preFeedFrameLayout = preFeedFrameLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PreFeedCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreFeedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by the addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pre_feed_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreFeedCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.pre_feed_frame_layout;
      FrameLayout preFeedFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (preFeedFrameLayout == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a root of another type with the frame
      // present fails with ClassCastException rather than the missing-view message.
      return new PreFeedCardBinding((CardView) rootView, preFeedFrameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
