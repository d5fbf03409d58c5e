/*
 * Contract for turning a post's blocks, together with its entity map, style and url, into
 * positioned item containers.
 */
package com.selvoro.draftblocksmapper.block

import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

interface BlockMapper {
  fun map(
    draftBlockStyle: DraftBlockStyle,
    entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>,
    blocks: List<ApiBlock>,
    url: String
  ): List<GenericItemContainer<*>>
}
