/*
 * Binds the feed_item layout, a CardView root holding one MediaWidget, and exposes that widget as
 * postMedia. Both inflate overloads funnel into bind. bind looks up post_media under the root and
 * throws NullPointerException naming the id if it is absent.
 */
package com.dortavik.feedcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.feedcore.R;
import com.dortavik.feedcore.presentation.widget.MediaWidget;

public final class FeedItemBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final MediaWidget postMedia;

    private FeedItemBinding(@NonNull CardView rootView, @NonNull MediaWidget postMedia) {
        this.rootView = rootView;
        this.postMedia = postMedia;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedItemBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by the explicit addView below rather than by the inflater, so
        // passing true with a null parent fails there.
        View root = inflater.inflate(R.layout.feed_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.post_media;
            MediaWidget postMedia = ViewBindings.findChildViewById(rootView, id);
            if (postMedia == null) {
                break missingId;
            }

            // The root is cast without a check, so a view that is not a CardView raises
            // ClassCastException here, after the child lookup has succeeded.
            return new FeedItemBinding((CardView) rootView, postMedia);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
