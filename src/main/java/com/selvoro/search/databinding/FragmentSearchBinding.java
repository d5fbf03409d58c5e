/*
 * Binds the fragment_search layout: a LinearLayoutCompat root with a RecyclerView, a
 * ConstraintLayout and five included sub-layouts, each bound by its own binding class. bind walks
 * the seven ids in field order. Every include is found as a plain View and passed to its binding's
 * bind, which can fail or descend further, so one call builds the whole tree of holders. A missing
 * id stops the walk and the exception names it; the root cast happens only after every lookup
 * succeeds.
 */
package com.selvoro.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.search.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ExploreContainerBinding exploreContainer;

  @NonNull
  public final ExploreEmptyContainerBinding exploreEmptyContainer;

  @NonNull
  public final SearchHeaderBinding headerInclude;

  /**
   * A KeywordLayoutBinding whose root and keywordLayoutContainer are the same LinearLayout.
   */
  @NonNull
  public final KeywordLayoutBinding keywordContainer;

  @NonNull
  public final RecentSearchesLayoutBinding recentSearchListInclude;

  @NonNull
  public final RecyclerView searchList;

  @NonNull
  public final ConstraintLayout searchResponseContainer;

  private FragmentSearchBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ExploreContainerBinding exploreContainer,
      @NonNull ExploreEmptyContainerBinding exploreEmptyContainer,
      @NonNull SearchHeaderBinding headerInclude,
      @NonNull KeywordLayoutBinding keywordContainer,
      @NonNull RecentSearchesLayoutBinding recentSearchListInclude,
      @NonNull RecyclerView searchList,
      @NonNull ConstraintLayout searchResponseContainer) {
    this.rootView = rootView;
    this.exploreContainer = exploreContainer;
    this.exploreEmptyContainer = exploreEmptyContainer;
    this.headerInclude = headerInclude;
    this.keywordContainer = keywordContainer;
    this.recentSearchListInclude = recentSearchListInclude;
    this.searchList = searchList;
    this.searchResponseContainer = searchResponseContainer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the fragment_search root; with true it would return
    // the parent, and bind would receive the parent instead of the layout root.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    // The first missing view wins: id holds the id of the lookup in progress when the break leaves
    // the block.
    missingId: {
      id = R.id.explore_container;
      View exploreContainer = ViewBindings.findChildViewById(rootView, id);
      if (exploreContainer == null) {
        break missingId;
      }
      // ExploreContainerBinding.bind looks for search_explore_recycler_view beneath this view and
      // throws, naming that id, if it is absent, so an error can come from a nested layout rather
      // than from this one.
      ExploreContainerBinding binding_exploreContainer = ExploreContainerBinding.bind(exploreContainer);

      id = R.id.explore_empty_container;
      View exploreEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (exploreEmptyContainer == null) {
        break missingId;
      }
      ExploreEmptyContainerBinding binding_exploreEmptyContainer = ExploreEmptyContainerBinding.bind(exploreEmptyContainer);

      id = R.id.header_include;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      SearchHeaderBinding binding_headerInclude = SearchHeaderBinding.bind(headerInclude);

      id = R.id.keyword_container;
      View keywordContainer = ViewBindings.findChildViewById(rootView, id);
      if (keywordContainer == null) {
        break missingId;
      }
      // KeywordLayoutBinding.bind casts the include root to LinearLayout before any of its own
      // lookups.
      KeywordLayoutBinding binding_keywordContainer = KeywordLayoutBinding.bind(keywordContainer);

      id = R.id.recent_search_list_include;
      View recentSearchListInclude = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchListInclude == null) {
        break missingId;
      }
      RecentSearchesLayoutBinding binding_recentSearchListInclude = RecentSearchesLayoutBinding.bind(recentSearchListInclude);

      id = R.id.search_list;
      RecyclerView searchList = ViewBindings.findChildViewById(rootView, id);
      if (searchList == null) {
        break missingId;
      }

      id = R.id.search_response_container;
      ConstraintLayout searchResponseContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchResponseContainer == null) {
        break missingId;
      }

      return new FragmentSearchBinding((LinearLayoutCompat) rootView, binding_exploreContainer,
          binding_exploreEmptyContainer, binding_headerInclude, binding_keywordContainer,
          binding_recentSearchListInclude, searchList, searchResponseContainer);
    }
    // getResourceName gives the qualified package:type/entry form; for example, a missing
    // search_list yields a message ending in id/search_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
