/*
 * Models a playlist block whose PlaylistData payload carries a read-only thumbnail, size and url.
 * That url is kept separately from the block-level url.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import androidx.annotation.Keep
import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

/**
 * Unlike OrderedListItem and Partners, this is a plain class, so equals and hashCode fall back to
 * object identity. No copy or component functions are generated for it.
 */
@Keep
class Playlist(override val data: PlaylistData,
               override val text: String,
               override val depth: Int,
               override val inlineStyleRanges: List<InlineStyleRange>,
               override val entityRanges: List<EntityRange>,
               override val type: String,
               override val style: DraftBlockStyle,
               override val uniqueIdentifier: String,
               override val url: String) : DraftBlock {
  @Keep
  data class PlaylistData(override val type: String,
                          val thumbnail: String,
                          val size: String,
                          val url: String) : DraftBlockData {

  }
}
