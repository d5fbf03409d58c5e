/*
 * Wraps R.layout.post_metadata, a layout whose root is one TextView; postMetadata and getRoot
 * return that same view. Creation always ends in bind, which only checks for null and casts.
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

public final class PostMetadataBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView postMetadata;

    private PostMetadataBinding(@NonNull TextView rootView, @NonNull TextView postMetadata) {
        this.rootView = rootView;
        this.postMetadata = postMetadata;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static PostMetadataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostMetadataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the TextView itself; the optional addView
        // follows and needs a non-null parent.
        View root = inflater.inflate(R.layout.post_metadata, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostMetadataBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type throws ClassCastException; there is no child lookup, so no
        // missing-id error can occur.
        TextView postMetadata = (TextView) rootView;

        return new PostMetadataBinding((TextView) rootView, postMetadata);
    }
}
