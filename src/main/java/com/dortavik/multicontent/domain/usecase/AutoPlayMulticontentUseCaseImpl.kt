/*
 * Tracks which video in a multicontent list is playing and drives a PlayerManager to autoplay
 * through the list. setupPlayerManager must be called first. It creates the manager and starts a
 * lifecycle-bound collector of player events. Until then, player calls do nothing and
 * playerEventActions is null. Videos are keyed by list position. Each playback change updates
 * their isPlaying flags and emits ClearState, then an UpdateState holding the same map. Completion
 * advances to the next position, closing clears every flag, and a Playing event can pause once on
 * cellular data.
 */
package com.dortavik.multicontent.domain.usecase

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.block.BackstageVideo
import com.dortavik.multicontent.core.util.ConnectionType
import com.dortavik.multicontent.core.util.getConnectionType
import com.dortavik.multicontent.core.util.player.PlayerEventActions
import com.dortavik.multicontent.core.util.player.PlayerManager
import com.dortavik.multicontent.core.util.player.VideoOnTopParameters
import com.dortavik.multicontent.presentation.usecase.AutoPlayMulticontentUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AutoPlayMulticontentUseCaseImpl : AutoPlayMulticontentUseCase {
    private var playerManager: PlayerManager? = null

    /**
     * Keys are indexes into the list given to playFirstVideoOnMC, and only BackstageVideo items
     * are stored, so keys can have gaps.
     */
    private val videoItemsList = hashMapOf<Int, BackstageVideo>()
    /**
     * Makes playFirstVideoOnMC fill the map and configure the first video only once per instance.
     */
    private var alreadyPLayFirstVideo = false
    /**
     * Set after the cellular pause, so later Playing events do not pause again.
     */
    private var initialPausedState: Boolean = false

    private val _videoItemListState: MutableStateFlow<VideoStatus> =
        MutableStateFlow(VideoStatus.ClearState)
    override val videosListState: StateFlow<VideoStatus> = _videoItemListState

    override fun setupPlayerManager(
        context: Context,
        lifecycle: Lifecycle,
        fragmentManager: FragmentManager,
        videoOnTopParameters: VideoOnTopParameters?
    ) {
        // Assigned before setupObserver runs, because the collector reads playerManager; if it
        // were null, nothing would be collected.
        playerManager = PlayerManager(context, lifecycle, fragmentManager, videoOnTopParameters)
        setupObserver(lifecycle, context)
    }

    override fun configurePlayer(id: Long?, videoUrl: String?) {
        playerManager?.configurePlayer(id, videoUrl)
        // Flags are updated and emitted even when no player manager exists yet.
        setVideoIsPlaying(id, videoUrl)
    }

    override val playerEventActions: StateFlow<PlayerEventActions>? get() =
        playerManager?.playerEventActions

    override fun playFirstVideoOnMC(listItems: List<GenericItem>) {
        if (!alreadyPLayFirstVideo && listItems.isNotEmpty()) {
            alreadyPLayFirstVideo = true

            setVideoItemsOnMap(listItems = listItems)
            val video = findFirstItem(listItems)
            // If no item is a BackstageVideo, a null id is passed on.
            configurePlayer(video?.data?.id)
        }
    }

    @VisibleForTesting
    internal fun setAllVideosToIsNotPlaying() {
        videoItemsList.forEach {
            it.value.isPlaying = false
        }
        // Unlike setVideoIsPlaying, this clears every flag regardless of id or url.
        _videoItemListState.tryEmit(VideoStatus.ClearState)
        _videoItemListState.tryEmit(VideoStatus.UpdateState(videoItemsList))
    }

    private fun findFirstItem(listItems: List<GenericItem>): BackstageVideo? {
        listItems.forEach {
            if (it is BackstageVideo) {
                return it
            }
        }
        return null
    }

    private fun setVideoItemsOnMap(listItems: List<GenericItem>) {
        listItems.forEachIndexed { index, genericItem ->
            if (genericItem is BackstageVideo) {
                videoItemsList.put(index, genericItem)
            }
        }
    }

    private fun setVideoIsPlaying(id: Long?, videoUrl: String?) {
        videoItemsList.forEach {
            val currentVideoID = it.value.data.id
            // Example: id 7 and url "a" flag videos with id 7 or url "a". When videoUrl is null,
            // videos whose url is null also match.
            it.value.isPlaying = (id != null && currentVideoID == id) || (it.value.url == videoUrl)
        }
        // tryEmit on a MutableStateFlow always succeeds, and a slow collector may see only the
        // later UpdateState.
        _videoItemListState.tryEmit(VideoStatus.ClearState)
        _videoItemListState.tryEmit(VideoStatus.UpdateState(videoItemsList))
    }

    private fun setupObserver(lifecycle: Lifecycle, context: Context) {
        lifecycle.coroutineScope.launch {
            // collectLatest cancels handling of an earlier event when a newer one arrives.
            // Collection stops when the lifecycle's scope is cancelled.
            playerManager?.playerEventActions?.collectLatest { event ->
                when (event) {
                    is PlayerEventActions.Playing -> onSetPauseWhenConnectedToMobileData(context)
                    is PlayerEventActions.DidComplete -> playNextVideo()
                    is PlayerEventActions.Closed,
                    is PlayerEventActions.OnClickClose -> setAllVideosToIsNotPlaying()
                    else -> {
                        /* no-op */
                    }
                }
            }
        }
    }

    @VisibleForTesting
    internal fun playNextVideo() {
        // Plays the video that follows the one currently playing, in position order
        var nextVideo = Pair(false, 0L)
        // Iterates a sorted copy by position. Example: with keys 0, 2, 5 and 8 and key 2 playing,
        // key 5 is configured. The reset then stops key 8 from also being configured. If the last
        // key is playing, nothing starts.
        videoItemsList.toSortedMap().forEach {
            if (it.value.isPlaying) {
                nextVideo = Pair(true, it.value.data.id)
            } else if (nextVideo.first) {
                configurePlayer(it.value.data.id)
                nextVideo = Pair(false, 0L)
            }
        }
    }

    // Pauses the first autoplayed video once when on a cellular connection
    @VisibleForTesting
    internal fun onSetPauseWhenConnectedToMobileData(context: Context) {
        if (getConnectionType(context) == ConnectionType.CELLULAR &&
            alreadyPLayFirstVideo && !initialPausedState
        ) {
            // Does nothing when no player manager has been set up.
            playerManager?.player?.pause()
            initialPausedState = true
        }
    }
}
