/*
 * Player listener that moves to the next playlist video when autoplay fires. It advances the view
 * model's position and wraps it to 0 past the end. It then reports the autoplay start, notifies
 * onVideoLoad and tells the fragment to play that video's id.
 */
package com.selvoro.videocontent.screen

import android.os.Bundle

import androidx.compose.runtime.MutableState

import com.selvoro.videocontent.VideoContentFragment
import com.selvoro.videocontent.VideoContentViewModel
import com.selvoro.videocontent.domain.model.VideoContentDomain
import com.selvoro.videocontent.util.sendEventVideoStartByAutoPlay

internal class VideoPlayerAutoPlayListener(
    private val viewModel: VideoContentViewModel,
    private val playlist: List<VideoContentDomain>,
    private val onVideoLoad: (VideoContentDomain) -> Unit,
    private val fragment: VideoContentFragment,
    private val currentPosition: MutableState<Int>,
) : (Bundle?) -> Unit {
    override fun invoke(playerPayload: Bundle?) {
        // With three videos at position 2, the position becomes 3, then the check below resets it
        // to 0, so the first video plays.
        viewModel.updateCurrentPosition(currentPosition.value + 1)
        // Wraps around to the first video after the last one.
        if (currentPosition.value > playlist.size - 1) {
            viewModel.updateCurrentPosition(0)
        }
        val video = playlist[currentPosition.value]
        val mainUrl = viewModel.mainUrl.takeIf { it.isNotBlank() } ?: viewModel.currentVideo?.url
        sendEventVideoStartByAutoPlay(mainUrl, video.title)
        onVideoLoad(video)
        fragment.playVideo(video.id)
    }
}
