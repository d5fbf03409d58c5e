package com.selvoro.poll.ui.state

/**
 * Where the poll screens are: nothing asked yet, loading the poll or the vote page, shown, or failed.
 */
enum class ScreenState {
    IDLE,
    LOADING,
    SUCCESS,
    ERROR
}
