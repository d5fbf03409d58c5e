package app.text

import app.player.util.formatFloat

sealed class PlayerEvent2(val name: String) {

    object StartEvent : PlayerEvent2("start")
    object PlayEvent : PlayerEvent2("play")
    object PauseEvent : PlayerEvent2("pause")
    object CompleteEvent : PlayerEvent2("complete")
    object BackEvent : PlayerEvent2("back")
    object NextEvent : PlayerEvent2("next")
    object AudioBucketEvent : PlayerEvent2("audio_bucket")
    object RefreshEvent : PlayerEvent2("refresh")
    /**
     * Name is "share" when no app was chosen, otherwise "share-" plus the app, e.g. "share-mail".
     */
    data class ShareEvent(val selectedApp: String?) : PlayerEvent2("share${selectedApp?.let { "-$it" } ?: ""}") {
        override fun toString(): String = "Share(selectedApp=$selectedApp)"
    }
    /**
     * Name embeds the speed as formatted by formatFloat, followed by "x".
     */
    data class SpeedEvent(val currentSpeed: Float) : PlayerEvent2("speed-${formatFloat(currentSpeed)}x") {
        override fun toString(): String = "Speed(currentSpeed=$currentSpeed)"
    }
}
