/*
 * Callbacks for player view changes, playback state events and playback positions in milliseconds.
 */
package com.selvoro.audiopubplayer

interface AlroTorPlayerListener {
	fun onPlayerViewCreated()
	fun onPlayerViewShowed()
	fun onPlayerViewHidden()
	fun onClose()
	fun onShow()
	fun onReady()
	fun onPlay()
	fun onTimeChanged(timeMilliseconds: Int)
	fun onPaused()
	fun onPlaybackFinished()
	fun onSeek(toTimeMilliseconds: Int)
}
