/*
 * Serializable body pairing integer-keyed entities with an ordered list of blocks.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiRawPostResourceBodyData(
    val entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>,
    val blocks: List<ApiBlock>
)
