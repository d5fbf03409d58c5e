/*
 * Builds analytics events for interactions with a poll option's media: playing a video, enlarging
 * an image, and reaching the end. Callers go through makeEvent in the companion, which picks one
 * of three HZOptionEvent data classes by Type. Each class sets its category, action and label by
 * default, and each gets a property string built from the poll type passed in. The value field
 * starts null and is a var, so it can be set after the event is created.
 */
package com.selvoro.poll.analytics.events.horizon

import com.selvoro.poll.analytics.events.Action
import com.selvoro.poll.analytics.events.Category
import com.selvoro.poll.analytics.events.Label
import com.selvoro.poll.analytics.events.VoteType
import com.selvoro.poll.data.model.PollType

sealed class HZOptionEvent : HZEvent() {

    enum class Type { Video, Image, End }

    data class OptionVideo(
        override val category: String = Category.VotacaoInteratividade.value,
        override val action: String = Action.OptionVideo.value,
        override val label: String = Label.PlayVideo.value,
        override var value: String? = null,
        override val property: String
    ) : HZOptionEvent()

    data class OptionImage(
        override val category: String = Category.VotacaoInteratividade.value,
        override val action: String = Action.OptionImage.value,
        override val label: String = Label.AmplifyImage.value,
        override var value: String? = null,
        override val property: String
    ) : HZOptionEvent()

    /**
     * Unlike the other two events, the label here has no default, so makeEvent fills it from the
     * media title and uses an empty string when the title is null.
     */
    data class OptionEnd(
        override val category: String = Category.Video.value,
        override val action: String = Action.End.value,
        override val label: String,
        override var value: String? = null,
        override val property: String
    ) : HZOptionEvent()

    companion object {
        /**
         * imageOrVideoTitle is read only in the End branch. The when expression covers every Type
         * constant, so adding a constant requires adding a branch here.
         */
        fun makeEvent(type: Type, voteType: PollType?, imageOrVideoTitle: String? = null) = when (type) {
            Type.Video -> OptionVideo(
                    property = "voto - ${VoteType.fromPollType(voteType)}")
            Type.Image -> OptionImage(
                    property = "voto - ${VoteType.fromPollType(voteType)}")
            Type.End -> OptionEnd(
                    label = imageOrVideoTitle ?: "",
                    property = "voto - ${VoteType.fromPollType(voteType)}")
        }
    }
}
