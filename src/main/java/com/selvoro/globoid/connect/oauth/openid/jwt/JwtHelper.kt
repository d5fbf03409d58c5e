/*
 * Reads only the middle (payload) segment of a JWT: both functions split on dots, Base64url-decode
 * that segment and parse it as JSON, without checking the header or the signature. decode also
 * turns the payload into a map through Gson, while toJSONObject returns the parsed JSONObject as
 * is.
 */
package com.selvoro.globoid.connect.oauth.openid.jwt

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject

internal class JwtHelper {

    companion object {
        private const val HEADER_INDEX = 0
        private const val PAYLOAD_INDEX = 1
        private const val SIGNATURE_INDEX = 2

        private const val KEY_EXPIRATION = "exp"

        /**
         * The payload must contain an "exp" claim, because json.getLong throws JSONException when
         * it is missing. A string with no dot throws IndexOutOfBoundsException at
         * parts[PAYLOAD_INDEX].
         */
        fun decode(jwt: String): Map<String, Any> {
            val parts = jwt.split(".")
            val payloadData = Base64.decode(parts[PAYLOAD_INDEX], Base64.URL_SAFE)
            val payloadJSON = String(payloadData)

            val json = JSONObject(payloadJSON)
            val type = object : TypeToken<Map<String, Any>>() {}.type
            return Gson().fromJson<Map<String, Any>>(json.toString(), type)
                .also { map ->
                    // When convert json to hashmap, exp is converted to Double. To avoid that, we just put it back
                    (map as MutableMap<String, Any>)[KEY_EXPIRATION] = json.getLong(KEY_EXPIRATION)
                }
        }

        @Throws(JSONException::class)
        fun toJSONObject(jwt: String): JSONObject {
            val parts = jwt.split(".")
            val payloadData = Base64.decode(parts[PAYLOAD_INDEX], Base64.URL_SAFE)
            val payloadJSON = String(payloadData)

            return JSONObject(payloadJSON)
        }
    }
}
