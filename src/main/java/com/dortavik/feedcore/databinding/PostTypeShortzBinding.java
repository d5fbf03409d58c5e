/*
 * Inflates or wraps the post_type_shortz layout, a LinearLayoutCompat root containing a CardView
 * container and an external RailLayout. inflate delegates to bind, which finds the container and
 * then the rail by ID. It builds the holder only if both exist, and otherwise throws with the
 * missing ID's name.
 */
package com.dortavik.feedcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoro.shortsvideos.plugplay.presentation.rail.RailLayout;
import com.dortavik.feedcore.R;

public final class PostTypeShortzBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final CardView llPostTypeShortzContainer;

    @NonNull
    public final RailLayout plugAndPlay;

    private PostTypeShortzBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull CardView llPostTypeShortzContainer, @NonNull RailLayout plugAndPlay) {
        this.rootView = rootView;
        this.llPostTypeShortzContainer = llPostTypeShortzContainer;
        this.plugAndPlay = plugAndPlay;
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static PostTypeShortzBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostTypeShortzBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // The view is added to parent by addView rather than by the inflater, so the returned root
        // stays the LinearLayoutCompat that bind casts. A true flag with a null parent throws.
        View root = inflater.inflate(R.layout.post_type_shortz, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostTypeShortzBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The container is checked first, so a layout missing both views reports
            // ll_post_type_shortz_container.
            id = R.id.ll_post_type_shortz_container;
            CardView llPostTypeShortzContainer = ViewBindings.findChildViewById(rootView, id);
            if (llPostTypeShortzContainer == null) {
                break missingId;
            }

            id = R.id.plugAndPlay;
            RailLayout plugAndPlay = ViewBindings.findChildViewById(rootView, id);
            if (plugAndPlay == null) {
                break missingId;
            }

            // The cast relies on the root being a LinearLayoutCompat; other root types fail here
            // after both children were found.
            return new PostTypeShortzBinding((LinearLayoutCompat) rootView, llPostTypeShortzContainer, plugAndPlay);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
