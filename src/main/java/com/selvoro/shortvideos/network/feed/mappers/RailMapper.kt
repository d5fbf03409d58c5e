package com.selvoro.shortvideos.network.feed.mappers

import android.net.Uri
import com.selvoro.shortvideos.network.domain.entities.Rail
import com.selvoro.shortvideos.network.domain.entities.ShortVideo
import com.selvoro.shortvideos.network.feed.responses.RailResponse

internal object RailMapper {
    /**
     * A null items list gives a rail with no videos rather than failing.
     */
    fun make(railId: String, response: RailResponse): Rail =
        Rail(
            id = railId,
            shortVideos = response.items?.map {
                // Missing fields become 0, an empty string or 0 seconds, so an incomplete item
                // still yields a video.
                ShortVideo(
                    id = it.content?.video?.id ?: 0,
                    thumbURL = it.content?.image?.sizes?.vertical?.url.orEmpty(),
                    title = it.content?.title.orEmpty(),
                    description = it.content?.summary.orEmpty(),
                    preview = it.content?.video?.previewUrl.orEmpty(),
                    ctaUrl = mapUrl(it.content?.summary),
                    duration = it.content?.video?.duration?.toLong() ?: 0L

                )
            }.orEmpty()
        )

    private fun mapUrl(text: String?): Uri? {
        val regex = "(?:https?|ftp)://\\S+".toRegex()

        // A Uri is returned only when the summary holds an http, https or ftp link, and only the
        // first matched link is parsed, not the whole summary text.
        return if (text != null && regex.containsMatchIn(text)) {
            Uri.parse(regex.find(text)!!.value)
        } else {
            null
        }
    }
}
