/*
 * Quote block data for kotlinx serialization; a missing author decodes as null.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiBlockDataQuotePlugin(
    val caption: String,
    val author: String? = null,
    override val type: String,
) : ApiBlockData
