/*
 * Classifies input as a URL when it contains "http", as an ID when it parses as an Int, and
 * otherwise throws NativeSDKException.
 */
package com.selvoro.videocontent.util

import com.selvoro.architecture.exception.NativeSDKException
import com.selvoro.videocontent.domain.model.VideoContentRequestType

internal fun getRequestType(videoUrlOrId: String):
        VideoContentRequestType {
    return if (videoUrlOrId.contains("http")) {
        VideoContentRequestType.URL
    } else try {
        // "123" is an ID. "abc", or a number too big for Int, throws.
        videoUrlOrId.toInt()
        VideoContentRequestType.ID
    } catch (exception: Exception) {
        throw NativeSDKException("ID ou URL inválida")
    }
}
