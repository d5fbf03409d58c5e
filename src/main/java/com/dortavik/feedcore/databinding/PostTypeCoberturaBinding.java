/*
 * Inflates or wraps the post_type_cobertura layout, a CardView whose only bound child is a
 * MediaWidget. Every path ends in bind, which finds the media view by ID and builds the holder, or
 * throws with the ID's resource name if the view is absent.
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

public final class PostTypeCoberturaBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final MediaWidget postMedia;

    private PostTypeCoberturaBinding(@NonNull CardView rootView, @NonNull MediaWidget postMedia) {
        this.rootView = rootView;
        this.postMedia = postMedia;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PostTypeCoberturaBinding inflate(@NonNull LayoutInflater inflater) {
        // No-parent form: the view is inflated without a parent and is not attached, so the caller
        // adds it wherever it is needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostTypeCoberturaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToRoot) {
        View root = inflater.inflate(R.layout.post_type_cobertura, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostTypeCoberturaBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.post_media;
            MediaWidget postMedia = ViewBindings.findChildViewById(rootView, id);
            if (postMedia == null) {
                break missingId;
            }

            // The cast requires the given root to be a CardView; findChildViewById checked only
            // the child.
            return new PostTypeCoberturaBinding((CardView) rootView, postMedia);
        }
        // getResourceName turns the numeric post_media ID into its qualified name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
