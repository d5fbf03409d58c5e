/*
 * Wraps the fragment_multi_content layout. Its SwipeRefreshLayout root holds a nested scroll view,
 * a recycler, a sticky banner container, a top video frame and a RecommendationLayout. inflate
 * builds the tree and hands it to bind. bind resolves the five children by id in order, stopping
 * at the first one missing. The root is exposed both through getRoot() and as
 * multiContentSwipeRefreshLayoutRecycler, so refresh calls made through either reference reach the
 * same view.
 */
package com.dortavik.multicontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.multicontent.R;
import com.dortavik.multicontent.presentation.recommendation.RecommendationLayout;

public final class FragmentMultiContentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final NestedScrollView multiContentNestedScrollView;

  @NonNull
  public final RecyclerView multiContentRecycler;

  @NonNull
  public final FrameLayout multiContentStickyBannerContainer;

  /**
   * Same object as rootView, because bind casts the root itself into this field rather than
   * looking it up.
   */
  @NonNull
  public final SwipeRefreshLayout multiContentSwipeRefreshLayoutRecycler;

  @NonNull
  public final FrameLayout multiContentTopVideo;

  /**
   * The view under this id must be a RecommendationLayout or a subclass; an incompatible view
   * there fails with ClassCastException during bind, not with the missing-id message.
   */
  @NonNull
  public final RecommendationLayout playlistRecoomendationLayout;

  private FragmentMultiContentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull NestedScrollView multiContentNestedScrollView,
      @NonNull RecyclerView multiContentRecycler,
      @NonNull FrameLayout multiContentStickyBannerContainer,
      @NonNull SwipeRefreshLayout multiContentSwipeRefreshLayoutRecycler,
      @NonNull FrameLayout multiContentTopVideo,
      @NonNull RecommendationLayout playlistRecoomendationLayout) {
    this.rootView = rootView;
    this.multiContentNestedScrollView = multiContentNestedScrollView;
    this.multiContentRecycler = multiContentRecycler;
    this.multiContentStickyBannerContainer = multiContentStickyBannerContainer;
    this.multiContentSwipeRefreshLayoutRecycler = multiContentSwipeRefreshLayoutRecycler;
    this.multiContentTopVideo = multiContentTopVideo;
    this.playlistRecoomendationLayout = playlistRecoomendationLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultiContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultiContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the explicit addView below attaches on request, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_multi_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultiContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.multi_content_nested_scroll_view;
      NestedScrollView multiContentNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (multiContentNestedScrollView == null) {
        break missingId;
      }

      id = R.id.multi_content_recycler;
      RecyclerView multiContentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (multiContentRecycler == null) {
        break missingId;
      }

      id = R.id.multi_content_sticky_banner_container;
      FrameLayout multiContentStickyBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (multiContentStickyBannerContainer == null) {
        break missingId;
      }

      // This cast runs only after the first three children are found. A root that is not a
      // SwipeRefreshLayout throws ClassCastException here, before the top video and recommendation
      // lookups.
      SwipeRefreshLayout multiContentSwipeRefreshLayoutRecycler = (SwipeRefreshLayout) rootView;

      id = R.id.multi_content_top_video;
      FrameLayout multiContentTopVideo = ViewBindings.findChildViewById(rootView, id);
      if (multiContentTopVideo == null) {
        break missingId;
      }

      id = R.id.playlist_recoomendation_layout;
      RecommendationLayout playlistRecoomendationLayout = ViewBindings.findChildViewById(rootView, id);
      if (playlistRecoomendationLayout == null) {
        break missingId;
      }

      return new FragmentMultiContentBinding((SwipeRefreshLayout) rootView,
          multiContentNestedScrollView, multiContentRecycler, multiContentStickyBannerContainer,
          multiContentSwipeRefreshLayoutRecycler, multiContentTopVideo, playlistRecoomendationLayout);
    }
    // Because each failed lookup breaks out at once, a layout lacking both multi_content_recycler
    // and multi_content_top_video reports only the recycler, since the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
