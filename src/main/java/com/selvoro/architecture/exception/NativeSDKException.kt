/*
 * This is the base exception for the feed and video-content errors; message returns the
 * constructor string.
 */
package com.selvoro.architecture.exception

open class NativeSDKException(private val _message: String) : Exception(_message) {
    override val message: String?
        get() = _message
}
