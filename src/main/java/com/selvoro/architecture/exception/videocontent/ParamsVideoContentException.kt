/*
 * Video-content exception extending NativeSDKException that narrows message to the non-null
 * constructor string.
 */
package com.selvoro.architecture.exception.videocontent

import com.selvoro.architecture.exception.NativeSDKException

class ParamsVideoContentException(private val _message: String) : NativeSDKException(_message) {
    override val message: String
        get() = _message
}
