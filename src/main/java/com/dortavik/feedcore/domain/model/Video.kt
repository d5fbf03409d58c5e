package com.dortavik.feedcore.domain.model

/**
 * Data class that configures and customises video assets
 *
 * @param videoUrl the URL to directly access the video asset
 * @param duration the length of the video
 * @param id custom ID
 * @param trademarkRaster custom trademark or icon to display within the video view
 */
data class Video(
    var duration: Long? = null,
    var id: Int? = null,
    var trademarkRaster: String? = null,
    var videoUrl: String?
)
