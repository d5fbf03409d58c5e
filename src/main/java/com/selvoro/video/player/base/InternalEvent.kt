/*
 * Lists the event identifiers passed between the player and its plugins, each entry holding one
 * string made by putting the shared andyEventNamespace prefix in front of a camel-case suffix, so
 * WILL_BEGIN_SCRUBBING carries "andyPlayer:willBeginScrubbing". The enum has no behaviour of its
 * own. PlayerEvent builds its values from the same prefix, so only the suffixes keep the two sets
 * apart, and no suffix repeats across the two enums as shown.
 */
package com.selvoro.video.player.base

/**
 * Internal events between Player and Plugins
 *
 * @property value unique identifier for the event
 */
enum class InternalEvent(val value: String) {

    /**
     * Scrubbing has three entries: begin, repeated progress and finish. Fast forward and rewind
     * below follow the same will, changed and did shape.
     */
    WILL_BEGIN_SCRUBBING("${andyEventNamespace}willBeginScrubbing"),
    DID_FINISH_SCRUBBING("${andyEventNamespace}didFinishScrubbing"),
    SCRUBBING("${andyEventNamespace}scrubbing"),

    WILL_LOAD_MEDIA_METADATA("${andyEventNamespace}willLoadMediaMetadata"),
    DID_LOAD_RESOURCE("${andyEventNamespace}didLoadResource"),
    DID_LOAD_MEDIA_METADATA("${andyEventNamespace}didLoadMediaMetadata"),

    OPEN_MODAL_PLUGIN("${andyEventNamespace}openModalPlugin"),
    CLOSE_MODAL_PLUGIN("${andyEventNamespace}closeModalPlugin"),

    DID_REQUEST_CLOSE_NOTIFICATION("${andyEventNamespace}didRequestCloseNotification"),

    DID_LOAD_ADS_LOADER("${andyEventNamespace}didLoadAdsLoader"),
    DID_RECEIVE_AD_EVENT("${andyEventNamespace}didReceiveAdEvent"),
    DID_RECEIVE_AD_ERROR("${andyEventNamespace}didReceiveAdError"),
    AD_ERROR("${andyEventNamespace}adError"),

    DID_CHANGE_CURRENT_PROGRAM("${andyEventNamespace}didChangeCurrentProgram"),

    DID_QUICK_SEEK("${andyEventNamespace}didQuickSeek"),
    WILL_SHOW_QUICK_SEEK_HINT("${andyEventNamespace}willShowQuickseekHint"),
    WILL_HIDE_QUICK_SEEK_HINT("${andyEventNamespace}willHideQuickseekHint"),

    DID_OPEN_SETTINGS("${andyEventNamespace}didOpenSettings"),
    DID_CLOSE_SETTINGS("${andyEventNamespace}didCloseSettings"),
    REQUEST_FOCUS("${andyEventNamespace}requestFocus"),

    WILL_BEGIN_FAST_FORWARD_REWIND("${andyEventNamespace}willBeginFastForwardRewind"),
    /**
     * InternalEventData has FAST_FORWARD_REWIND_SPEED and FAST_FORWARD_REWIND_DIRECTION keys named
     * for this same feature.
     */
    FAST_FORWARD_REWIND_CHANGED("${andyEventNamespace}fastForwardRewindChanged"),
    DID_FINISH_FAST_FORWARD_REWIND("${andyEventNamespace}didFinishFastForwardRewind"),

    /**
     * Each of these has a matching key in InternalEventData: SIMULCAST_PING_LATENCY_DATA for the
     * ping and GA_EVENT_NAME for the untracked event.
     */
    SIMULCAST_PING("${andyEventNamespace}simulcastPing"),
    GA_UNTRACKED_EVENT("${andyEventNamespace}gaUntrackedEvent"),

    /**
     * The hint here and the drawer below each get four entries, will and did for both show and
     * hide, so a listener can act before or after either change.
     */
    WILL_SHOW_DRAWER_HINT("${andyEventNamespace}willShowDrawerHint"),
    DID_SHOW_DRAWER_HINT("${andyEventNamespace}didShowDrawerHint"),
    WILL_HIDE_DRAWER_HINT("${andyEventNamespace}willHideDrawerHint"),
    DID_HIDE_DRAWER_HINT("${andyEventNamespace}didHideDrawerHint"),

    WILL_SHOW_DRAWER("${andyEventNamespace}willShowDrawer"),
    DID_SHOW_DRAWER("${andyEventNamespace}didShowDrawer"),
    WILL_HIDE_DRAWER("${andyEventNamespace}willHideDrawer"),
    DID_HIDE_DRAWER("${andyEventNamespace}didHideDrawer"),

    /**
     * Its name matches the HINT_SIZE key in InternalEventData, whose value is "drawer_hint_size".
     */
    DID_RESIZED_DRAWER_HINT("${andyEventNamespace}didResizedDrawerHint"),

    CURRENT_DRAWER_CONTENT_DESCRIPTION("${andyEventNamespace}currentDrawerContentDescription"),

    DID_REQUEST_SEEK_BAR("${andyEventNamespace}didRequestSeekBar"),

    WILL_SHOW_PLAY_PAUSE_FEEDBACK("${andyEventNamespace}willShowPlayPauseFeedback"),
    WILL_SHOW_QUICK_SEEK_FEEDBACK("${andyEventNamespace}willShowQuickSeekFeedback"),

    DID_LOAD_DAI_ADS_LOADER("${andyEventNamespace}didLoadDaiAdsLoader"),

    DID_SETUP_PLAYER("${andyEventNamespace}didSetupPlayer"),
    WILL_RELEASE_PLAYER("${andyEventNamespace}willReleasePlayer"),

    DID_RECEIVE_PLAY_COMMAND("${andyEventNamespace}didReceivePlayCommand"),
    DID_RECEIVE_PAUSE_COMMAND("${andyEventNamespace}didReceivePauseCommand"),
    DID_RECEIVE_STOP_COMMAND("${andyEventNamespace}didReceiveStopCommand"),

    MEDIA_SESSION_TOKEN("${andyEventNamespace}mediaSessionToken"),

    DID_LOAD_RESOURCE_METRICS("${andyEventNamespace}didLoadResourceMetrics"),

    DID_RESUME_CONTENT_WITHOUT_DVR("${andyEventNamespace}didResumeDvrContent"),

    DID_SCROLL_GESTURE("${andyEventNamespace}didScrollGesture"),

    YOUBORA_INTERNAL_ERROR("${andyEventNamespace}youboraInternalError"),

    DID_PRESS_FAST_FORWARD("${andyEventNamespace}didPressFastForward"),
    DID_PRESS_REWIND("${andyEventNamespace}didPressRewind"),
    DID_PRESS_WATCH_NOW("${andyEventNamespace}didPressWatchNow"),
    DID_DISCONTINUITY_OCCURRED("${andyEventNamespace}didDiscontinuityOccurred"),
    DID_CLICK_SELECT("${andyEventNamespace}didClickOk"),

    DID_RECEIVE_VIDEOID_EASTER_EGG("${andyEventNamespace}didReceiveVideoIdEasterEgg"),
    DID_OPEN_VIDEOID_EASTER_EGG("${andyEventNamespace}didOpenedVideoIdEasterEgg"),
    DID_CLOSE_VIDEOID_EASTER_EGG("${andyEventNamespace}didClosedVideoIdEasterEgg"),
    /**
     * The semicolon ends the entry list, so a new entry goes before this line or the semicolon
     * moves to the new last entry.
     */
    DID_RECEIVE_NERD_STATS_EASTER_EGG("${andyEventNamespace}didReceiveNerdStatsEasterEgg");
}
