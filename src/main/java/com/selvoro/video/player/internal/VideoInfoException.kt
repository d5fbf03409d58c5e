/*
 * Signals, with a fixed message, that there is not enough data to build VideoInfo.
 */
package com.selvoro.video.player.internal

class VideoInfoException : Exception("Not enough information to create VideoInfo")
