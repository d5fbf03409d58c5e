/*
 * Models the player's analytics events: each GaEvent carries the playback time it was taken at and
 * turns itself into the PlayerEvent it reports through playerEvent(). The abstract kinds
 * GaStartEvent, GaSkipEvent, GaErrorEvent and GaAdEvent only group events, so code can branch on
 * the type. Each concrete side effect returns one fixed PlayerEvent, handing on the chosen share
 * app or the speed where it carries one.
 */
package playback

import app.text.PlayerEvent

/**
 * The string form of the hit type; EVENT is its only value.
 */
enum class HitType(val value: String) {
    EVENT("event"),
}

/** One analytics event of the player, taken at [currentTime] seconds. */
abstract class GaEvent(val currentTime: Double) {
    open val hitType: HitType = HitType.EVENT
    /**
     * Events count as user interaction unless a subclass overrides this; none of the classes shown
     * here does.
     */
    open val nonInteraction: Boolean = false
    abstract fun playerEvent(): PlayerEvent
    /**
     * Only bucket events return true, and no class shown here does.
     */
    open fun isBucketEvent(): Boolean = false
}

/**
 * These kinds carry no members of their own.
 */
abstract class GaStartEvent(currentTime: Double) : GaEvent(currentTime)
abstract class GaSkipEvent(currentTime: Double) : GaEvent(currentTime)
abstract class GaErrorEvent(currentTime: Double) : GaEvent(currentTime)
abstract class GaAdEvent(currentTime: Double) : GaEvent(currentTime)

class StartSideEffect(currentTime: Double) : GaStartEvent(currentTime) {
    override fun playerEvent(): PlayerEvent = PlayerEvent.StartEvent
}

class PlaySideEffect(currentTime: Double) : GaEvent(currentTime) {
    override fun playerEvent(): PlayerEvent = PlayerEvent.PlayEvent
}

class PauseSideEffect(currentTime: Double) : GaEvent(currentTime) {
    override fun playerEvent(): PlayerEvent = PlayerEvent.PauseEvent
}

class PlaybackFinishedSideEffect(currentTime: Double) : GaEvent(currentTime) {
    override fun playerEvent(): PlayerEvent = PlayerEvent.CompleteEvent
}

/**
 * selectedApp may be null and is passed unchanged into ShareEvent.
 */
class ShareSideEffect(currentTime: Double, private val selectedApp: String?) : GaEvent(currentTime) {
    override fun playerEvent(): PlayerEvent = PlayerEvent.ShareEvent(selectedApp)
}

class SpeedSideEffect(currentTime: Double, private val currentSpeed: Float) : GaEvent(currentTime) {
    override fun playerEvent(): PlayerEvent = PlayerEvent.SpeedEvent(currentSpeed)
}

/**
 * Back and next are skip events, so they match any check for GaSkipEvent.
 */
class BackSideEffect(currentTime: Double) : GaSkipEvent(currentTime) {
    override fun playerEvent(): PlayerEvent = PlayerEvent.BackEvent
}

class NextSideEffect(currentTime: Double) : GaSkipEvent(currentTime) {
    override fun playerEvent(): PlayerEvent = PlayerEvent.NextEvent
}

/**
 * Progress is reported as RefreshEvent rather than as an event of its own.
 */
class ProgressSideEffect(currentTime: Double) : GaEvent(currentTime) {
    override fun playerEvent(): PlayerEvent = PlayerEvent.RefreshEvent
}
