package com.selvoro.video.player.internal

import org.json.JSONObject

/** The id under [key], or null when the key is absent, JSON null or not a number. */
internal fun JSONObject.readId(key: String): Int? =
    if (isNull(key)) null else (opt(key) as? Number)?.toInt() ?: optString(key).toIntOrNull()

/** The name under [key], or null when the key is absent, JSON null or blank. */
internal fun JSONObject.readName(key: String): String? =
    if (isNull(key)) null else optString(key).takeIf { it.isNotBlank() }
