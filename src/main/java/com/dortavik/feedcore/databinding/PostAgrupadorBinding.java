/*
 * Binds the post_agrupador layout: a ConstraintLayout with a header title, a LinearLayout for
 * inner posts, a footer of divider, title and chevron button, and a tagNew view. inflate creates
 * the tree detached, adds it to a parent only when asked, and passes it to bind. bind resolves the
 * six children by id in a fixed order and throws on the first absent one, naming its resource.
 * Callers then reach each view through the public final fields.
 */
package com.dortavik.feedcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.feedcore.R;

public final class PostAgrupadorBinding implements ViewBinding {
    @NonNull
    public final ImageButton postAgrupadorMateriaFooterChevron;
    /**
     * The divider and tagNew are typed as plain View, so bind only requires that views with these
     * ids exist, not any particular widget class.
     */
    @NonNull
    public final View postAgrupadorMateriaFooterDivider;
    @NonNull
    public final TextView postAgrupadorMateriaFooterTitle;
    @NonNull
    public final TextView postAgrupadorMateriaHeaderTitle;
    /**
     * Typed LinearLayout, so the view found for this id must be one; otherwise the assignment in
     * bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout postAgrupadorMateriaInnerPostsContainer;
    @NonNull
    public final View tagNew;
    /**
     * Private root, handed out by getRoot with the ConstraintLayout type rather than plain View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private PostAgrupadorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton postAgrupadorMateriaFooterChevron, @NonNull View postAgrupadorMateriaFooterDivider, @NonNull TextView postAgrupadorMateriaFooterTitle, @NonNull TextView postAgrupadorMateriaHeaderTitle, @NonNull LinearLayout postAgrupadorMateriaInnerPostsContainer, @NonNull View tagNew) {
        this.rootView = rootView;
        this.postAgrupadorMateriaFooterChevron = postAgrupadorMateriaFooterChevron;
        this.postAgrupadorMateriaFooterDivider = postAgrupadorMateriaFooterDivider;
        this.postAgrupadorMateriaFooterTitle = postAgrupadorMateriaFooterTitle;
        this.postAgrupadorMateriaHeaderTitle = postAgrupadorMateriaHeaderTitle;
        this.postAgrupadorMateriaInnerPostsContainer = postAgrupadorMateriaInnerPostsContainer;
        this.tagNew = tagNew;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostAgrupadorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostAgrupadorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false still uses the parent for layout params; attaching happens
        // only in the branch below.
        View root = inflater.inflate(R.layout.post_agrupador, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostAgrupadorBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id still in `id`.
        int id;
        // Lookups follow the order chevron, divider, footer title, header title, inner posts
        // container, tag. If only tag_new is absent, five lookups succeed, id holds tag_new when
        // the check breaks out, and the message ends with that entry name.
        missingId: {
            id = R.id.post_agrupador_materia_footer_chevron;
            ImageButton postAgrupadorMateriaFooterChevron = ViewBindings.findChildViewById(rootView, id);
            if (postAgrupadorMateriaFooterChevron == null) {
                break missingId;
            }

            id = R.id.post_agrupador_materia_footer_divider;
            View postAgrupadorMateriaFooterDivider = ViewBindings.findChildViewById(rootView, id);
            if (postAgrupadorMateriaFooterDivider == null) {
                break missingId;
            }

            id = R.id.post_agrupador_materia_footer_title;
            TextView postAgrupadorMateriaFooterTitle = ViewBindings.findChildViewById(rootView, id);
            if (postAgrupadorMateriaFooterTitle == null) {
                break missingId;
            }

            id = R.id.post_agrupador_materia_header_title;
            TextView postAgrupadorMateriaHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (postAgrupadorMateriaHeaderTitle == null) {
                break missingId;
            }

            id = R.id.post_agrupador_materia_inner_posts_container;
            LinearLayout postAgrupadorMateriaInnerPostsContainer = ViewBindings.findChildViewById(rootView, id);
            if (postAgrupadorMateriaInnerPostsContainer == null) {
                break missingId;
            }

            id = R.id.tag_new;
            View tagNew = ViewBindings.findChildViewById(rootView, id);
            if (tagNew == null) {
                break missingId;
            }

            // The root is cast only after all six children are found, so a root of another type
            // fails here with ClassCastException rather than a missing-view error.
            return new PostAgrupadorBinding((ConstraintLayout) rootView,
                    postAgrupadorMateriaFooterChevron, postAgrupadorMateriaFooterDivider,
                    postAgrupadorMateriaFooterTitle, postAgrupadorMateriaHeaderTitle,
                    postAgrupadorMateriaInnerPostsContainer, tagNew);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
