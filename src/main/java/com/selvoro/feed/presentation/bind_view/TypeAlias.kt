/*
 * Declares the function types for video-click callbacks and url-to-Categoria lookups that binders
 * receive.
 */
package com.selvoro.feed.presentation.bind_view

import com.selvoro.feed.model.Categoria
import com.selvoro.feed.model.VideoAdData

typealias OnVideoClick = (
    videoId: String,
    idUnlock: String?,
    title: String?,
    videoAdData: VideoAdData?,
    tracked: String
) -> Unit?

typealias GetCategoria = (url: String?) -> Categoria?
