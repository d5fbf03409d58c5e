/*
 * Reads the "code" and "reason" strings of a JSON object into a HeartbeatResponse, and optString
 * keeps absent keys from throwing.
 */
package com.selvoro.video.player.internal

import org.json.JSONObject

internal class ErrorInfoJsonConverter : JsonAdapter2<HeartbeatResponse> {
    override fun fromJson(target: JSONObject): HeartbeatResponse {
        val code = target.optString("code")
        val reason = target.optString("reason")
        return HeartbeatResponse(
            code = code,
            reason = reason
        )
    }
}
