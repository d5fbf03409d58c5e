/*
 * Inflates or wraps the post_title layout, whose root is itself a TextView, and exposes it through
 * the binding. inflate hands the inflated root to bind, which checks it for null and casts it, so
 * getRoot and postTitle return the same view object.
 */
package com.dortavik.feedcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortavik.feedcore.R;

public final class PostTitleBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView postTitle;

    private PostTitleBinding(@NonNull TextView rootView, @NonNull TextView postTitle) {
        this.rootView = rootView;
        this.postTitle = postTitle;
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static PostTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToRoot) {
        View root = inflater.inflate(R.layout.post_title, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostTitleBinding bind(@NonNull View rootView) {
        // The root is not looked up by ID, so this explicit check is what catches a null view,
        // failing with the message rootView instead of at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView postTitle = (TextView) rootView;

        return new PostTitleBinding((TextView) rootView, postTitle);
    }
}
