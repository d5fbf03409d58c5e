/*
 * Lazy list item that renders the playlist header and takes no parameters.
 */
package com.selvoro.videocontent.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selvoro.videocontent.component.playlist.VideoPlaylistHeader

@Composable
internal fun LazyItemScope.VideoContentStickyHeader() {
    VideoPlaylistHeader()
}
