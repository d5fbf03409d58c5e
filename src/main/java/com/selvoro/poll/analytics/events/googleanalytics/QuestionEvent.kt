/*
 * Maps a question-screen event type to a fixed analytics event whose category, action and label
 * default to shared constants, so callers pass a Type to makeEvent and get the matching subclass.
 */
package com.selvoro.poll.analytics.events.googleanalytics

import com.selvoro.poll.analytics.events.Action
import com.selvoro.poll.analytics.events.Category
import com.selvoro.poll.analytics.events.Label

internal sealed class QuestionEvent : GA4Event() {

    companion object {
        /**
         * The when covers every Type entry without an else, so adding an entry fails to compile
         * until it gets a branch here.
         */
        fun makeEvent(type: Type): QuestionEvent {
            return when (type) {
                Type.VoteOption -> VoteOption()
                Type.VoteDuration -> VoteDuration()
            }
        }
    }

    enum class Type {
        VoteOption,
        VoteDuration,
    }

    data class VoteOption(
        override val category: String = Category.VotacaoInteratividade.value,
        override val action: String = Action.Question.value,
        override val label: String = Label.VoteOption.value,
    ) : QuestionEvent()

    data class VoteDuration(
        override val category: String = Category.VotacaoInteratividade.value,
        override val action: String = Action.Question.value,
        override val label: String = Label.VoteDuration.value,
    ) : QuestionEvent()
}
