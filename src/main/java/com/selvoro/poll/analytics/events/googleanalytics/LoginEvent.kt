/*
 * Builds login analytics events: makeEvent maps each Type to a Login instance, so opening and
 * completing login share category and action and differ only in label.
 */
package com.selvoro.poll.analytics.events.googleanalytics

import com.selvoro.poll.analytics.events.Action
import com.selvoro.poll.analytics.events.Category
import com.selvoro.poll.analytics.events.Label

sealed class LoginEvent : GA4Event() {

    companion object {
        /**
         * The when is exhaustive over Type, so a new constant needs a new branch.
         */
        fun makeEvent(type: Type): LoginEvent = when(type) {
            Type.Open -> Login(label = Label.OpenLogin.value)
            Type.Complete -> Login(label = Label.CompleteLogin.value)
        }
    }

    data class Login(
        override val category: String = Category.VotacaoInteratividade.value,
        override val action: String   = Action.OptionVideo.value,
        override val label: String
    ) : LoginEvent()

    enum class Type {
        Open,
        Complete
    }
}
