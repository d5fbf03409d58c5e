/*
 * Block type strings of a post body and their lookup from raw strings.
 */
package com.selvoro.liveevents.model

enum class BlockType(val value: String) {
    BlockQuote(value = "blockquote"),
    HeaderTwo(value = "header-two"),
    UnorderedListItem(value = "unordered-list-item"),
    OrderedListItem(value ="ordered-list-item"),
    Atomic(value = "atomic"),
    Unknown(value = "unknown");

    companion object {
        /**
         * A null or unrecognised string, and "unknown" itself, all fall through to Unknown.
         */
        operator fun get(value: String?) =
            when (value) {
                "blockquote" -> BlockQuote
                "header-two" -> HeaderTwo
                "ordered-list-item" -> OrderedListItem
                "unordered-list-item" -> UnorderedListItem
                "atomic" -> Atomic
                else -> Unknown
            }
    }
}
