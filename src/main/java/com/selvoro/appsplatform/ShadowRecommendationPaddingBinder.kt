/*
 * Pads a recommendation RecyclerView from dimension resources, with one horizontal value on both
 * left and right, no top padding, and a separate bottom value.
 */
package com.selvoro.appsplatform

import androidx.recyclerview.widget.RecyclerView

object ShadowRecommendationPaddingBinder : Function1<RecyclerView, Unit> {
    override fun invoke(view: RecyclerView) {
        val horizontalPadding =
                view.context.resources.getDimension(R.dimen.shadow_recommendation_padding_horizontal)
        val bottomPadding =
                view.context.resources.getDimension(R.dimen.shadow_recommendation_padding_bottom)
        // getDimension returns pixels as a Float, and toInt truncates it, so 12.75 becomes 12.
        view.setPadding(horizontalPadding.toInt(), 0, horizontalPadding.toInt(), bottomPadding.toInt())
    }
}
