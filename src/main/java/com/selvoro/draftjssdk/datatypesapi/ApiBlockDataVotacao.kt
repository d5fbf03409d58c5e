/*
 * Serializable poll block data with a title, URL and type; its image may be absent from input and
 * then defaults to null.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiBlockDataVotacao(
    val pollTitle: String,
    val pollUrl: String,
    val pollImage: ApiRawFile? = null,
    override val type: String
) : ApiBlockData
