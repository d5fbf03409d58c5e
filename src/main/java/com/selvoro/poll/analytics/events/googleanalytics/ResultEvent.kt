/*
 * Builds result-screen analytics events: makeEvent turns a Type into the subclass of the same
 * name, and each subclass fills category, action and label from the shared constant enums. All
 * three share one category, and KeepVoting takes its own action instead of the result action.
 */
package com.selvoro.poll.analytics.events.googleanalytics

import com.selvoro.poll.analytics.events.Action
import com.selvoro.poll.analytics.events.Category
import com.selvoro.poll.analytics.events.Label

internal sealed class ResultEvent : GA4Event() {
    companion object {
        /**
         * The when has no else branch, so a new Type entry breaks compilation until it is mapped
         * here.
         */
        fun makeEvent(type: Type): ResultEvent {
            return when (type) {
                Type.VoteAgain -> VoteAgain()
                Type.AmplifyImage -> AmplifyImage()
                Type.KeepVoting -> KeepVoting()
            }
        }
    }

    enum class Type {
        VoteAgain,
        AmplifyImage,
        KeepVoting,
    }

    data class VoteAgain(
        override val category: String = Category.VotacaoInteratividade.value,
        override val action: String = Action.Result.value,
        override val label: String = Label.VoteAgain.value,
    ) : ResultEvent()

    data class AmplifyImage(
        override val category: String = Category.VotacaoInteratividade.value,
        override val action: String = Action.Result.value,
        override val label: String = Label.AmplifyImage.value,
    ) : ResultEvent()

    data class KeepVoting(
        override val category: String = Category.VotacaoInteratividade.value,
        override val action: String = Action.KeepVoting.value,
        override val label: String = "",
    ) : ResultEvent()
}
