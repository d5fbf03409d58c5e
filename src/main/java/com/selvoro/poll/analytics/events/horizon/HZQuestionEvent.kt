/*
 * Builds analytics events for poll questions, one for the vote option and one for the vote
 * duration. makeEvent in the companion maps a Type to the matching data class, which supplies the
 * category, action and label defaults. It also adds a property string derived from the poll type.
 * Unlike in HZOptionEvent, value here is a val, so it is fixed when the event is built.
 */
package com.selvoro.poll.analytics.events.horizon

import com.selvoro.poll.analytics.events.Action
import com.selvoro.poll.analytics.events.Category
import com.selvoro.poll.analytics.events.Label
import com.selvoro.poll.analytics.events.VoteType
import com.selvoro.poll.data.model.PollType

sealed class HZQuestionEvent : HZEvent() {

    enum class Type { VoteOption, VoteDuration }

    data class VoteOption(
            override val category: String = Category.VotacaoInteratividade.value,
            override val action: String = Action.Question.value,
            override val label: String = Label.VoteOption.value,
            override val value: String? = null,
            override val property: String
    ) : HZQuestionEvent()

    data class VoteDuration(
            override val category: String = Category.VotacaoInteratividade.value,
            override val action: String = Action.Question.value,
            override val label: String = Label.VoteDuration.value,
            override val value: String? = null,
            override val property: String
    ) : HZQuestionEvent()

    companion object {
        /**
         * duration is used only for VoteDuration, where it becomes the event's value, while
         * VoteOption keeps value null.
         */
        fun makeEvent(type: Type, voteType: PollType?, duration: String? = null) = when (type) {
            Type.VoteOption -> VoteOption(
                    property = "voto - ${VoteType.fromPollType(voteType)}")
            Type.VoteDuration -> VoteDuration(
                    value = duration,
                    property = "voto - ${VoteType.fromPollType(voteType)}")
        }
    }
}
