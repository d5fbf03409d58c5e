/*
 * Declares the contract for auto-playing video in a list of content items: it sets up a player
 * with a context, lifecycle, fragment manager and optional video-on-top parameters, starts
 * playback from a list of items, and exposes video status and player events as flows.
 */
package com.dortavik.multicontent.presentation.usecase

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.dortavik.multicontent.core.util.player.PlayerEventActions
import com.dortavik.multicontent.core.util.player.VideoOnTopParameters
import com.dortavik.multicontent.domain.usecase.VideoStatus
import kotlinx.coroutines.flow.StateFlow

interface AutoPlayMulticontentUseCase {
    val videosListState: StateFlow<VideoStatus>
    fun setupPlayerManager(
        context: Context,
        lifecycle: Lifecycle,
        fragmentManager: FragmentManager,
        videoOnTopParameters: VideoOnTopParameters?
    )
    fun playFirstVideoOnMC(listItems: List<GenericItem>)
    /**
     * Both arguments default to null, so callers may pass neither, one or both.
     */
    fun configurePlayer(id: Long? = null, videoUrl: String? = null)
    /**
     * Nullable, so collectors must handle the case where no event flow exists.
     */
    val playerEventActions: StateFlow<PlayerEventActions>?
}
