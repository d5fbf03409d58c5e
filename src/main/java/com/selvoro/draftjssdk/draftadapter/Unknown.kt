package com.selvoro.draftjssdk.draftadapter

import com.selvoro.draftjssdk.datatypeslocal.GenericItem

/**
 * urlContainer separates a block with a url from one without, using NoUrl instead of a nullable
 * String.
 */
data class Unknown(
    override val uniqueIdentifier: String,
    val urlContainer: UrlContainer
) : GenericItem {
    /**
     * Url of an [Unknown] block, if it has one.
     */
    sealed class UrlContainer {
        object NoUrl : UrlContainer()
        class Url(val url: String) : UrlContainer()
    }
}
