package com.selvoro.videocontent

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selvoro.architecture.Resource
import com.selvoro.videocontent.domain.model.VideoContentDomain
import com.selvoro.videocontent.domain.model.VideoContentDomainAggretator
import com.selvoro.videocontent.domain.usecase.VideoContentUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import tv.com.selvoro.globocastsdk.api.models.Media

/**
 * State of the video page: the page's playlist as loaded from the video-content API, which of its
 * videos is current, and the flags the screen shows (loading, load error, picture-in-picture,
 * cast).
 */
class VideoContentViewModel internal constructor(
    private val videoContentUseCase: VideoContentUseCase,
) : ViewModel() {

    lateinit var videoContentConfiguration: VideoContentConfiguration

    private val videoContentPlaylist = MutableStateFlow<Resource<VideoContentDomainAggretator?>>(Resource.Loading)
    val videoContentPlaylistLiveData: StateFlow<Resource<VideoContentDomainAggretator?>> = videoContentPlaylist.asStateFlow()

    /** Index of the current video in the playlist. */
    val currentPositionState: MutableState<Int> = mutableStateOf(0)
    /** Thumbnail of the current video, shown behind the error and cast screens. */
    val currentThumbnailState: MutableState<String> = mutableStateOf("")
    val isLoadingState: MutableState<Boolean> = mutableStateOf(true)
    val loadingVideoErrorState: MutableState<Boolean> = mutableStateOf(false)
    val isInPictureInPictureMode: MutableState<Boolean> = mutableStateOf(false)
    val isCastConnectionError: MutableState<Boolean> = mutableStateOf(false)
    val showDialogError: MutableState<Boolean> = mutableStateOf(false)
    val isPlayingCast: MutableState<Boolean> = mutableStateOf(true)

    /** Whether a cast device is connected. */
    var castState by mutableStateOf(false)
    val castingVideo: Boolean
        get() = castState

    /** The page's own URL (from the API), used in the analytics labels; blank until loaded. */
    var mainUrl: String = ""
        private set

    private var playlist: List<VideoContentDomain> = emptyList()
    /** Set when the last video of the playlist finished on the cast device. */
    private var castPlaylistEnded = false

    val currentVideo: VideoContentDomain?
        get() = playlist.getOrNull(currentPositionState.value)

    // The screen reads these states as properties and the fragment through calls; the JVM names
    // keep the two apart.
    @JvmName("loadingState")
    fun isLoadingState() = isLoadingState

    @JvmName("pictureInPictureModeState")
    fun isInPictureInPictureMode() = isInPictureInPictureMode

    @JvmName("castConnectionErrorState")
    fun isCastConnectionError() = isCastConnectionError

    @JvmName("currentVideoOrNull")
    fun getCurrentVideo(): VideoContentDomain? = currentVideo

    /** Loads the configured video's page: the video first, then the rest of its playlist. */
    fun getVideoContentPlaylist() {
        val videoIdOrUrl = videoContentConfiguration.videoIdOrUrl.orEmpty()
        viewModelScope.launch {
            try {
                videoContentUseCase.getVideoContent(videoIdOrUrl).collect { aggretator ->
                    playlist = aggretator.videoContentDomainPlaylist
                    mainUrl = aggretator.pageDataDomain.mainUrl.orEmpty()
                    updateCurrentPosition(0)
                    videoContentPlaylist.value = Resource.Success(aggretator)
                }
            } catch (e: Exception) {
                videoContentPlaylist.value = Resource.Error(e)
            }
        }
    }

    fun updateCurrentPosition(position: Int) {
        currentPositionState.value = position
        castPlaylistEnded = false
        currentThumbnailState.value = currentVideo?.thumbnailUrl.orEmpty()
    }

    /** The current video as the cast device takes it; null once the playlist ended there. */
    fun getCurrentCastVideo(): Media? {
        if (castPlaylistEnded) return null
        return currentVideo?.let { videoContentUseCase.mapVideoContentToMedia(it, videoContentConfiguration) }
    }

    /** The cast device finished the current video: the next one of the playlist becomes current. */
    fun onCastComplete() {
        val next = currentPositionState.value + 1
        if (next < playlist.size) {
            updateCurrentPosition(next)
        } else {
            castPlaylistEnded = true
        }
    }
}
