/*
 * Callbacks for like, share, volume, play/pause and close clicks; the like callback gets the media
 * id and the new liked state.
 */
package com.selvoro.shortvideos.ui.consumption.buttons

import com.selvoro.shortvideos.ui.consumption.buttons.volume.VolumeStatus

interface ButtonActions {

    fun onLikeButtonClicked(mediaID : String,liked: Boolean)
    fun onShareButtonClicked(mediaID : String)
    fun onVolumeButtonClicked(volumeStatus : VolumeStatus)
    fun onPlayPauseButtonClicked()
    fun onCloseButtonClicked()
}
