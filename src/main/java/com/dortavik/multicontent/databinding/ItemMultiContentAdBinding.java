/*
 * Wraps item_multi_content_ad, a LinearLayout root with one required FrameLayout,
 * itemMultiContentAdContainer. inflate builds the tree from that layout and hands it to bind. bind
 * looks up the frame and throws a NullPointerException naming its id when it is absent.
 */
package com.dortavik.multicontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.multicontent.R;

public final class ItemMultiContentAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout itemMultiContentAdContainer;

  private ItemMultiContentAdBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout itemMultiContentAdContainer) {
    this.rootView = rootView;
    this.itemMultiContentAdContainer = itemMultiContentAdContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiContentAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiContentAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens through the addView below, so
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.item_multi_content_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiContentAdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.item_multi_content_ad_container;
      FrameLayout itemMultiContentAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemMultiContentAdContainer == null) {
        break missingId;
      }

      // The root is cast after the lookup, so a root that is not a LinearLayout gives
      // ClassCastException here even when the frame exists.
      return new ItemMultiContentAdBinding((LinearLayout) rootView, itemMultiContentAdContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
