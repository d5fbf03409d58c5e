/*
 * Navigates to video content for a "see more" item, using the URL of the recommended video that
 * the item wraps.
 */
package com.selvoro.appsplatform

import com.dortavik.multicontent.presentation.recommendation.RecommendationLayout

class SeeMoreNavigator(
  private val fragment: MulticontentFragment
) : Function1<RecommendationLayout.SeeMore, Unit> {
  override fun invoke(item: RecommendationLayout.SeeMore) {
    fragment.navigateToVideoContent(item.recommendedVideo.url)
  }
}
