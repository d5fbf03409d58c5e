/*
 * Feed exception extending NativeSDKException that narrows message to the non-null String given at
 * construction.
 */
package com.selvoro.architecture.exception.feed

import com.selvoro.architecture.exception.NativeSDKException

class EmptyPostFeedException(private val _message: String) : NativeSDKException(_message) {
    override val message: String
        get() = _message
}
