/*
 * Binds the fragment_feed layout, whose root is a SwipeRefreshLayout containing a ProgressBar, a
 * RecyclerView and a FrameLayout. inflate creates the tree and passes it to bind. bind resolves
 * the children by id, reuses the root as feedSwipeRefreshLayout, and builds the holder only when
 * all three children exist. Otherwise it throws NullPointerException naming the first absent id.
 */
package com.dortavik.feedcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.feedcore.R;

public final class FragmentFeedBinding implements ViewBinding {

    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final ProgressBar feedProgressBar;

    /**
     * Same object as the value returned by getRoot, since bind passes the root for both.
     */
    @NonNull
    public final SwipeRefreshLayout feedSwipeRefreshLayout;

    @NonNull
    public final RecyclerView fragmentFeedRvFeed;

    @NonNull
    public final FrameLayout fragmentFeedStickyBanner;

    private FragmentFeedBinding(@NonNull SwipeRefreshLayout rootView,
                                @NonNull ProgressBar feedProgressBar,
                                @NonNull SwipeRefreshLayout feedSwipeRefreshLayout,
                                @NonNull RecyclerView fragmentFeedRvFeed,
                                @NonNull FrameLayout fragmentFeedStickyBanner) {
        this.rootView = rootView;
        this.feedProgressBar = feedProgressBar;
        this.feedSwipeRefreshLayout = feedSwipeRefreshLayout;
        this.fragmentFeedRvFeed = fragmentFeedRvFeed;
        this.fragmentFeedStickyBanner = fragmentFeedStickyBanner;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView call below, so a true attachToParent with a null parent
        // fails with NullPointerException there.
        View root = inflater.inflate(R.layout.fragment_feed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFeedBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.feed_progress_bar;
            ProgressBar feedProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (feedProgressBar == null) {
                break missingId;
            }

            // No lookup is done for the refresh layout: the root is cast directly, throwing
            // ClassCastException if it is another view type.
            SwipeRefreshLayout feedSwipeRefreshLayout = (SwipeRefreshLayout) rootView;

            // Lookups run in the order progress bar, RecyclerView, sticky banner. If both the
            // RecyclerView and the banner are missing, id is R.id.fragment_feed_rv_feed at the
            // break, and that name is reported.
            id = R.id.fragment_feed_rv_feed;
            RecyclerView fragmentFeedRvFeed = ViewBindings.findChildViewById(rootView, id);
            if (fragmentFeedRvFeed == null) {
                break missingId;
            }

            id = R.id.fragment_feed_sticky_banner;
            FrameLayout fragmentFeedStickyBanner = ViewBindings.findChildViewById(rootView, id);
            if (fragmentFeedStickyBanner == null) {
                break missingId;
            }

            return new FragmentFeedBinding((SwipeRefreshLayout) rootView, feedProgressBar,
                    feedSwipeRefreshLayout, fragmentFeedRvFeed, fragmentFeedStickyBanner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
