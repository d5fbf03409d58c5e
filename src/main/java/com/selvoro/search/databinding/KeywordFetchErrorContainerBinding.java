/*
 * Binds the keyword_fetch_error_container layout, a LinearLayoutCompat holding one AppCompatButton
 * with id retry_button. It can be inflated on its own, or bound from an existing view, as
 * FragmentKeywordBinding does for its fech_error_container include. bind finds the button under
 * the root and throws, naming the id, if it is absent.
 */
package com.selvoro.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.search.R;

public final class KeywordFetchErrorContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton retryButton;

  private KeywordFetchErrorContainerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton retryButton) {
    this.rootView = rootView;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static KeywordFetchErrorContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeywordFetchErrorContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the return value is the layout root; attaching, if requested, is
    // done separately.
    View root = inflater.inflate(R.layout.keyword_fetch_error_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeywordFetchErrorContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button must sit beneath the root, because the lookup skips the root view itself.
      id = R.id.retry_button;
      AppCompatButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // The cast follows the lookup; a root that is not a LinearLayoutCompat throws
      // ClassCastException.
      return new KeywordFetchErrorContainerBinding((LinearLayoutCompat) rootView, retryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
