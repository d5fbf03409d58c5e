/*
 * Provides string helpers: one rewrites a URL so its path begins with two fixed segments, the
 * other reads a named asset's full text.
 */
package com.selvoro.poll.extension

import android.content.Context
import android.net.Uri
import java.io.IOException
import java.util.Scanner

fun String.urlRaw(): String {
    val uri = Uri.parse(this)
    // Strings without a scheme or host are returned unchanged.
    val scheme = uri.scheme ?: return this
    val host = uri.host ?: return this
    val segments = uri.pathSegments
    // A path already starting with both segments is kept; otherwise they are prepended, so "/a/b"
    // becomes "/<segment>/<segment>/a/b".
    val path = if (segments.size > 1 && segments[0] == "globo" && segments[1] == "raw") {
        uri.path
    } else {
        (listOf("globo", "raw") + segments).joinToString(prefix = "/", separator = "/")
    }
    // Only scheme, host and path are rebuilt, so any port, query or fragment is dropped.
    return Uri.Builder().scheme(scheme).authority(host).path(path).build().toString()
}

fun String.readTextFromAsset(context: Context): String? {
    return try {
        // The \A delimiter makes the Scanner return the whole stream as one token.
        context.assets.open(this).use { inputStream ->
            Scanner(inputStream).useDelimiter("\\A").next()
        }
    } catch (e: IOException) {
        // An IOException is logged and turned into a null result.
        e.printStackTrace()
        null
    }
}
