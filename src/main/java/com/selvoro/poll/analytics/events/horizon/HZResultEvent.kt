/*
 * Builds analytics events for a poll's result screen as three data classes under one sealed type.
 * Callers pass a Type and a nullable PollType to makeEvent, which picks the matching class. It
 * fills only property, as "voto - " plus VoteType.fromPollType(voteType), and leaves category,
 * action, label and value at their defaults.
 */
package com.selvoro.poll.analytics.events.horizon

import com.selvoro.poll.analytics.events.Action
import com.selvoro.poll.analytics.events.Category
import com.selvoro.poll.analytics.events.Label
import com.selvoro.poll.analytics.events.VoteType
import com.selvoro.poll.data.model.PollType

sealed class HZResultEvent : HZEvent() {

    data class VoteAgain(
            override val category: String = Category.VotacaoInteratividade.value,
            override val action: String = Action.Result.value,
            override val label: String = Label.VoteAgain.value,
            override var value: String? = null,
            override val property: String
    ) : HZResultEvent()

    data class AmplifyImage(
            override val category: String = Category.VotacaoInteratividade.value,
            override val action: String = Action.Result.value,
            override val label: String = Label.AmplifyImage.value,
            override var value: String? = null,
            override val property: String
    ) : HZResultEvent()

    /**
     * Unlike the other two events, this uses Action.KeepVoting with an empty label, and its value
     * is val, so it cannot be reassigned after creation.
     */
    data class KeepVoting(
            override val category: String = Category.VotacaoInteratividade.value,
            override val action: String = Action.KeepVoting.value,
            override val label: String = "",
            override val value: String? = null,
            override val property: String
    ) : HZResultEvent()

    /**
     * Each constant maps to one subclass. A new constant needs a branch in makeEvent, because a
     * when used as an expression must be exhaustive.
     */
    enum class Type {
        VoteAgain,
        AmplifyImage,
        KeepVoting
    }

    companion object {
        /**
         * The voteType argument may be null and goes straight to VoteType.fromPollType.
         */
        fun makeEvent(
                type: Type,
                voteType: PollType?
        ): HZResultEvent = when (type) {
            Type.VoteAgain -> VoteAgain(
                    property = "voto - ${VoteType.fromPollType(voteType)}"
            )
            Type.AmplifyImage -> AmplifyImage(
                    property = "voto - ${VoteType.fromPollType(voteType)}"
            )
            Type.KeepVoting -> KeepVoting(
                    property = "voto - ${VoteType.fromPollType(voteType)}"
            )
        }
    }
}
