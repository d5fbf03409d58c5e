/*
 * Reads the cap from key "b". A missing or JSON-null "b" gives a null cap, and a non-numeric value
 * throws JSONException.
 */
package com.selvoro.video.player.internal

import org.json.JSONException
import org.json.JSONObject

internal class BitrateCapJsonAdapter : JsonAdapter2<BitrateCapResponse> {

    @Throws(JSONException::class)
    override fun fromJson(target: JSONObject): BitrateCapResponse {
        return BitrateCapResponse(
            cap = target.optionalLong("b")
        )
    }
}
