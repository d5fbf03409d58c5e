package com.selvoro.videocontent

/**
 * What the video page asks of its host (VideoContentActivity): the player's back and share
 * buttons, a page that could not load, and the help, login and plans actions of the error screens.
 */
interface VideoContentEvents {
    fun onBackButtonPressed()

    fun onShareButtonPressed(url: String?)

    fun onGenericError(errorCode: String?, message: String?)

    fun openHelp()

    fun openLogin()

    fun openPlans()
}
