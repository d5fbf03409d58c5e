/*
 * Holds a file's three size variants s, m and l, each with url, height and width.
 */
package com.selvoro.draftjssdk.datatypeslocal

data class DraftFile(val sizes: DraftFileSizes) {

    data class DraftFileSizes(val s: DraftFileSize, val m: DraftFileSize, val l: DraftFileSize) {

        data class DraftFileSize(val url: String, val height: Int, val width: Int)

    }

}
