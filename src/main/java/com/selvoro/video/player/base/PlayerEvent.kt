/*
 * Names the player events. Their values are built like InternalEvent's, with the
 * andyEventNamespace prefix, so AUTHORIZED is "andyPlayer:authorized". The entries cover
 * authorization, the ad lifecycle, cuepoints, the skip and start-over buttons, and a request to
 * exit the player.
 */
package com.selvoro.video.player.base

/**
 * Player Events
 * @property value unique identifier for the event
 */
enum class PlayerEvent(val value: String) {

    AUTHORIZED("${andyEventNamespace}authorized"),

    DID_LOAD_AD("${andyEventNamespace}didLoadAd"),
    WILL_PLAY_AD("${andyEventNamespace}willPlayAd"),
    PLAYING_AD("${andyEventNamespace}playingAd"),
    DID_RESUME_AD("${andyEventNamespace}didResumeAd"),
    DID_PAUSE_AD("${andyEventNamespace}didPauseAd"),
    DID_CLICK_AD("${andyEventNamespace}didClickAd"),
    DID_SKIP_AD("${andyEventNamespace}didSkipAd"),
    DFP_DID_PAUSE_CONTENT("${andyEventNamespace}dfpDidPauseContent"),
    DFP_DID_RESUME_CONTENT("${andyEventNamespace}dfpDidResumeContent"),
    DFP_WILL_REMOVE_AD_CONTENT("${andyEventNamespace}dfpWillRemoveAdContent"),
    DFP_DID_REMOVE_AD_CONTENT("${andyEventNamespace}dfpDidRemovedAdContent"),
    DID_COMPLETE_ALL_ADS("${andyEventNamespace}didCompleteAllAds"),
    /**
     * The DFP_ prefix appears only in the entry name; the value is "andyPlayer:didDiscardAdBreak"
     * without it.
     */
    DFP_DID_DISCARD_AD_BREAK("${andyEventNamespace}didDiscardAdBreak"),
    /**
     * PlayerEventData's CUEPOINTS_LOADED and CUEPOINT_REACHED keys are named after these two
     * events.
     */
    DID_LOAD_CUEPOINTS("${andyEventNamespace}didLoadCuepoints"),
    DID_REACH_CUEPOINT("${andyEventNamespace}didReachCuepoints"),

    DID_SHOW_SKIP_BUTTON("${andyEventNamespace}didShowSkipButton"),
    SKIP_BUTTON_CLICKED("${andyEventNamespace}skipButtonClicked"),
    START_OVER_BUTTON_CLICKED("${andyEventNamespace}startOverButtonClicked"),
    WILL_SKIP_RECAP("${andyEventNamespace}willSkipRecap"),

    REQUEST_EXIT_PLAYER ("${andyEventNamespace}requestExitPlayer")
}
