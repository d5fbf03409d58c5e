/*
 * Inflates or wraps the post_type_eventos_esportivos layout, a CardView with a match info text, a
 * nested match layout, a separator and a MediaWidget. bind looks the four children up by ID in
 * order and wraps the nested match view through MatchBinding.bind. As a result, the holder exposes
 * that sub-layout through its own binding instead of a plain View. Construction happens only once
 * every lookup and the nested bind have succeeded.
 */
package com.dortavik.feedcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.feedcore.R;
import com.dortavik.feedcore.presentation.widget.MediaWidget;

public final class PostTypeEventosEsportivosBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView matchInfo;

    @NonNull
    public final MatchBinding matchLayout;

    @NonNull
    public final View matchSeparator;

    @NonNull
    public final MediaWidget postMedia;

    private PostTypeEventosEsportivosBinding(@NonNull CardView rootView, @NonNull TextView matchInfo,
            @NonNull MatchBinding matchLayout, @NonNull View matchSeparator, @NonNull MediaWidget postMedia) {
        this.rootView = rootView;
        this.matchInfo = matchInfo;
        this.matchLayout = matchLayout;
        this.matchSeparator = matchSeparator;
        this.postMedia = postMedia;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PostTypeEventosEsportivosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostTypeEventosEsportivosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // The layout is inflated detached and attached by hand, so bind sees the CardView root.
        // Passing attachToRoot true requires a non-null parent.
        View root = inflater.inflate(R.layout.post_type_eventos_esportivos, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostTypeEventosEsportivosBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.match_info;
            TextView matchInfo = ViewBindings.findChildViewById(rootView, id);
            if (matchInfo == null) {
                break missingId;
            }

            id = R.id.match_layout;
            View matchLayout = ViewBindings.findChildViewById(rootView, id);
            if (matchLayout == null) {
                break missingId;
            }
            // This runs right after the null check and before the separator and media lookups, so
            // any exception from MatchBinding.bind surfaces ahead of a missing separator or media
            // view.
            MatchBinding binding_matchLayout = MatchBinding.bind(matchLayout);

            id = R.id.match_separator;
            View matchSeparator = ViewBindings.findChildViewById(rootView, id);
            if (matchSeparator == null) {
                break missingId;
            }

            id = R.id.post_media;
            MediaWidget postMedia = ViewBindings.findChildViewById(rootView, id);
            if (postMedia == null) {
                break missingId;
            }

            // matchLayout is passed as the MatchBinding built above, not as the raw View found by
            // ID.
            return new PostTypeEventosEsportivosBinding((CardView) rootView, matchInfo, binding_matchLayout,
                    matchSeparator, postMedia);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
