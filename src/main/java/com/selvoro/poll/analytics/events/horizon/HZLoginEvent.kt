/*
 * Builds login analytics events for the voting flow. makeEvent maps an Open or Complete type to a
 * Login instance whose label comes from Label and whose property is derived from the poll type.
 * Category and action are fixed by defaults. Value starts as null but is a var, so it can be
 * reassigned later.
 */
package com.selvoro.poll.analytics.events.horizon

import com.selvoro.poll.analytics.events.Action
import com.selvoro.poll.analytics.events.Category
import com.selvoro.poll.analytics.events.Label
import com.selvoro.poll.analytics.events.VoteType
import com.selvoro.poll.data.model.PollType

sealed class HZLoginEvent: HZEvent() {
    enum class Type {
        Open, Complete
    }

    data class Login(
        override val category: String = Category.VotacaoInteratividade.value,
        override val action: String = Action.OptionVideo.value,
        override val label: String,
        override var value: String? = null,
        override val property: String
    ): HZLoginEvent()

    companion object {
        fun makeEvent(type: Type, voteType: PollType?): HZLoginEvent {
            return when (type) {
                Type.Open -> Login(
                    label = Label.OpenLogin.value,
                    property = "voto - ${VoteType.fromPollType(voteType)}"
                )
                Type.Complete -> Login(
                    label = Label.CompleteLogin.value,
                    property = "voto - ${VoteType.fromPollType(voteType)}"
                )
            }
        }
    }
}
