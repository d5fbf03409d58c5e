/*
 * Inflates or wraps the post_type_story_amp layout, a FrameLayout root around a card, a bottom
 * line, two image views, a MediaWidget, and two text views for metadata and title. inflate hands
 * the inflated root to bind, which looks up all seven children by ID in a fixed order. It calls
 * the private constructor only when every lookup succeeded, so each public field is non-null. If
 * any view is absent, bind throws naming the first ID that failed.
 */
package com.dortavik.feedcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.feedcore.R;
import com.dortavik.feedcore.presentation.widget.MediaWidget;

public final class PostTypeStoryAmpBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CardView nativeStoryAmpCard;

    @NonNull
    public final View nativeStoryAmpItemBottomLine;

    @NonNull
    public final AppCompatImageView nativeStoryAmpItemCircle;

    @NonNull
    public final AppCompatImageView nativeStoryAmpItemIcon;

    @NonNull
    public final MediaWidget postMedia;

    @NonNull
    public final TextView postMetadata;

    @NonNull
    public final TextView postTitle;

    /**
     * Private: instances are created only by bind, after each of the seven views has been found.
     */
    private PostTypeStoryAmpBinding(@NonNull FrameLayout rootView, @NonNull CardView nativeStoryAmpCard,
            @NonNull View nativeStoryAmpItemBottomLine,
            @NonNull AppCompatImageView nativeStoryAmpItemCircle,
            @NonNull AppCompatImageView nativeStoryAmpItemIcon, @NonNull MediaWidget postMedia,
            @NonNull TextView postMetadata, @NonNull TextView postTitle) {
        this.rootView = rootView;
        this.nativeStoryAmpCard = nativeStoryAmpCard;
        this.nativeStoryAmpItemBottomLine = nativeStoryAmpItemBottomLine;
        this.nativeStoryAmpItemCircle = nativeStoryAmpItemCircle;
        this.nativeStoryAmpItemIcon = nativeStoryAmpItemIcon;
        this.postMedia = postMedia;
        this.postMetadata = postMetadata;
        this.postTitle = postTitle;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostTypeStoryAmpBinding inflate(@NonNull LayoutInflater inflater) {
        // Single-argument form, equivalent to passing a null parent and false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostTypeStoryAmpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // attachToRoot false here keeps root as the FrameLayout itself. The later addView applies
        // the caller's flag and needs a non-null parent when it is true.
        View root = inflater.inflate(R.layout.post_type_story_amp, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostTypeStoryAmpBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each of the seven searches, so after a break it holds the
        // failing one. For example, if the card, line, circle and icon are found but post_media is
        // not, the message names post_media, and post_metadata and post_title are never searched.
        missingId: {
            id = R.id.native_story_amp_card;
            CardView nativeStoryAmpCard = ViewBindings.findChildViewById(rootView, id);
            if (nativeStoryAmpCard == null) {
                break missingId;
            }

            id = R.id.native_story_amp_item_bottom_line;
            View nativeStoryAmpItemBottomLine = ViewBindings.findChildViewById(rootView, id);
            if (nativeStoryAmpItemBottomLine == null) {
                break missingId;
            }

            id = R.id.native_story_amp_item_circle;
            AppCompatImageView nativeStoryAmpItemCircle = ViewBindings.findChildViewById(rootView, id);
            if (nativeStoryAmpItemCircle == null) {
                break missingId;
            }

            id = R.id.native_story_amp_item_icon;
            AppCompatImageView nativeStoryAmpItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (nativeStoryAmpItemIcon == null) {
                break missingId;
            }

            id = R.id.post_media;
            MediaWidget postMedia = ViewBindings.findChildViewById(rootView, id);
            if (postMedia == null) {
                break missingId;
            }

            id = R.id.post_metadata;
            TextView postMetadata = ViewBindings.findChildViewById(rootView, id);
            if (postMetadata == null) {
                break missingId;
            }

            id = R.id.post_title;
            TextView postTitle = ViewBindings.findChildViewById(rootView, id);
            if (postTitle == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter list. The two
            // AppCompatImageView and the two TextView arguments share types, so a swap would
            // compile and bind the wrong views.
            return new PostTypeStoryAmpBinding((FrameLayout) rootView, nativeStoryAmpCard,
                    nativeStoryAmpItemBottomLine, nativeStoryAmpItemCircle, nativeStoryAmpItemIcon, postMedia,
                    postMetadata, postTitle);
        }
        // getResourceName turns the failing int ID into its name, so the message identifies the
        // view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
