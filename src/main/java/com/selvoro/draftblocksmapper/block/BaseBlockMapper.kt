/*
 * Turns API blocks into positioned item containers, with the construction of each block left to a
 * creator supplied by the caller. Each mapToBlocks overload filters the blocks, maps their
 * inline-style and entity ranges through the injected mappers, and passes the results to the
 * creator. The Confront overload also forwards an EntityInfoMove. Exceptions are logged and turned
 * into error items, so one failing block does not stop the rest of the list.
 */
package com.selvoro.draftblocksmapper.block

import android.util.Log
import com.selvoro.draftblocksmapper.EntityRangesMapper
import com.selvoro.draftblocksmapper.InlineStyleRangesMapper
import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityInfoMove
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.HasUrl
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.draftmapper.ContainerPosition
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer
import java.util.UUID

/**
 * The identifier prefix is fixed per instance, so the same block key gives the same identifier on
 * every call to one mapper, while each instance built with the default gets a fresh random prefix.
 */
class BaseBlockMapper(
  private val inlineStyleRangesMapper: InlineStyleRangesMapper,
  private val entityRangesMapper: EntityRangesMapper,
  private val baseUniqueIdentifier: String = UUID.randomUUID().toString()
) {

  fun mapToBlocks(
    draftBlockStyle: DraftBlockStyle,
    entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>,
    blocks: List<ApiBlock>,
    url: String,
    blockFilter: (ApiBlock) -> Boolean,
    blockCreator: BlockCreator
  ): List<GenericItemContainer<*>> {
    // Indexes come from the unfiltered list, so gaps remain: for blocks [unstyled, blockquote,
    // blockquote] with a blockquote filter, the containers get positions 1 and 2. Rejected blocks
    // yield null and are dropped.
    return blocks
        .mapIndexedNotNull { index, block ->
          if (blockFilter(block)) {
            // Plain concatenation: prefix "p" and key "k1" give "pk1".
            val uniqueIdentifier = baseUniqueIdentifier + block.key
            // Range mapping runs inside the try, so a throw from either range mapper also becomes
            // an error item, not only a throw from the creator.
            val item = try {
              blockCreator.create(block.data,
                  block.text,
                  block.depth,
                  inlineStyleRangesMapper.map(block.inlineStyleRanges),
                  entityRangesMapper.map(block.entityRanges, entityMap),
                  block.type,
                  draftBlockStyle,
                  uniqueIdentifier,
                  url)
            } catch (e: Exception) {
              // Only Exception subclasses are caught here; other Throwables propagate out of the
              // whole mapping.
              Log.e("tag", "errr", e)
              // The error wraps an anonymous item that carries just the identifier and url, so a
              // failed block still holds its position and identity.
              LoadableItem.Error(object : GenericItem, HasUrl {
                override val uniqueIdentifier = uniqueIdentifier
                override val url = url
              }, e)
            }

            GenericItemContainer(item, ContainerPosition(index))
          } else null
        }
  }

  /**
   * Same flow as the overload above, except that it uses BlockCreatorConfront and hands the
   * possibly null entityInfoMove unchanged to every created block.
   */
  fun mapToBlocks(
          draftBlockStyle: DraftBlockStyle,
          entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>,
          blocks: List<ApiBlock>,
          url: String,
          blockFilter: (ApiBlock) -> Boolean,
          blockCreatorConfront: BlockCreatorConfront,
          entityInfoMove: EntityInfoMove?
  ): List<GenericItemContainer<*>> {
    return blocks
            .mapIndexedNotNull { index, block ->
              if (blockFilter(block)) {
                val uniqueIdentifier = baseUniqueIdentifier + block.key
                val item = try {
                  blockCreatorConfront.create(
                          block.data,
                          block.text,
                          block.depth,
                          inlineStyleRangesMapper.map(block.inlineStyleRanges),
                          entityRangesMapper.map(block.entityRanges, entityMap),
                          block.type,
                          draftBlockStyle,
                          uniqueIdentifier,
                          url,
                          entityInfoMove
                  )
                } catch (e: Exception) {
                  Log.e("tag", "errr", e)
                  LoadableItem.Error(object : GenericItem, HasUrl {
                    override val uniqueIdentifier = uniqueIdentifier
                    override val url = url
                  }, e)
                }

                GenericItemContainer(item, ContainerPosition(index))
              } else null
            }
  }

  /**
   * Builds one item from a block's already-mapped fields; it may throw, since mapToBlocks turns
   * exceptions into error items.
   */
  @SuppressWarnings("LongParameterList")
  interface BlockCreator {
      fun create(data: ApiBlockData,
                 text: String,
                 depth: Int,
                 inlineStyleRanges: List<InlineStyleRange>,
                 entityRanges: List<EntityRange>,
                 type: String,
                 style: DraftBlockStyle,
                 uniqueIdentifier: String,
                 url: String): LoadableItem<GenericItem>
    }

  @SuppressWarnings("LongParameterList")
  interface BlockCreatorConfront {
    fun create(data: ApiBlockData,
               text: String,
               depth: Int,
               inlineStyleRanges: List<InlineStyleRange>,
               entityRanges: List<EntityRange>,
               type: String,
               style: DraftBlockStyle,
               uniqueIdentifier: String,
               url: String,
               entityInfoMove: EntityInfoMove?): LoadableItem<GenericItem>
  }
}
