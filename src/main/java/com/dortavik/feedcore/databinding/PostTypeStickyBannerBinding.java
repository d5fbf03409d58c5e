/*
 * Inflates or wraps the post_type_sticky_banner layout, a FrameLayout root with one inner
 * FrameLayout container. inflate passes the inflated root to bind, which requires that container
 * by ID and builds the holder, or throws with the ID's resource name when it is missing.
 */
package com.dortavik.feedcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.feedcore.R;

public final class PostTypeStickyBannerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout flPostTypeStickyBannerContainer;

    private PostTypeStickyBannerBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout flPostTypeStickyBannerContainer) {
        this.rootView = rootView;
        this.flPostTypeStickyBannerContainer = flPostTypeStickyBannerContainer;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostTypeStickyBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent: no parent layout params are applied to the root and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostTypeStickyBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // attachToRoot is handled after inflation, so bind receives the outer FrameLayout and not
        // parent. Passing true requires parent to be non-null.
        View root = inflater.inflate(R.layout.post_type_sticky_banner, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostTypeStickyBannerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.fl_post_type_sticky_banner_container;
            FrameLayout flPostTypeStickyBannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (flPostTypeStickyBannerContainer == null) {
                break missingId;
            }

            // Root and container share the type FrameLayout but are distinct views: the root comes
            // from the caller, and the container comes from the ID lookup.
            return new PostTypeStickyBannerBinding((FrameLayout) rootView, flPostTypeStickyBannerContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
