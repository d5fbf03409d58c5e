// Stand-in for io.meltaria.player.base.EventData (player core, not served): keys of event payloads.
package io.meltaria.player.base

enum class EventData(val value: String) {
    ACTION("action"),
    BITRATE("bitrate"),
    INPUT_KEY_IS_LONG_PRESS("inputKeyIsLongPress"),
    ORIENTATION("orientation"),
    SELECTED_AUDIO("selectedAudio"),
    SELECTED_SUBTITLE("selectedSubtitle"),
    UPDATED_AUDIO("updatedAudio"),
    UPDATED_SUBTITLE("updatedSubtitle");
}
