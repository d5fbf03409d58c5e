package app.playback.share

import app.state.PlaybackSpeed

interface PlaybackSpeedSelectionListener {
    fun onPlaybackSpeedSelected(selectedPlaybackSpeed: PlaybackSpeed)
}
