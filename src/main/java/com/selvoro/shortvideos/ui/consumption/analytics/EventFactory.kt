/*
 * Maps each player interaction to a UIEvent with a fixed goal string. Swipe and volume goals come
 * from the enum values. The CTA and share buttons build subclasses that set their own labels, and
 * close uses a plain VideoEvent.
 */
package com.selvoro.shortvideos.ui.consumption.analytics

import com.selvoro.shortvideos.ui.analytics.Content
import com.selvoro.shortvideos.ui.analytics.UIEvent

object EventFactory {

    private const val NEXT_SWIPE_GOAL = "proximo"
    private const val PREVIOUS_SWIPE_GOAL = "anterior"
    private const val CLOSE_BUTTON_GOAL = "fechar"
    private const val MUTE_BUTTON_GOAL = "mutar"
    private const val UNMUTE_BUTTON_GOAL = "desmutar"
    private const val CALL_TO_ACTION_BUTTON_GOAL = "cta"
    private const val SHARE_BUTTON_GOAL = "compartilhar"

    /**
     * Each value is passed as the event goal, so it becomes the first dot-separated part of the
     * label, for example "proximo.name.id.position".
     */
    enum class SwipeDirections(val value: String) {
        NEXT(NEXT_SWIPE_GOAL),
        PREVIOUS(PREVIOUS_SWIPE_GOAL)
    }

    enum class VolumeButtonStatus(val value: String) {
        MUTE(MUTE_BUTTON_GOAL),
        UNMUTE(UNMUTE_BUTTON_GOAL)
    }

    fun makeSwipeEvent(content: Content, direction: SwipeDirections): UIEvent {
        return VideoEvent(content, direction.value)
    }

    fun makeCloseButtonEvent(content: Content): UIEvent {
        return VideoEvent(content, CLOSE_BUTTON_GOAL)
    }

    fun makeCTAButtonEvent(content: Content): UIEvent {
        return CTAEvent(content, CALL_TO_ACTION_BUTTON_GOAL)
    }

    fun makeVolumeButtonEvent(
        content: Content,
        status: VolumeButtonStatus
    ): UIEvent {
        return VideoEvent(content, status.value)
    }

    /**
     * The network name is not checked and goes verbatim into the label, between the goal and the
     * content name.
     */
    fun makeShareButtonEvent(content: Content, socialNetwork: String): UIEvent {
        return ShareEvent(content, SHARE_BUTTON_GOAL, socialNetwork)
    }
}
