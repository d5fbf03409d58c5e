/*
 * Binds the post_ad_banner layout, whose root is a CardView, into fields for an inner FrameLayout,
 * the card itself and a LinearLayout. inflate builds the view detached, optionally adds it to a
 * parent, and passes it to bind. bind finds the two children by id and reuses the root for the
 * card field, throwing with the missing id's name when a child is absent.
 */
package com.dortavik.feedcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.feedcore.R;

public final class PostAdBannerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout postAdBanner;
    /**
     * Refers to the same object as rootView; bind fills both from casts of the one root.
     */
    @NonNull
    public final androidx.cardview.widget.CardView postAdBannerCardView;
    @NonNull
    public final LinearLayout postAdBannerLinearLayout;
    @NonNull
    private final androidx.cardview.widget.CardView rootView;

    private PostAdBannerBinding(@NonNull androidx.cardview.widget.CardView rootView, @NonNull FrameLayout postAdBanner, @NonNull androidx.cardview.widget.CardView postAdBannerCardView, @NonNull LinearLayout postAdBannerLinearLayout) {
        this.rootView = rootView;
        this.postAdBanner = postAdBanner;
        this.postAdBannerCardView = postAdBannerCardView;
        this.postAdBannerLinearLayout = postAdBannerLinearLayout;
    }

    @Override
    @NonNull
    public androidx.cardview.widget.CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PostAdBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostAdBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; adding to it is left to the attachToParent
        // branch.
        View root = inflater.inflate(R.layout.post_ad_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostAdBannerBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id still in `id`.
        int id;
        missingId: {
            id = R.id.post_ad_banner;
            FrameLayout postAdBanner = ViewBindings.findChildViewById(rootView, id);
            if (postAdBanner == null) {
                break missingId;
            }

            // The card field is the root itself, not a child lookup, so no id is checked for it.
            // This cast runs before the linear layout lookup, so a non-CardView root fails here
            // even when the later child is missing.
            androidx.cardview.widget.CardView postAdBannerCardView = (androidx.cardview.widget.CardView) rootView;

            id = R.id.post_ad_banner_linear_layout;
            LinearLayout postAdBannerLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (postAdBannerLinearLayout == null) {
                break missingId;
            }

            return new PostAdBannerBinding((androidx.cardview.widget.CardView) rootView, postAdBanner,
                    postAdBannerCardView, postAdBannerLinearLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
