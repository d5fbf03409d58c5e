package app.text

import app.player.util.formatFloat

sealed class PlayerEvent(val name: String) {

    object StartEvent : PlayerEvent("start")
    object PlayEvent : PlayerEvent("play")
    object PauseEvent : PlayerEvent("pause")
    object CompleteEvent : PlayerEvent("complete")
    object BackEvent : PlayerEvent("back")
    object NextEvent : PlayerEvent("next")
    object AudioBucketEvent : PlayerEvent("audio_bucket")
    object RefreshEvent : PlayerEvent("refresh")
    /**
     * Name is "share" when no app was chosen, otherwise "share-" plus the app, e.g. "share-mail".
     */
    data class ShareEvent(val selectedApp: String?) : PlayerEvent("share${selectedApp?.let { "-$it" } ?: ""}") {
        override fun toString(): String = "Share(selectedApp=$selectedApp)"
    }
    /**
     * Name embeds the speed as formatted by formatFloat, followed by "x".
     */
    data class SpeedEvent(val currentSpeed: Float) : PlayerEvent("speed-${currentSpeed.formatFloat()}x") {
        override fun toString(): String = "Speed(currentSpeed=$currentSpeed)"
    }
}
