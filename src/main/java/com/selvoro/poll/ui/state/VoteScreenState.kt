package com.selvoro.poll.ui.state

import com.selvoro.poll.data.model.VoteBeginResult
import com.selvoro.poll.data.model.VoteCommitResult

/**
 * The current vote step with what begin and commit returned; message carries the error text.
 */
data class VoteScreenState(
    val state: VoteState = VoteState.IDLE,
    val beginResult: VoteBeginResult? = null,
    val commitResult: VoteCommitResult? = null,
    val message: String? = null,
)
