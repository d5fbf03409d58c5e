/*
 * Wraps a view tree inflated from R.layout.post_agrupador_item, or one supplied by a caller, and
 * holds typed references to ten of its children so callers can reach them without repeated
 * lookups. Both inflate overloads end in bind. bind looks up every required child in a fixed order
 * and only then calls the private constructor, so a built instance never holds a null field. A
 * tree missing any required child makes bind throw rather than return a partly filled object, and
 * a root that is not a ConstraintLayout fails the cast in bind.
 */
package com.dortavik.feedcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.feedcore.R;

/**
 * Instances come only from bind through the private constructor, and every field is final, so a
 * binding keeps the same ten views for its lifetime.
 */
public final class PostAgrupadorItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is a ConstraintLayout helper, not a drawn view, yet it is still required: a layout
     * without it fails bind like any other missing child.
     */
    @NonNull
    public final Barrier postAgrupadorItemBarrier;

    @NonNull
    public final CardView postAgrupadorItemCardview;

    @NonNull
    public final TextView postAgrupadorItemChapeu;

    @NonNull
    public final View postAgrupadorItemDivider;

    @NonNull
    public final ImageView postAgrupadorItemImage;

    @NonNull
    public final TextView postAgrupadorItemTitle;

    @NonNull
    public final ImageView postAgrupadorPlayIconCircle;

    @NonNull
    public final ConstraintLayout postAgrupadorPlayIconContainer;

    @NonNull
    public final ImageView postAgrupadorPlayVideoIconCenter;

    @NonNull
    public final View postAgrupadorViewClick;

    private PostAgrupadorItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier postAgrupadorItemBarrier, @NonNull CardView postAgrupadorItemCardview,
            @NonNull TextView postAgrupadorItemChapeu, @NonNull View postAgrupadorItemDivider,
            @NonNull ImageView postAgrupadorItemImage, @NonNull TextView postAgrupadorItemTitle,
            @NonNull ImageView postAgrupadorPlayIconCircle,
            @NonNull ConstraintLayout postAgrupadorPlayIconContainer,
            @NonNull ImageView postAgrupadorPlayVideoIconCenter,
            @NonNull View postAgrupadorViewClick) {
        this.rootView = rootView;
        this.postAgrupadorItemBarrier = postAgrupadorItemBarrier;
        this.postAgrupadorItemCardview = postAgrupadorItemCardview;
        this.postAgrupadorItemChapeu = postAgrupadorItemChapeu;
        this.postAgrupadorItemDivider = postAgrupadorItemDivider;
        this.postAgrupadorItemImage = postAgrupadorItemImage;
        this.postAgrupadorItemTitle = postAgrupadorItemTitle;
        this.postAgrupadorPlayIconCircle = postAgrupadorPlayIconCircle;
        this.postAgrupadorPlayIconContainer = postAgrupadorPlayIconContainer;
        this.postAgrupadorPlayVideoIconCenter = postAgrupadorPlayVideoIconCenter;
        this.postAgrupadorViewClick = postAgrupadorViewClick;
    }

    /**
     * Typed as ConstraintLayout because bind casts the root to that type, so callers need no cast
     * of their own.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes produce no LayoutParams, and the caller must
     * attach the returned root itself.
     */
    @NonNull
    public static PostAgrupadorItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostAgrupadorItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build LayoutParams for the root
        // from the parent, while the add itself happens below only when asked. With attachToParent
        // true and a null parent, the addView call throws NullPointerException.
        View root = inflater.inflate(R.layout.post_agrupador_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any addView, so if bind throws, the root stays added to parent even
        // though no binding is returned.
        return bind(root);
    }

    /**
     * Each lookup searches among rootView's children, not rootView itself, in declaration order.
     * For example, if both the chapeu text and the title are absent, the block breaks at
     * post_agrupador_item_chapeu first. The message then carries that name as getResourceName
     * returns it, in the form package:id/post_agrupador_item_chapeu.
     */
    @NonNull
    public static PostAgrupadorItemBinding bind(@NonNull View rootView) {
        // Stops at the first missing child; id then names it in the exception.
        int id;
        // The labeled block acts as a forward jump: any break skips the return and lands on the
        // throw below, so only a full set of ten children reaches the constructor.
        missingId: {
            id = R.id.post_agrupador_item_barrier;
            Barrier postAgrupadorItemBarrier = ViewBindings.findChildViewById(rootView, id);
            if (postAgrupadorItemBarrier == null) {
                break missingId;
            }

            id = R.id.post_agrupador_item_cardview;
            CardView postAgrupadorItemCardview = ViewBindings.findChildViewById(rootView, id);
            if (postAgrupadorItemCardview == null) {
                break missingId;
            }

            id = R.id.post_agrupador_item_chapeu;
            TextView postAgrupadorItemChapeu = ViewBindings.findChildViewById(rootView, id);
            if (postAgrupadorItemChapeu == null) {
                break missingId;
            }

            id = R.id.post_agrupador_item_divider;
            View postAgrupadorItemDivider = ViewBindings.findChildViewById(rootView, id);
            if (postAgrupadorItemDivider == null) {
                break missingId;
            }

            id = R.id.post_agrupador_item_image;
            ImageView postAgrupadorItemImage = ViewBindings.findChildViewById(rootView, id);
            if (postAgrupadorItemImage == null) {
                break missingId;
            }

            id = R.id.post_agrupador_item_title;
            TextView postAgrupadorItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (postAgrupadorItemTitle == null) {
                break missingId;
            }

            id = R.id.post_agrupador_play_icon_circle;
            ImageView postAgrupadorPlayIconCircle = ViewBindings.findChildViewById(rootView, id);
            if (postAgrupadorPlayIconCircle == null) {
                break missingId;
            }

            id = R.id.post_agrupador_play_icon_container;
            ConstraintLayout postAgrupadorPlayIconContainer = ViewBindings.findChildViewById(rootView, id);
            if (postAgrupadorPlayIconContainer == null) {
                break missingId;
            }

            id = R.id.post_agrupador_play_video_icon_center;
            ImageView postAgrupadorPlayVideoIconCenter = ViewBindings.findChildViewById(rootView, id);
            if (postAgrupadorPlayVideoIconCenter == null) {
                break missingId;
            }

            id = R.id.post_agrupador_view_click;
            View postAgrupadorViewClick = ViewBindings.findChildViewById(rootView, id);
            if (postAgrupadorViewClick == null) {
                break missingId;
            }

            // The cast assumes a ConstraintLayout root; any other root type throws
            // ClassCastException here, after all ten children have been found.
            return new PostAgrupadorItemBinding((ConstraintLayout) rootView, postAgrupadorItemBarrier,
                    postAgrupadorItemCardview, postAgrupadorItemChapeu, postAgrupadorItemDivider,
                    postAgrupadorItemImage, postAgrupadorItemTitle, postAgrupadorPlayIconCircle,
                    postAgrupadorPlayIconContainer, postAgrupadorPlayVideoIconCenter,
                    postAgrupadorViewClick);
        }
        // Reached only through a break, so id holds the resource id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
