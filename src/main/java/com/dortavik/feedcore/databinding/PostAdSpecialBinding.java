/*
 * Wraps the post_ad_special layout, a single FrameLayout, in a binding whose
 * containerPostAdSpecial field is that root itself. inflate produces the view and optionally
 * attaches it to a parent; bind performs no child lookup.
 */
package com.dortavik.feedcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortavik.feedcore.R;

public final class PostAdSpecialBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout containerPostAdSpecial;

    private PostAdSpecialBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout containerPostAdSpecial) {
        this.rootView = rootView;
        this.containerPostAdSpecial = containerPostAdSpecial;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostAdSpecialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostAdSpecialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, then added to the parent by hand only when attachToParent is true.
        View root = inflater.inflate(R.layout.post_ad_special, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostAdSpecialBinding bind(@NonNull View rootView) {
        // An explicit null check gives a NullPointerException with the message rootView before the
        // cast; a root that is not a FrameLayout throws ClassCastException instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        FrameLayout containerPostAdSpecial = (FrameLayout) rootView;

        return new PostAdSpecialBinding((FrameLayout) rootView, containerPostAdSpecial);
    }
}
