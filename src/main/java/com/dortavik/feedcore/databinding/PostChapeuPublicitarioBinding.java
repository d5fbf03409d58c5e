/*
 * Wraps R.layout.post_chapeu_publicitario: a LinearLayout root with one required BadgeWidget
 * child, badge_publicity, held in badgePublicity. bind is the single place instances are made, and
 * both inflate overloads reach it after creating the tree. bind refuses a tree without the badge
 * by throwing NullPointerException with the resource name.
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

public final class PostChapeuPublicitarioBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Never null after construction, because bind throws whenever the lookup comes back null.
     */
    @NonNull
    public final BadgeWidget badgePublicity;

    private PostChapeuPublicitarioBinding(@NonNull LinearLayout rootView,
            @NonNull BadgeWidget badgePublicity) {
        this.rootView = rootView;
        this.badgePublicity = badgePublicity;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostChapeuPublicitarioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostChapeuPublicitarioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes the root's LayoutParams at this step. Attaching is a
        // separate addView, so bind still receives the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.post_chapeu_publicitario, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostChapeuPublicitarioBinding bind(@NonNull View rootView) {
        // Stops at the first missing child; id then names it in the exception.
        int id;
        missingId: {
            id = R.id.badge_publicity;
            BadgeWidget badgePublicity = ViewBindings.findChildViewById(rootView, id);
            if (badgePublicity == null) {
                break missingId;
            }

            // The cast to LinearLayout fails with ClassCastException for any other root type.
            return new PostChapeuPublicitarioBinding((LinearLayout) rootView, badgePublicity);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
