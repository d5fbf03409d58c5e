/*
 * Configures a RecommendationLayout when invoked: it builds the layout's parameters from the
 * fragment's recommendationParameters with colorPrimary applied, submits a mutable copy of items,
 * then shows the layout. If the fragment has no parameters, the layout's parameters become null.
 */
package com.dortavik.multicontent.presentation.fragment

import android.view.View
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.dortavik.multicontent.presentation.recommendation.RecommendationLayout

class RecommendationLayoutSetup(
    private val fragment: MultiContentFragment,
    private val colorPrimary: Int,
    private val items: List<GenericItem>) :
    (RecommendationLayout) -> Unit {
  override fun invoke(recommendationLayout: RecommendationLayout) {
    recommendationLayout.recommendationParameters =
        fragment.recommendationParameters?.setColor(colorPrimary)?.build()

    recommendationLayout.submit(items.toMutableList())
    recommendationLayout.visibility = View.VISIBLE
  }
}
