/*
 * Declares a callback type that receives an optional ad view and a top bar.
 */
package com.dortavik.feedcore.core.typealiases

import com.dortavik.feedcore.domain.model.FeedAdView

typealias CardAdsCustomUI = (adView: FeedAdView?, topBar: DynamicLayout) -> Unit
