/*
 * Reads a whole asset file into one string, closing the stream once read.
 */
package com.selvoro.poll.extension

import android.content.res.AssetManager
import java.io.BufferedReader

internal fun AssetManager.openAssetToString(fileName: String): String {
    return open(fileName).bufferedReader().use(BufferedReader::readText)
}
