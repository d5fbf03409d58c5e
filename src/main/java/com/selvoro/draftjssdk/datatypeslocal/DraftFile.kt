package com.selvoro.draftjssdk.datatypeslocal

data class DraftFile(val sizes: DraftFileSizes) {

    /**
     * One image in three sizes; S, M and L are all required.
     */
    data class DraftFileSizes(val S: DraftFileSize, val M: DraftFileSize, val L: DraftFileSize) {

        data class DraftFileSize(val url: String, val height: Int, val width: Int)

    }

}
