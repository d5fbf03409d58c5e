/*
 * Gathers block type strings: atomic, blockquote, unordered list items, unstyled text and
 * second-level headers.
 */
package com.dortavik.multicontent.v2.data.entity

object BlockType {
    const val ATOMIC = "atomic"
    const val BLOCKQUOTE = "blockquote"
    const val UNORDEREDLISTITEM = "unordered-list-item"
    const val UNSTYLED = "unstyled"
    const val HEADERTWO = "header-two"
}
