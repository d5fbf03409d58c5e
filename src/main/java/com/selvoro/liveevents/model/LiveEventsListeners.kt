/*
 * Callbacks for link, poll, share and video play taps in live events.
 */
package com.selvoro.liveevents.model

interface LiveEventsListeners {
    fun onLinkClick(url: String)
    fun onPollClick(url: String)
    fun onShareClick(url: String)
    fun onPlayClick(videoId: Long)
}
