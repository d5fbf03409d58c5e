/*
 * Builds feedback analytics events for voting. A caller picks an enum case, and one of the
 * companion's two makeEvent overloads maps it to one of three data classes. All three classes
 * default to the same category and action. Each one builds its property from the poll type in the
 * same way, so events differ only in label and value.
 */
package com.selvoro.poll.analytics.events.horizon

import com.selvoro.poll.analytics.events.Action
import com.selvoro.poll.analytics.events.Category
import com.selvoro.poll.analytics.events.Label
import com.selvoro.poll.analytics.events.VoteType
import com.selvoro.poll.data.model.PollType

sealed class HZFeedbackEvent: HZEvent() {
    enum class Type {
        VoteStatus, Share
    }

    /**
     * Both button cases produce the VoteButton class; they differ only in label and in whether a
     * duration is recorded.
     */
    enum class TypeButton {
        VoteButton, VoteButtonDelay
    }

    /**
     * Value is a var defaulting to null, so it can be set after construction.
     */
    data class VoteStatus(
        override val category: String = Category.VotacaoInteratividade.value,
        override val action: String = Action.Feedback.value,
        override val label: String,
        override var value: String? = null,
        override val property: String
    ): HZFeedbackEvent()

    /**
     * Unlike the other two classes, value has no default, so every constructor call must pass it,
     * even as null.
     */
    data class VoteButton(
        override val category: String = Category.VotacaoInteratividade.value,
        override val action: String = Action.Feedback.value,
        override val label: String,
        override var value: String?,
        override val property: String
    ): HZFeedbackEvent()

    data class Share(
        override val category: String = Category.VotacaoInteratividade.value,
        override val action: String = Action.Feedback.value,
        override val label: String,
        override var value: String? = null,
        override val property: String
    ): HZFeedbackEvent()

    companion object {
        /**
         * The status text goes into the label; for example, status "ok" gives "Status - ok" for
         * VoteStatus and "Status - intencao - ok" for Share, with value left null.
         */
        fun makeEvent(type: Type, voteType: PollType?, status: String): HZFeedbackEvent {
            return when (type) {
                Type.VoteStatus -> VoteStatus(
                    label = "Status - $status",
                    property = "voto - ${VoteType.fromPollType(voteType)}"
                )
                Type.Share -> Share(
                    label = "Status - intencao - $status",
                    property = "voto - ${VoteType.fromPollType(voteType)}"
                )
            }
        }

        fun makeEvent(type: TypeButton, voteType: PollType?, duration: String? = null): HZFeedbackEvent {
            return when (type) {
                TypeButton.VoteButton -> VoteButton(
                    label = Label.VoteAgainButton.value,
                    value = null,
                    property = "voto - ${VoteType.fromPollType(voteType)}",
                )
                // The duration becomes the value. It defaults to null, so a delay event built
                // without it carries no value.
                TypeButton.VoteButtonDelay -> VoteButton(
                    label = Label.VoteAgainButtonDelay.value,
                    value = duration,
                    property = "voto - ${VoteType.fromPollType(voteType)}",
                )
            }
        }
    }
}
