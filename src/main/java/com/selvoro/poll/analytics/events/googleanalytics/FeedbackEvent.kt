/*
 * Builds feedback analytics events: callers pass a Type to makeEvent and get the matching data
 * class, all sharing one category and action and differing only in label.
 */
package com.selvoro.poll.analytics.events.googleanalytics

import com.selvoro.poll.analytics.events.Action
import com.selvoro.poll.analytics.events.Category
import com.selvoro.poll.analytics.events.Label

sealed class FeedbackEvent : GA4Event() {

    companion object {
        fun makeEvent(type: Type, label: String? = null) = when(type) {
            // String templates turn a null label into the text null, so calling without a label
            // yields "Status - null".
            Type.VoteStatus -> VoteStatus(label = "Status - $label")
            // The label argument is ignored here; this event always carries the fixed button
            // label.
            Type.VoteButton -> VoteButton(label = Label.VoteAgainButton.value)
            // Same template rule as VoteStatus, so a null label ends the string with null.
            Type.Share -> Share(label = "Status - intencao - $label")
        }
    }

    data class VoteStatus(
        override val category: String = Category.VotacaoInteratividade.value,
        override val action: String   = Action.Feedback.value,
        override val label: String
    ) : FeedbackEvent()

    data class VoteButton(
        override val category: String = Category.VotacaoInteratividade.value,
        override val action: String   = Action.Feedback.value,
        override val label: String
    ) : FeedbackEvent()

    data class Share(
        override val category: String = Category.VotacaoInteratividade.value,
        override val action: String   = Action.Feedback.value,
        override val label: String
    ) : FeedbackEvent()

    enum class Type {
        VoteStatus,
        VoteButton,
        Share
    }
}
