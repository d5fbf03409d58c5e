/*
 * Wraps the keyword_no_results_container layout, a LinearLayoutCompat with no children exposed;
 * bind only guards against null and casts. FragmentKeywordBinding uses it for its
 * no_results_container include, and it can also be inflated on its own.
 */
package com.selvoro.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.selvoro.search.R;

public final class KeywordNoResultsContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private KeywordNoResultsContainerBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static KeywordNoResultsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeywordNoResultsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root, which is what bind's cast
    // expects.
    View root = inflater.inflate(R.layout.keyword_no_results_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeywordNoResultsContainerBinding bind(@NonNull View rootView) {
    // No ids are looked up, so a null root is the only case reported by name; any non-null view
    // goes straight to the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a LinearLayoutCompat.
    return new KeywordNoResultsContainerBinding((LinearLayoutCompat) rootView);
  }
}
