/*
 * Forwards page and video views to the Commercial library, replacing nulls with empty strings,
 * empty lists or false so that every argument is non-null, and defaulting product fields to
 * "gshow".
 */
package com.selvoro.core.tracking

import com.dortavik.commercial.Commercial

class PermutiveTracking {

    fun trackPagePermutive(
        title: String,
        url: String,
        userId: String?,
        deviceId: String?,
        subdomain: String = PRODUCT_NAME,
        editoriaPath: String? = PRODUCT_NAME,
        tenant: String = "gshow"
    ) {
        Commercial.trackPage(
            subdomain,
            editoriaPath ?: PRODUCT_NAME,
            url,
            userId ?: "",
            deviceId ?: "",
            title,
            tenant
        )
    }

    fun trackVideoPermutive(
        id: String?,
        title: String?,
        tags: List<String>?,
        subscribersOnly: Boolean?,
        exhibitedAt: String?,
        createdAt: String?,
        userId: String?,
        deviceId: String?
    ) {
        // subscribersOnly counts as true only when it is exactly true; null counts as false.
        Commercial.trackVideo(
            id ?: "",
            PRODUCT_NAME,
            title ?: "",
            tags ?: emptyList(),
            subscribersOnly == true,
            exhibitedAt ?: "",
            createdAt ?: "",
            "video | $PRODUCT_NAME",
            userId ?: "",
            deviceId ?: ""
        )
    }

    companion object {
        private const val PRODUCT_NAME = "gshow"
    }
}
