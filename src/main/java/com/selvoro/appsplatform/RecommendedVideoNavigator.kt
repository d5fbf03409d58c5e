/*
 * Navigates to video content for a recommended video by passing only its URL to the fragment.
 */
package com.selvoro.appsplatform

import com.dortavik.multicontent.domain.RecommendedVideo

class RecommendedVideoNavigator(
  private val fragment: MulticontentFragment
) : Function1<RecommendedVideo, Unit> {
  override fun invoke(item: RecommendedVideo) {
    fragment.navigateToVideoContent(item.url)
  }
}
