package com.selvoro.liveevents.player.fragment.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.selvoro.liveevents.player.model.PlayerErrorActions
import com.selvoro.liveevents.player.model.PlayerErrorType
import com.selvoro.liveevents.player.model.PlayerInitialize
import com.selvoro.liveevents.player.model.PlayerMediaControlActions
import com.selvoro.liveevents.player.model.getErrorType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * State and actions shared by the screens that embed the player: the configuration the player
 * fragment applies, the error shown over the player, fullscreen, and the clicks of the media
 * controls and of the error screen's buttons, which BasePlayerFragment collects.
 */
abstract class BasePlayerViewModel : ViewModel() {
    /** What the player plays, built by each screen from its content. */
    abstract val pInitialize: PlayerInitialize

    /** True while the controls and the content around the player are hidden. */
    val fullscreen = mutableStateOf(false)
    val videoError = mutableStateOf<PlayerErrorType?>(null)

    private val _pConfiguration = MutableSharedFlow<PlayerInitialize>(replay = 1)
    val pConfiguration: SharedFlow<PlayerInitialize> = _pConfiguration

    private val _pErrorSidingActions = MutableSharedFlow<PlayerErrorActions>(extraBufferCapacity = 1)
    val pErrorSidingActions: SharedFlow<PlayerErrorActions> = _pErrorSidingActions

    private val _pMediaControlActions = MutableSharedFlow<PlayerMediaControlActions>(extraBufferCapacity = 1)
    val pMediaControlActions: SharedFlow<PlayerMediaControlActions> = _pMediaControlActions

    /** Clears the error and hands the player its configuration again. */
    fun configurePlayer() {
        videoError.value = null
        _pConfiguration.tryEmit(pInitialize)
    }

    fun setPlayerError(clientCode: String) {
        videoError.value = clientCode.getErrorType()
    }

    fun hideControls() {
        fullscreen.value = true
    }

    fun showControls() {
        fullscreen.value = false
    }

    fun sendPlayerActions(action: PlayerMediaControlActions) {
        _pMediaControlActions.tryEmit(action)
    }

    fun sendErrorActions(action: PlayerErrorActions) {
        _pErrorSidingActions.tryEmit(action)
    }
}
