/*
 * Binds the item_trend_recomendation layout, a ConstraintLayout root holding a recommendation card
 * and a title TextView. bind finds the card by id and wraps it with
 * CardRecommendationPostBinding.bind, reuses the root as itemTrendRecommendation, then looks up
 * the title. A finished holder therefore carries a fully resolved nested card binding.
 */
package com.dortavik.feedcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortavik.feedcore.R;

public final class ItemTrendRecomendationBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A nested holder rather than a view. Its getRoot returns the card view found under
     * card_recommended_content.
     */
    @NonNull
    public final CardRecommendationPostBinding cardRecommendedContent;

    @NonNull
    public final ConstraintLayout itemTrendRecommendation;

    @NonNull
    public final TextView recommendedItemTitle;

    private ItemTrendRecomendationBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull CardRecommendationPostBinding cardRecommendedContent,
                                          @NonNull ConstraintLayout itemTrendRecommendation,
                                          @NonNull TextView recommendedItemTitle) {
        this.rootView = rootView;
        this.cardRecommendedContent = cardRecommendedContent;
        this.itemTrendRecommendation = itemTrendRecommendation;
        this.recommendedItemTitle = recommendedItemTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTrendRecomendationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTrendRecomendationBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by the explicit addView, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_trend_recomendation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTrendRecomendationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.card_recommended_content;
            View cardRecommendedContent = ViewBindings.findChildViewById(rootView, id);
            if (cardRecommendedContent == null) {
                break missingId;
            }
            // Because of this delegation, a missing inner view such as trend_item_image throws
            // from the nested bind with that inner id. A card view that is not a CardView throws
            // ClassCastException. Both happen before the title is checked.
            CardRecommendationPostBinding binding_cardRecommendedContent = CardRecommendationPostBinding.bind(cardRecommendedContent);

            ConstraintLayout itemTrendRecommendation = (ConstraintLayout) rootView;

            id = R.id.recommended_item_title;
            TextView recommendedItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (recommendedItemTitle == null) {
                break missingId;
            }

            return new ItemTrendRecomendationBinding((ConstraintLayout) rootView,
                    binding_cardRecommendedContent, itemTrendRecommendation, recommendedItemTitle);
        }
        // Only the outer ids land here. If recommended_item_title is missing after the card bound
        // fine, id holds R.id.recommended_item_title and its name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
