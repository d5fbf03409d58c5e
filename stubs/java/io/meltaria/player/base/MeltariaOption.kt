// Stand-in for io.meltaria.player.base.MeltariaOption (player core, not served): option keys the core reads.
package io.meltaria.player.base

enum class MeltariaOption(val value: String) {
    CHROMELESS("chromeless"),
    DEFAULT_AUDIO("defaultAudio"),
    DEFAULT_SUBTITLE("defaultSubtitle"),
    HANDLE_AUDIO_FOCUS("handleAudioFocus"),
    LIVE_START_TIME("liveStartTime"),
    LOOP("loop"),
    MEDIA_CONTROL_PLUGINS("mediaControlPlugins"),
    MIN_DVR_SIZE("minDvrSize"),
    POSTER("poster"),
    START_AT("startAt");
}
