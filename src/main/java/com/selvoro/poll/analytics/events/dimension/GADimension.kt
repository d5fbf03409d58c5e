/*
 * Carries screen, vote-status and poll URL dimensions as an analytics Event. The secondary
 * constructor builds the screen string from Category.Votacao's value and the URL, and turns a
 * PollStatus into a status string.
 */
package com.selvoro.poll.analytics.events.dimension

import com.selvoro.poll.analytics.events.Category
import com.selvoro.poll.analytics.events.Event
import com.selvoro.poll.data.model.PollStatus

data class GADimension(
    val firebaseScreen: String,
    val voteStatus: String,
    val pollURL: String,
) : Event {
    constructor(
        pollURL: String,
        status: PollStatus,
    ): this(
        firebaseScreen = "${Category.Votacao.value} | $pollURL",
        voteStatus = getStatus(status),
        pollURL = pollURL,
    )

    companion object {
        // With no else branch, adding a PollStatus value stops this from compiling until it is
        // mapped.
        private fun getStatus(state: PollStatus): String =
            when (state) {
                PollStatus.EM_ANDAMENTO -> "ativa"
                PollStatus.ENCERRADO -> "encerrada"
            }
    }
}
