/*
 * Wraps R.layout.post_chapeu_generic, a LinearLayout root holding one required BadgeWidget,
 * exposed as badgeGeneric. The inflate overloads create the tree and hand it to bind. bind looks
 * the badge up by id and builds the binding only if it is present; otherwise it throws a
 * NullPointerException naming the id.
 */
package com.dortavik.feedcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.feedcore.R;
import com.dortavik.feedcore.presentation.widget.BadgeWidget;

public final class PostChapeuGenericBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BadgeWidget badgeGeneric;

    private PostChapeuGenericBinding(@NonNull LinearLayout rootView,
            @NonNull BadgeWidget badgeGeneric) {
        this.rootView = rootView;
        this.badgeGeneric = badgeGeneric;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostChapeuGenericBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostChapeuGenericBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; the optional add below gives the attach behaviour.
        // attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.post_chapeu_generic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostChapeuGenericBinding bind(@NonNull View rootView) {
        // Stops at the first missing child; id then names it in the exception.
        int id;
        missingId: {
            id = R.id.badge_generic;
            // Searches rootView's children, not rootView itself, so a root that itself carries
            // badge_generic still counts as missing.
            BadgeWidget badgeGeneric = ViewBindings.findChildViewById(rootView, id);
            if (badgeGeneric == null) {
                break missingId;
            }

            // Throws ClassCastException here if the root is not a LinearLayout.
            return new PostChapeuGenericBinding((LinearLayout) rootView, badgeGeneric);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
