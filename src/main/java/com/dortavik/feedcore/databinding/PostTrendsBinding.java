/*
 * Inflates or wraps the post_trends layout and holds its ConstraintLayout root, a title text view,
 * a separator view and the trends RecyclerView. inflate always routes through bind, which searches
 * the root for the three IDs in a fixed order. It builds the holder only if every view is found,
 * and otherwise throws naming the first absent ID.
 */
package com.dortavik.feedcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.feedcore.R;

public final class PostTrendsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView trendTitle;

    @NonNull
    public final View trendTitleSeparator;

    @NonNull
    public final RecyclerView trendsRecycleView;

    private PostTrendsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView trendTitle,
            @NonNull View trendTitleSeparator, @NonNull RecyclerView trendsRecycleView) {
        this.rootView = rootView;
        this.trendTitle = trendTitle;
        this.trendTitleSeparator = trendTitleSeparator;
        this.trendsRecycleView = trendsRecycleView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostTrendsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostTrendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // Inflating detached and calling addView afterwards keeps the returned view as the layout
        // root, which bind casts to ConstraintLayout. With attachToRoot true, parent must not be
        // null.
        View root = inflater.inflate(R.layout.post_trends, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostTrendsBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run title, then separator, then list, and id is overwritten before each. If the
        // title exists but the separator does not, the exception names trend_title_separator and
        // the list is never searched.
        missingId: {
            id = R.id.trend_title;
            AppCompatTextView trendTitle = ViewBindings.findChildViewById(rootView, id);
            if (trendTitle == null) {
                break missingId;
            }

            id = R.id.trend_title_separator;
            View trendTitleSeparator = ViewBindings.findChildViewById(rootView, id);
            if (trendTitleSeparator == null) {
                break missingId;
            }

            id = R.id.trends_recycle_view;
            RecyclerView trendsRecycleView = ViewBindings.findChildViewById(rootView, id);
            if (trendsRecycleView == null) {
                break missingId;
            }

            // The cast assumes the layout's top element is a ConstraintLayout. A root of another
            // type passed to bind fails here with ClassCastException, after all three children
            // were found.
            return new PostTrendsBinding((ConstraintLayout) rootView, trendTitle, trendTitleSeparator,
                    trendsRecycleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
