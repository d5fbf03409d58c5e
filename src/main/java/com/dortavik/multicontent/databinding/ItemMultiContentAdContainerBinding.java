/*
 * Wraps item_multi_content_ad_container, whose FrameLayout root is also the only exposed view,
 * itemMultiContentAdContainerRoot; bind therefore does no id lookups and only checks and casts the
 * root.
 */
package com.dortavik.multicontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortavik.multicontent.R;

public final class ItemMultiContentAdContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, set from the root itself in bind.
   */
  @NonNull
  public final FrameLayout itemMultiContentAdContainerRoot;

  private ItemMultiContentAdContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout itemMultiContentAdContainerRoot) {
    this.rootView = rootView;
    this.itemMultiContentAdContainerRoot = itemMultiContentAdContainerRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiContentAdContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiContentAdContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by the addView below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_multi_content_ad_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiContentAdContainerBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time, so this explicit test reports a null view by parameter
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout itemMultiContentAdContainerRoot = (FrameLayout) rootView;

    return new ItemMultiContentAdContainerBinding((FrameLayout) rootView,
        itemMultiContentAdContainerRoot);
  }
}
