/*
 * Extra data attached to a block, tagged by a type string.
 */
package com.selvoro.draftjssdk.datatypeslocal

interface DraftBlockData {
    val type: String
}
