// Stand-in for io.meltaria.player.base.InternalEventData (player core, not served): keys of internal event payloads.
package io.meltaria.player.base

enum class InternalEventData(val value: String) {
    CONVERTED_LANGUAGE("convertedLanguage"),
    FOUND_AUDIOS("foundAudios"),
    FOUND_SUBTITLES("foundSubtitles"),
    TOUCH_X_AXIS("touchXAxis"),
    WIDTH("width");
}
