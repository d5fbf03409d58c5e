/*
 * Mutable holder pairing a post's data layer and utag data with the multicontent slug and id.
 */
package com.dortavik.multicontent.domain

import com.dortavik.multicontent.data.entity.ApiRawPostDataLayer
import com.dortavik.multicontent.data.entity.ApiRawPostUtagData

data class AnalyticsData(
        var dataLayer: ApiRawPostDataLayer,
        var utagData: ApiRawPostUtagData,
        var multicontentSlug: String,
        var multicontentId: String
)
