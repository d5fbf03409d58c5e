package com.selvoro.appsplatform.analytics

import android.content.Context
import com.selvoro.core.tracking.AnalyticsBase

/**
 * Horizon event sender of the article screens (one per app, from multiContentModule).
 */
class MultiContentAnalytics(context: Context) : AnalyticsBase(context)
