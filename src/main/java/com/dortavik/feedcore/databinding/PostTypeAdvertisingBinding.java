/*
 * Inflates or wraps the post_type_advertising layout, a CardView holding a LinearLayout and a
 * MediaWidget, and exposes those two as public final fields. inflate goes through bind, which
 * looks up both children by ID and constructs the holder only after both are non-null.
 */
package com.dortavik.feedcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.feedcore.R;
import com.dortavik.feedcore.presentation.widget.MediaWidget;

public final class PostTypeAdvertisingBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final LinearLayout postAdsSpecial;

    @NonNull
    public final MediaWidget postMedia;

    private PostTypeAdvertisingBinding(@NonNull CardView rootView, @NonNull LinearLayout postAdsSpecial,
            @NonNull MediaWidget postMedia) {
        this.rootView = rootView;
        this.postAdsSpecial = postAdsSpecial;
        this.postMedia = postMedia;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PostTypeAdvertisingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostTypeAdvertisingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // attachToRoot is applied after inflation by addView rather than by the inflater, so bind
        // always receives the card itself. A null parent with the flag true throws on addView.
        View root = inflater.inflate(R.layout.post_type_advertising, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostTypeAdvertisingBinding bind(@NonNull View rootView) {
        int id;
        // post_ads_special is searched before post_media, so when both are absent the error names
        // post_ads_special. id always holds the ID being searched when a break happens.
        missingId: {
            id = R.id.post_ads_special;
            LinearLayout postAdsSpecial = ViewBindings.findChildViewById(rootView, id);
            if (postAdsSpecial == null) {
                break missingId;
            }

            id = R.id.post_media;
            MediaWidget postMedia = ViewBindings.findChildViewById(rootView, id);
            if (postMedia == null) {
                break missingId;
            }

            return new PostTypeAdvertisingBinding((CardView) rootView, postAdsSpecial, postMedia);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
