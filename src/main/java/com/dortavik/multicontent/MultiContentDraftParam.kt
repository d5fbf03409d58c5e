/*
 * Sealed set of configuration values, each pairing a mapper, serializer or binder with what it
 * applies to.
 */
package com.dortavik.multicontent

import com.selvoro.draftblocksmapper.block.BlockMapper
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.draftadapter.GenericBinder
import com.selvoro.draftjssdk.draftmapper.Mapper
import kotlinx.serialization.KSerializer

sealed class MultiContentDraftParam {

    /**
     * Pairs a Mapper with an integer position.
     */
    class GenericMapper(
        val mapper: Mapper,
        val position: Int
    ) : MultiContentDraftParam()

    open class DraftMapper(val mapper: BlockMapper) : MultiContentDraftParam()

    /**
     * The inherited mapper is toMapper, and fromMapper names the BlockMapper class it is paired
     * with. Because this is a DraftMapper, it also matches is-DraftMapper checks.
     */
    class OverrideDraftMapper(
        val fromMapper: Class<out BlockMapper>,
        toMapper: BlockMapper
    ) : DraftMapper(toMapper)

    class AtomicSerializationInfo(
        val type: String,
        val serializer: KSerializer<out ApiBlockData>
    ) : MultiContentDraftParam()

    class Binder(
        val binder: GenericBinder,
        val clazz: Class<out GenericItem>
    ) : MultiContentDraftParam()
}
