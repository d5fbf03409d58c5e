/*
 * Binds the item_custom_trend_recomendation layout, a ConstraintLayout root with a nested
 * recommendation card and a title TextView. bind finds the card's view by id and hands it to
 * CardRecommendationPostBinding.bind, so the card's own three children are validated before the
 * title is looked up. The nested holder, not the raw view, is stored as
 * cardCustomRecommendedContent.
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

public final class ItemCustomTrendRecomendationBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardRecommendationPostBinding cardCustomRecommendedContent;

    /**
     * Refers to the same view as rootView, because bind passes the root for both.
     */
    @NonNull
    public final ConstraintLayout itemCustomTrendRecommendation;

    @NonNull
    public final TextView recommendedCustomItemTitle;

    private ItemCustomTrendRecomendationBinding(@NonNull ConstraintLayout rootView,
                                                 @NonNull CardRecommendationPostBinding cardCustomRecommendedContent,
                                                 @NonNull ConstraintLayout itemCustomTrendRecommendation,
                                                 @NonNull TextView recommendedCustomItemTitle) {
        this.rootView = rootView;
        this.cardCustomRecommendedContent = cardCustomRecommendedContent;
        this.itemCustomTrendRecommendation = itemCustomTrendRecommendation;
        this.recommendedCustomItemTitle = recommendedCustomItemTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCustomTrendRecomendationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCustomTrendRecomendationBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, then attached by hand if requested. A null parent with attachToParent
        // true fails in addView.
        View root = inflater.inflate(R.layout.item_custom_trend_recomendation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCustomTrendRecomendationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.card_custom_recommended_content;
            View cardCustomRecommendedContent = ViewBindings.findChildViewById(rootView, id);
            if (cardCustomRecommendedContent == null) {
                break missingId;
            }
            // The nested bind casts the found view to CardView. It throws its own
            // NullPointerException naming the inner id, such as trend_item_jujuba, if one of the
            // card's children is missing. That error leaves this method before the title lookup.
            CardRecommendationPostBinding binding_cardCustomRecommendedContent = CardRecommendationPostBinding.bind(cardCustomRecommendedContent);

            ConstraintLayout itemCustomTrendRecommendation = (ConstraintLayout) rootView;

            id = R.id.recommended_custom_item_title;
            TextView recommendedCustomItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (recommendedCustomItemTitle == null) {
                break missingId;
            }

            return new ItemCustomTrendRecomendationBinding((ConstraintLayout) rootView,
                    binding_cardCustomRecommendedContent, itemCustomTrendRecommendation,
                    recommendedCustomItemTitle);
        }
        // Reached only for the two ids checked here, card_custom_recommended_content and
        // recommended_custom_item_title. Failures inside the card come from the nested bind
        // instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
