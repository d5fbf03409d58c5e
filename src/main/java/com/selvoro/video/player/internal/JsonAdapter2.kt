/*
 * Declares JSON conversions for T. Every method returns null by default, so implementers override
 * only the directions they support.
 */
package com.selvoro.video.player.internal

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal interface JsonAdapter2<T> {
    @Throws(JSONException::class)
    fun fromJson(target: JSONObject): T? = null

    fun toJson(target: T): String? = null

    @Throws(JSONException::class)
    fun fromJsonArray(target: JSONArray): Array<T>? = null
}
