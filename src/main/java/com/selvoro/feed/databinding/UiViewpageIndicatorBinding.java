/*
 * Binds the page-indicator layout, which merges its children into a caller-supplied parent.
 * inflate attaches the content to the parent and binds against it. bind finds the indicator
 * container and the page-number text by ID under the given view and keeps that view, without a
 * cast, as the root.
 */
package com.selvoro.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.feed.R;

public final class UiViewpageIndicatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout indicatorContainer;

  @NonNull
  public final TextView indicatorPageNumber;

  private UiViewpageIndicatorBinding(@NonNull View rootView,
      @NonNull LinearLayout indicatorContainer, @NonNull TextView indicatorPageNumber) {
    this.rootView = rootView;
    this.indicatorContainer = indicatorContainer;
    this.indicatorPageNumber = indicatorPageNumber;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UiViewpageIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is checked by hand because the annotation has no run-time effect, and the parent
    // becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.ui_viewpage_indicator, parent);
    return bind(parent);
  }

  @NonNull
  public static UiViewpageIndicatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.indicatorContainer;
      LinearLayout indicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.indicatorPageNumber;
      TextView indicatorPageNumber = ViewBindings.findChildViewById(rootView, id);
      if (indicatorPageNumber == null) {
        break missingId;
      }

      // This is reached only after both lookups succeed. Otherwise the break leaves id at the
      // missing view; for example, it holds indicatorPageNumber when only the container exists.
      return new UiViewpageIndicatorBinding(rootView, indicatorContainer, indicatorPageNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
