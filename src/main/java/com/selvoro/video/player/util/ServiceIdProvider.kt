package com.selvoro.video.player.util

import com.selvoro.video.player.base.InternalOption
import com.selvoro.video.player.internal.VideoInfo2
import io.meltaria.player.components.Container

/** The video's service id: from the loaded video, else from the options. */
internal object ServiceIdProvider {
    fun getServiceId(container: Container, videoInfo: VideoInfo2?): Int? =
        videoInfo?.serviceId ?: container.options[InternalOption.VIDEO_SERVICE_ID.value] as? Int
}
