/*
 * Module-internal counterpart of BlockMapper whose map also takes an optional EntityInfoMove,
 * matching the BlockCreatorConfront overload of BaseBlockMapper.mapToBlocks.
 */
package com.selvoro.draftblocksmapper.block

import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityInfoMove
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

internal interface BlockMapperConfront {
    fun map(
            draftBlockStyle: DraftBlockStyle,
            entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>,
            blocks: List<ApiBlock>,
            url: String,
            entityInfoMove: EntityInfoMove?
    ): List<GenericItemContainer<*>>
}
