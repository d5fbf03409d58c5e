/*
 * Serializable singleton block payload with no fields, only a fixed type.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

@Serializable
object ApiBlockDataEmpty : ApiBlockData {
    override val type = "empty-data-block"
}
