/*
 * Serialises a string array as a JSON object under an attempts key, for example ["a","b"] gives
 * {"attempts":["a","b"]}.
 */
package com.selvoro.video.player.internal

import org.json.JSONArray
import org.json.JSONObject

class StringArrayJsonCodec : JsonAdapter2<Array<String>> {
    override fun toJson(target: Array<String>): String {
        return JSONObject().apply {
            put("attempts", JSONArray(target))
        }.toString()
    }
}
