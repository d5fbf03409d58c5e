/*
 * Inflates or wraps the post_type_playlist layout, a CardView root holding an inner CardView and
 * two MediaWidget views. The inflate overloads produce the root view and pass it to bind. bind
 * resolves cardview_playlist, post_media and thumbnailMain by ID in that order, and only then
 * creates the holder with all four references.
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

public final class PostTypePlaylistBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView cardviewPlaylist;

    @NonNull
    public final MediaWidget postMedia;

    @NonNull
    public final MediaWidget thumbnailMain;

    private PostTypePlaylistBinding(@NonNull CardView rootView, @NonNull CardView cardviewPlaylist,
            @NonNull MediaWidget postMedia, @NonNull MediaWidget thumbnailMain) {
        this.rootView = rootView;
        this.cardviewPlaylist = cardviewPlaylist;
        this.postMedia = postMedia;
        this.thumbnailMain = thumbnailMain;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PostTypePlaylistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostTypePlaylistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // Inflation never attaches through the inflater, so root is the card itself. The optional
        // addView needs parent to be non-null.
        View root = inflater.inflate(R.layout.post_type_playlist, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostTypePlaylistBinding bind(@NonNull View rootView) {
        int id;
        // Both MediaWidget fields share one type, so only the ID tells them apart. Swapping
        // R.id.post_media and R.id.thumbnailMain here would still compile and bind each field to
        // the other view.
        missingId: {
            id = R.id.cardview_playlist;
            CardView cardviewPlaylist = ViewBindings.findChildViewById(rootView, id);
            if (cardviewPlaylist == null) {
                break missingId;
            }

            id = R.id.post_media;
            MediaWidget postMedia = ViewBindings.findChildViewById(rootView, id);
            if (postMedia == null) {
                break missingId;
            }

            id = R.id.thumbnailMain;
            MediaWidget thumbnailMain = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailMain == null) {
                break missingId;
            }

            return new PostTypePlaylistBinding((CardView) rootView, cardviewPlaylist, postMedia, thumbnailMain);
        }
        // This is reached only through a break, and id then names the lookup that returned null.
        // For example, it names thumbnailMain when the two earlier views were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
