/*
 * Gives typed access to the swipe-refresh layout and the recycler view of fragment_my_team_feed,
 * whose root is a LinearLayout. inflate creates the tree, adds it to a parent if asked, and passes
 * the new root to bind. bind finds both children and stores them with the root in final fields of
 * one object.
 */
package com.dortavik.feedcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.dortavik.feedcore.R;

public final class FragmentMyTeamFeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout feedSwipeRefreshLayout;

  @NonNull
  public final RecyclerView fragmentMyTeamRvFeed;

  private FragmentMyTeamFeedBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshLayout feedSwipeRefreshLayout,
      @NonNull RecyclerView fragmentMyTeamRvFeed) {
    this.rootView = rootView;
    this.feedSwipeRefreshLayout = feedSwipeRefreshLayout;
    this.fragmentMyTeamRvFeed = fragmentMyTeamRvFeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyTeamFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyTeamFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_team_feed, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyTeamFeedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.feed_swipe_refresh_layout;
      // findViewById searches the root and its descendants. A null result means the tree has no
      // view with this ID, and the break skips construction.
      SwipeRefreshLayout feedSwipeRefreshLayout = rootView.findViewById(id);
      if (feedSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.fragment_my_team_rv_feed;
      RecyclerView fragmentMyTeamRvFeed = rootView.findViewById(id);
      if (fragmentMyTeamRvFeed == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is called on a view that is not a LinearLayout,
      // even when both children are found.
      return new FragmentMyTeamFeedBinding((LinearLayout) rootView, feedSwipeRefreshLayout,
          fragmentMyTeamRvFeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
