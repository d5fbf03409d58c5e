/*
 * Click callbacks matching the Login, Help and KnowPlans actions.
 */
package com.selvoro.liveevents.player.model

interface PlayerSidingListeners {

    fun onLoginClick()

    fun onHelpClick()

    fun onKnowPlansClick()
}
