/*
 * Wraps the feed-state row layout, a LinearLayout root holding an error message, a retry button
 * and a progress bar, as typed fields. Both inflate overloads inflate detached and then hand the
 * root to bind. bind looks up the three children in order and throws a NullPointerException naming
 * the first one it cannot find. The private constructor leaves bind as the only way to build an
 * instance.
 */
package com.selvoro.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.search.R;

public final class SearchResultsFeedStatesListenersViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorMsg;

  @NonNull
  public final AppCompatButton retryButton;

  @NonNull
  public final ProgressBar searchProgressBar;

  private SearchResultsFeedStatesListenersViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView errorMsg, @NonNull AppCompatButton retryButton,
      @NonNull ProgressBar searchProgressBar) {
    this.rootView = rootView;
    this.errorMsg = errorMsg;
    this.retryButton = retryButton;
    this.searchProgressBar = searchProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultsFeedStatesListenersViewHolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultsFeedStatesListenersViewHolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout root itself. Attaching is done by hand below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.search_results_feed_states_listeners_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultsFeedStatesListenersViewHolderBinding bind(@NonNull View rootView) {
    // Each lookup writes its id here before searching, so the exception below reports exactly the
    // lookup that broke out.
    int id;
    missingId: {
      id = R.id.error_msg;
      TextView errorMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorMsg == null) {
        break missingId;
      }

      id = R.id.retry_button;
      AppCompatButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.search_progress_bar;
      ProgressBar searchProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (searchProgressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the missing-view exception, if the view passed to
      // bind is not a LinearLayout.
      return new SearchResultsFeedStatesListenersViewHolderBinding((LinearLayout) rootView,
          errorMsg, retryButton, searchProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
