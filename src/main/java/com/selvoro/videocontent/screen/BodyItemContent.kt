/*
 * Composable for one playlist row: draws the video at the given index, marked as selected when it
 * matches currentPosition, and makes it the current video on click. The click updates the view
 * model's position, sends a selection event with the main URL, notifies onVideoLoad, starts
 * playback in the fragment and scrolls the list back to its top.
 */
package com.selvoro.videocontent.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.selvoro.videocontent.VideoContentFragment
import com.selvoro.videocontent.VideoContentViewModel
import com.selvoro.videocontent.component.playlist.VideoPlaylistItem
import com.selvoro.videocontent.domain.model.VideoContentDomain
import com.selvoro.videocontent.util.sendClickEventSelectOtherVideo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BodyItemContent(
    private val items: List<VideoContentDomain>,
    private val currentPosition: MutableState<Int>,
    private val viewModel: VideoContentViewModel,
    private val onVideoLoad: (VideoContentDomain) -> Unit,
    private val fragment: VideoContentFragment,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
) {

    @Composable
    fun invoke(itemScope: LazyItemScope, index: Int) {
        val video = items[index]
        VideoPlaylistItem(video, index == currentPosition.value, {
            viewModel.updateCurrentPosition(index)
            // A blank main URL falls back to the current video's URL.
            val currentMainUrl = viewModel.mainUrl.takeIf { it.isNotBlank() } ?: viewModel.currentVideo?.url
            sendClickEventSelectOtherVideo(currentMainUrl, video.title)
            onVideoLoad(video)
            fragment.playVideo(video.id)
            // animateScrollToItem suspends, so it has to run inside a launched coroutine; the
            // click lambda itself cannot suspend.
            coroutineScope.launch {
                listState.animateScrollToItem(0)
            }
        })
    }
}
