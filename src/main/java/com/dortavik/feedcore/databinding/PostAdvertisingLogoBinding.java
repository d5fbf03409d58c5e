/*
 * Wraps the post_advertising_logo layout, whose only view is an ImageView, so the root and
 * postLogo both refer to that one image. inflate creates it and optionally adds it to a parent,
 * and bind only checks for null and casts.
 */
package com.dortavik.feedcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortavik.feedcore.R;

public final class PostAdvertisingLogoBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;
    @NonNull
    public final ImageView postLogo;

    private PostAdvertisingLogoBinding(@NonNull ImageView rootView, @NonNull ImageView postLogo) {
        this.rootView = rootView;
        this.postLogo = postLogo;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static PostAdvertisingLogoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostAdvertisingLogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.post_advertising_logo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostAdvertisingLogoBinding bind(@NonNull View rootView) {
        // A null root throws here with the message rootView. Any root that is not an ImageView
        // throws ClassCastException at the cast below, since no id lookup happens.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        ImageView postLogo = (ImageView) rootView;

        return new PostAdvertisingLogoBinding((ImageView) rootView, postLogo);
    }
}
