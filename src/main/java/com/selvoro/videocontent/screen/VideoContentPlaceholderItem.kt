/*
 * Renders one lazy list row as a playlist item placeholder, the same row for any index.
 */
package com.selvoro.videocontent.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selvoro.videocontent.component.playlist.VideoPlaylistItemPlaceholder

@Composable
internal fun LazyItemScope.VideoContentPlaceholderItem(index: Int) {
    VideoPlaylistItemPlaceholder()
}
