/*
 * Holds one coverage item; every field defaults to null, so any subset can be built. Only id and
 * ads are var and can be reassigned after construction. Its toString prints a multi-line summary
 * that reaches into the nested ads, video data and featured image objects.
 */
package com.selvoro.portfoliokmmlib.coverage.domain.entity.backstage

import com.selvoro.portfoliokmmlib.coverage.domain.entity.posts.BodyEntity

data class CoverageEntity(
    var id: String? = null,
    val liveNow: Boolean? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val video: String? = null,
    val summary: List<String>? = null,
    val summaryBlockEntities: List<BodyEntity>? = null,
    var ads: AdsEntity? = null,
    val videoData: VideoDataEntity? = null,
    val featuredImage: FeaturedImageEntity? = null
) {

    override fun toString(): String {
        // Only the first summary entry is printed, and a nested value prints as null whenever its
        // parent is null; trimIndent removes the shared leading indent.
        return """
                id: $id
                title: $title
                liveNow: $liveNow
                subtitle: $subtitle
                video: $video
                summary: ${summary?.firstOrNull()}
                summaryBlocks - blocks - text: ${summaryBlockEntities?.toString()}
                ads: ${ads?.enabled}
                adUnit: ${ads?.adUnit}
                adCustomData: ${ads?.adCustomData}
                adCommercial: ${ads?.commercial}
                adDataLayer: ${ads?.dataLayer}
                videoData: ${videoData?.paywall?.primaryAction}
                featuredImage: ${featuredImage?.url}
            """.trimIndent()
    }
}
