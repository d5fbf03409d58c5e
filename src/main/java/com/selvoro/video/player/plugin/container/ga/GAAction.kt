/*
 * Lists the video hits the player can send. Each entry carries its name and flags for which
 * measures go with it: start, seconds watched, completion, progress bucket, seeks, skip actions
 * and loading. Only START, PLAY and PAUSE are interaction events.
 */
package com.selvoro.video.player.plugin.container.ga

/** The hits the player sends and what each one measures. */
internal enum class GAAction(
    val formattedName: String,
    val nonInteractionEvent: Boolean = true,
    val trackStart: Boolean = false,
    val trackSecondsWatched: Boolean = false,
    val trackComplete: Boolean = false,
    val calculateBucket: Boolean = false,
    val trackSeek: Boolean = false,
    val trackSkipActions: Boolean = false,
    val trackLoading: Boolean = false,
) {
    START("start", nonInteractionEvent = false, trackStart = true, trackLoading = true),
    PLAY("play", nonInteractionEvent = false, trackSecondsWatched = true, trackSeek = true),
    PAUSE("pause", nonInteractionEvent = false, trackSecondsWatched = true, calculateBucket = true, trackSeek = true),
    MILESTONE("milestone", trackSecondsWatched = true, calculateBucket = true, trackSeek = true, trackSkipActions = true),
    COMPLETE("complete", trackComplete = true, trackSecondsWatched = true, calculateBucket = true, trackSkipActions = true),
    END("end", trackSecondsWatched = true, calculateBucket = true, trackSkipActions = true);

    /**
     * START gives "video_start" here, while formattedNameGA keeps the plain "start".
     */
    val formattedNameGA4: String
        get() = "video_$formattedName"

    val formattedNameGA: String
        get() = formattedName
}

