/*
 * Describes one block with identifier and url: its text, inline style and entity ranges, data,
 * style and depth.
 */
package com.selvoro.draftjssdk.datatypeslocal

interface DraftBlock : GenericItem, HasUrl {
    val type: String
    val text: String
    val inlineStyleRanges: List<InlineStyleRange>
    val entityRanges: List<EntityRange>
    val data: DraftBlockData
    val style: DraftBlockStyle
    val depth: Int
}
