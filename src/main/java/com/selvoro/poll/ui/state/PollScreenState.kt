package com.selvoro.poll.ui.state

import com.selvoro.poll.data.model.Poll

/**
 * The poll shown by PollViewModel and the votes the user has left on it (-1: no limit).
 */
data class PollScreenState(
    val state: ScreenState = ScreenState.IDLE,
    val poll: Poll? = null,
    val remainingVotes: Int = -1,
)
