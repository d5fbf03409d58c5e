/*
 * Wraps the card_recommendation_post layout in a holder that exposes the card root, an inner
 * ConstraintLayout and two ImageViews as final fields. Callers either inflate the layout through
 * one of the two inflate overloads, which both end in bind, or pass an already inflated view to
 * bind directly. bind resolves every child by id before the private constructor runs, so a built
 * instance never holds a null field.
 */
package com.dortavik.feedcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.feedcore.R;

public final class CardRecommendationPostBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView trendItemCardContainer;

    @NonNull
    public final ConstraintLayout trendItemContainer;

    @NonNull
    public final ImageView trendItemImage;

    @NonNull
    public final ImageView trendItemJujuba;

    /**
     * Only reached from bind, which passes the same root view as both rootView and
     * trendItemCardContainer.
     */
    private CardRecommendationPostBinding(@NonNull CardView rootView,
                                          @NonNull CardView trendItemCardContainer, @NonNull ConstraintLayout trendItemContainer,
                                          @NonNull ImageView trendItemImage, @NonNull ImageView trendItemJujuba) {
        this.rootView = rootView;
        this.trendItemCardContainer = trendItemCardContainer;
        this.trendItemContainer = trendItemContainer;
        this.trendItemImage = trendItemImage;
        this.trendItemJujuba = trendItemJujuba;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the XML root's layout params are not resolved against any
     * container.
     */
    @NonNull
    public static CardRecommendationPostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardRecommendationPostBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach. Attaching is done by hand below, so a true
        // attachToParent needs a non-null parent, or addView is called on null.
        View root = inflater.inflate(R.layout.card_recommendation_post, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardRecommendationPostBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root itself serves as the card container field. The cast throws
            // ClassCastException if the view is not a CardView.
            CardView trendItemCardContainer = (CardView) rootView;

            id = R.id.trend_item_container;
            ConstraintLayout trendItemContainer = ViewBindings.findChildViewById(rootView, id);
            if (trendItemContainer == null) {
                break missingId;
            }

            id = R.id.trend_item_image;
            ImageView trendItemImage = ViewBindings.findChildViewById(rootView, id);
            if (trendItemImage == null) {
                break missingId;
            }

            id = R.id.trend_item_jujuba;
            ImageView trendItemJujuba = ViewBindings.findChildViewById(rootView, id);
            if (trendItemJujuba == null) {
                break missingId;
            }

            return new CardRecommendationPostBinding((CardView) rootView, trendItemCardContainer,
                    trendItemContainer, trendItemImage, trendItemJujuba);
        }
        // id still holds the last id tried, so the message names the first missing view. For
        // example, if trend_item_image is absent, the block breaks with id = R.id.trend_item_image
        // and that resource name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
