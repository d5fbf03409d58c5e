/*
 * Wraps the post_agregado layout, a single LinearLayout, so agregado and getRoot return the same
 * object. inflate creates the view detached and attaches it only on request, and bind casts the
 * root without searching for children.
 */
package com.dortavik.feedcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortavik.feedcore.R;

public final class PostAgregadoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout agregado;
    @NonNull
    private final LinearLayout rootView;

    private PostAgregadoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout agregado) {
        this.rootView = rootView;
        this.agregado = agregado;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostAgregadoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostAgregadoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent gives the root layout params from it even when attachToParent is
        // false.
        View root = inflater.inflate(R.layout.post_agregado, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostAgregadoBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No id lookup happens: the root is the agregado view, so any LinearLayout passed in
        // binds, whatever its id.
        LinearLayout agregado = (LinearLayout) rootView;

        return new PostAgregadoBinding((LinearLayout) rootView, agregado);
    }
}
