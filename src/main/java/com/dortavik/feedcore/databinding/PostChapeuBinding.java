/*
 * Wraps R.layout.post_chapeu, whose root is itself the single TextView it exposes, so rootView and
 * postChapeu point at the same object. Both inflate overloads end in bind, which does no child
 * lookup.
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

public final class PostChapeuBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView postChapeu;

    private PostChapeuBinding(@NonNull TextView rootView, @NonNull TextView postChapeu) {
        this.rootView = rootView;
        this.postChapeu = postChapeu;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static PostChapeuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostChapeuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent only supplies LayoutParams; addView runs only
        // when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.post_chapeu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostChapeuBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // There is no search here: the root must be a TextView, else ClassCastException. getRoot
        // and postChapeu then return the same view.
        TextView postChapeu = (TextView) rootView;

        return new PostChapeuBinding((TextView) rootView, postChapeu);
    }
}
