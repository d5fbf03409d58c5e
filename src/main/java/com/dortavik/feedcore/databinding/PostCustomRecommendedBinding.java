/*
 * Wraps R.layout.post_custom_recommended, a ConstraintLayout root with a RecyclerView and an
 * AppCompatTextView, exposed as trendsCustomRecycleView and trendsCustomTitle. Callers create it
 * with either inflate overload or pass an existing tree to bind. bind finds both children before
 * it builds the object, so neither field is ever null, and a missing one ends in a
 * NullPointerException naming its id.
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

public final class PostCustomRecommendedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView trendsCustomRecycleView;

    @NonNull
    public final AppCompatTextView trendsCustomTitle;

    private PostCustomRecommendedBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView trendsCustomRecycleView,
            @NonNull AppCompatTextView trendsCustomTitle) {
        this.rootView = rootView;
        this.trendsCustomRecycleView = trendsCustomRecycleView;
        this.trendsCustomTitle = trendsCustomTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostCustomRecommendedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostCustomRecommendedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the inflated root, which bind needs, while
        // a non-null parent still supplies LayoutParams. addView follows only on request.
        View root = inflater.inflate(R.layout.post_custom_recommended, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostCustomRecommendedBinding bind(@NonNull View rootView) {
        // Stops at the first missing child; id then names it in the exception.
        int id;
        missingId: {
            // The recycler is checked first, so if both children are missing, the message names
            // trends_custom_recycle_view, not the title.
            id = R.id.trends_custom_recycle_view;
            RecyclerView trendsCustomRecycleView = ViewBindings.findChildViewById(rootView, id);
            if (trendsCustomRecycleView == null) {
                break missingId;
            }

            id = R.id.trends_custom_title;
            AppCompatTextView trendsCustomTitle = ViewBindings.findChildViewById(rootView, id);
            if (trendsCustomTitle == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; otherwise this throws ClassCastException after
            // both lookups succeed.
            return new PostCustomRecommendedBinding((ConstraintLayout) rootView,
                    trendsCustomRecycleView, trendsCustomTitle);
        }
        // id still holds the last id tried, which is the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
