/*
 * Composable header for the playlist list: shows a loading placeholder while isLoading is true,
 * and details for the video at the view model's current position whenever the playlist has items.
 */
package com.selvoro.videocontent.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.selvoro.videocontent.VideoContentViewModel
import com.selvoro.videocontent.component.player.VideoInformation
import com.selvoro.videocontent.component.player.VideoInformationPlaceHolder
import com.selvoro.videocontent.domain.model.VideoContentDomain

internal class BodyHeaderItem(
    private val playlist: List<VideoContentDomain>,
    private val viewModel: VideoContentViewModel,
    private val isLoading: MutableState<Boolean>,
) {

    @Composable
    fun invoke(itemScope: LazyItemScope) {
        if (isLoading.value) {
            VideoInformationPlaceHolder()
        }
        if (playlist.isNotEmpty()) {
            // The view model's position indexes the playlist directly, so it must stay below
            // playlist.size or this throws.
            VideoInformation(viewModel, playlist[viewModel.currentPositionState.value])
        }
    }
}
