package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * One Draft block of a post body. [data] is decoded by the DraftDataSerializer registered for
 * ApiBlockData in the Json's serializers module; a block without data gets ApiBlockDataEmpty.
 */
@Serializable
data class ApiBlock(
    val key: String = "",
    val text: String = "",
    val type: String = "",
    val depth: Int = 0,
    val inlineStyleRanges: List<ApiRawInlineStyleRange> = emptyList(),
    val entityRanges: List<ApiRawEntityRange> = emptyList(),
    @Contextual
    val data: ApiBlockData = ApiBlockDataEmpty
)
