/*
 * Wraps R.layout.post_description, whose root is the TextView itself; postDescription and getRoot
 * both return that one view. Inflating goes through bind, which casts rather than searches.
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

public final class PostDescriptionBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView postDescription;

    private PostDescriptionBinding(@NonNull TextView rootView, @NonNull TextView postDescription) {
        this.rootView = rootView;
        this.postDescription = postDescription;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static PostDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostDescriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The returned view is the inflated TextView, not the parent, because attachToRoot is
        // false. Attaching happens in the next step, which needs a non-null parent.
        View root = inflater.inflate(R.layout.post_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostDescriptionBinding bind(@NonNull View rootView) {
        // The explicit check gives a NullPointerException naming rootView; a non-TextView root
        // fails the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView postDescription = (TextView) rootView;

        return new PostDescriptionBinding((TextView) rootView, postDescription);
    }
}
