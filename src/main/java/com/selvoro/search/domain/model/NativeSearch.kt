/*
 * Holds ExploreItem, a title and URL entry whose thumbnail is optional and can be reassigned.
 */
package com.selvoro.search.domain.model

class NativeSearch {
    data class ExploreItem(
        val title: String,
        val url: String,
        var thumbnail: String? = null
    )
}
