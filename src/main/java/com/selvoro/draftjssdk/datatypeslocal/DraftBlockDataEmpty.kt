/*
 * Singleton block data with a fixed type string and no other fields.
 */
package com.selvoro.draftjssdk.datatypeslocal

object DraftBlockDataEmpty : DraftBlockData {
    override val type: String = "empty-data-block"
}
