/*
 * Builds analytics events for poll option interactions: makeEvent maps a Type to one of three data
 * classes whose defaults fix the category, action and label.
 */
package com.selvoro.poll.analytics.events.googleanalytics

import com.selvoro.poll.analytics.events.Action
import com.selvoro.poll.analytics.events.Category
import com.selvoro.poll.analytics.events.Label

sealed class OptionEvent : GA4Event() {

    companion object {
        /**
         * imageOrVideoTitle is read only for End; Video and Image take every field from their
         * defaults.
         */
        fun makeEvent(type: Type, imageOrVideoTitle: String? = null) = when(type) {
            Type.Video -> OptionVideo()
            Type.Image -> OptionImage()
            // A missing title becomes an empty label, since label is a non-null String.
            Type.End -> OptionEnd(label = imageOrVideoTitle?: "")
        }
    }

    data class OptionVideo(
        override val category: String = Category.VotacaoInteratividade.value,
        override val action: String   = Action.OptionVideo.value,
        override val label: String    = Label.PlayVideo.value
    ) : OptionEvent()

    data class OptionImage(
        override val category: String = Category.VotacaoInteratividade.value,
        override val action: String   = Action.OptionImage.value,
        override val label: String    = Label.AmplifyImage.value
    ) : OptionEvent()

    /**
     * This event alone uses the Video category and has no default label, so the caller must supply
     * one.
     */
    data class OptionEnd(
        override val category: String = Category.Video.value,
        override val action: String   = Action.End.value,
        override val label: String
    ) : OptionEvent()

    enum class Type {
        Video,
        Image,
        End
    }
}
