/*
 * Inflates the post_recommended layout, or wraps an existing instance of it, and keeps typed
 * references to its ConstraintLayout root, the trends RecyclerView and the title view. Both
 * inflate overloads lead into bind. bind finds every child by ID and only then calls the private
 * constructor, so a holder always has all three views.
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

public final class PostRecommendedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView trendsRecycleView;

    @NonNull
    public final AppCompatTextView trendsTitle;

    private PostRecommendedBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView trendsRecycleView,
            @NonNull AppCompatTextView trendsTitle) {
        this.rootView = rootView;
        this.trendsRecycleView = trendsRecycleView;
        this.trendsTitle = trendsTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostRecommendedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostRecommendedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // The layout is inflated with attachToRoot false and added by hand afterwards, so root is
        // always the layout's own top view, which bind casts. Passing true for the flag needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.post_recommended, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostRecommendedBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its ID to id first, so breaking out leaves id on the first missing
        // view. For example, if the RecyclerView is found but the title is not, the message names
        // trends_title.
        missingId: {
            id = R.id.trends_recycle_view;
            RecyclerView trendsRecycleView = ViewBindings.findChildViewById(rootView, id);
            if (trendsRecycleView == null) {
                break missingId;
            }

            id = R.id.trends_title;
            AppCompatTextView trendsTitle = ViewBindings.findChildViewById(rootView, id);
            if (trendsTitle == null) {
                break missingId;
            }

            return new PostRecommendedBinding((ConstraintLayout) rootView, trendsRecycleView, trendsTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
