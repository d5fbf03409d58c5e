/*
 * Converts raw draft entity ranges into local link ranges by looking up each range's key in the
 * entity map and copying the offset, the length and the link URL.
 */
package com.selvoro.draftblocksmapper

import com.selvoro.draftjssdk.datatypesapi.ApiRawEntityRange
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.EntityLink
import com.selvoro.draftjssdk.datatypeslocal.EntityLinkData
import com.selvoro.draftjssdk.datatypeslocal.EntityRange

class EntityRangesMapper {
    fun map(
        entityRanges: List<ApiRawEntityRange>, entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>
    ): List<EntityRange> {
        return entityRanges.mapNotNull { rawRange ->
            val entity = entityMap[rawRange.key]
            // Ranges whose key is absent (a null entity) or whose entity has any other type, such
            // as "IMAGE", are dropped; the null check also lets entity be used as non-null below.
            if (entity?.type == "LINK") {
                EntityRange(
                    offset = rawRange.offset,
                    length = rawRange.length,
                    entity = EntityLink(
                        EntityLinkData(
                            url = entity.data.url
                        )
                    )
                )
            } else {
                null
            }
        }
    }
}
