/*
 * Gives typed access to the explore_container layout, a LinearLayout root with one RecyclerView
 * child. Both inflate overloads end in bind, and bind can also be called directly on a view that
 * is already inflated. bind finds the child by id and returns a holder, or throws an exception
 * naming the missing id.
 */
package com.selvoro.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.search.R;

public final class ExploreContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView searchExploreRecyclerView;

  private ExploreContainerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView searchExploreRecyclerView) {
    this.rootView = rootView;
    this.searchExploreRecyclerView = searchExploreRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can apply its layout parameters; attachToRoot
    // stays false so the layout's own root is returned, which is what bind casts.
    View root = inflater.inflate(R.layout.explore_container, parent, false);
    // attachToParent true with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreContainerBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so leaving the block by break lets the code after it
    // name exactly which view was absent.
    missingId: {
      id = R.id.search_explore_recycler_view;
      RecyclerView searchExploreRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchExploreRecyclerView == null) {
        break missingId;
      }

      // The cast runs only after the child is found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ExploreContainerBinding((LinearLayout) rootView, searchExploreRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
