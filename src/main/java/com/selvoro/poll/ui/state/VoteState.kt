package com.selvoro.poll.ui.state

/**
 * Steps of one vote: the vote page loading, begin (LOADING), the captcha the begin result asks
 * for, commit, the result, and the sign-in, user update or provisioning the vote gate asks for.
 */
enum class VoteState {
    IDLE,
    VEGAS_LOADED,
    LOADING,
    CAPTCHA,
    GLOBOCAPTCHA,
    COMMIT,
    COMMIT_DELAY,
    SUCCESS,
    ERROR,
    LOGIN_REQUIRE,
    UPDATE_USER_REQUIRE,
    PROVISIONING_REQUIRE
}
