/*
 * Binds the keyword_layout layout: a LinearLayout root holding a TabLayout, a border view and a
 * ViewPager2. The root is exposed twice, through getRoot and through keywordLayoutContainer,
 * because the container field is taken from the root instead of from a child lookup. bind then
 * resolves the border, tab and pager ids in that order and throws with the first missing id's
 * name. FragmentSearchBinding reaches this class through its keyword_container include.
 */
package com.selvoro.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.selvoro.search.R;
import com.google.android.material.tabs.TabLayout;

public final class KeywordLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, so a change through either reference affects one view.
   */
  @NonNull
  public final LinearLayout keywordLayoutContainer;

  @NonNull
  public final View searchTabBottomBorder;

  @NonNull
  public final TabLayout searchTabLayout;

  @NonNull
  public final ViewPager2 searchViewPager;

  private KeywordLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout keywordLayoutContainer, @NonNull View searchTabBottomBorder,
      @NonNull TabLayout searchTabLayout, @NonNull ViewPager2 searchViewPager) {
    this.rootView = rootView;
    this.keywordLayoutContainer = keywordLayoutContainer;
    this.searchTabBottomBorder = searchTabBottomBorder;
    this.searchTabLayout = searchTabLayout;
    this.searchViewPager = searchViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeywordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeywordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.keyword_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeywordLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The child lookup skips the root itself, so the root cannot be found by id. The cast runs
    // before any lookup, so a root of the wrong type throws ClassCastException even when every
    // child id exists.
    missingId: {
      // The root view itself serves as the keyword layout container.
      LinearLayout keywordLayoutContainer = (LinearLayout) rootView;

      id = R.id.search_tab_bottom_border;
      View searchTabBottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (searchTabBottomBorder == null) {
        break missingId;
      }

      id = R.id.search_tab_layout;
      // The TabLayout and the ViewPager2 are only bound as views; nothing in this class links the
      // tabs to the pager's pages.
      TabLayout searchTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchTabLayout == null) {
        break missingId;
      }

      id = R.id.search_view_pager;
      ViewPager2 searchViewPager = ViewBindings.findChildViewById(rootView, id);
      if (searchViewPager == null) {
        break missingId;
      }

      // The same root view fills both the root slot and keywordLayoutContainer.
      return new KeywordLayoutBinding((LinearLayout) rootView, keywordLayoutContainer,
          searchTabBottomBorder, searchTabLayout, searchViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
