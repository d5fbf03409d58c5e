/*
 * Binds the recent_searches_layout layout: a LinearLayout with a RecyclerView and a title
 * TextView. Inflating creates the root and optionally attaches it, then bind resolves
 * recent_search_recycler before recent_search_title. The holder is built only if both exist;
 * otherwise the first missing id is named in the exception. FragmentSearchBinding binds it through
 * its recent_search_list_include.
 */
package com.selvoro.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.search.R;

public final class RecentSearchesLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recentSearchRecycler;

  @NonNull
  public final TextView recentSearchTitle;

  private RecentSearchesLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recentSearchRecycler, @NonNull TextView recentSearchTitle) {
    this.rootView = rootView;
    this.recentSearchRecycler = recentSearchRecycler;
    this.recentSearchTitle = recentSearchTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentSearchesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentSearchesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; passing null, as the one-argument overload
    // does, inflates without them.
    View root = inflater.inflate(R.layout.recent_searches_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentSearchesLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The recycler is checked first, so a layout lacking both views reports
    // recent_search_recycler.
    missingId: {
      id = R.id.recent_search_recycler;
      RecyclerView recentSearchRecycler = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchRecycler == null) {
        break missingId;
      }

      id = R.id.recent_search_title;
      TextView recentSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchTitle == null) {
        break missingId;
      }

      return new RecentSearchesLayoutBinding((LinearLayout) rootView, recentSearchRecycler,
          recentSearchTitle);
    }
    // Reached only through a break, with id holding the missing view's id; getResourceName turns
    // that id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
