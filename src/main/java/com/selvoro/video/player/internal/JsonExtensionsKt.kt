/*
 * Returns the long at key, or null when the key is absent or JSON null.
 */
package com.selvoro.video.player.internal

import org.json.JSONObject

internal fun JSONObject.optionalLong(key: String): Long? {
    return if (isNull(key)) null else getLong(key)
}
