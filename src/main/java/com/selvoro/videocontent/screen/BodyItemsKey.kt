package com.selvoro.videocontent.screen

/**
 * `key` for the playlist's indexed items: passes each index together with its item to [key].
 */
internal class BodyItemsKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * An index outside items throws, and [key] must give each item a distinct key.
     */
    override fun invoke(index: Int): Any? = key(index, items[index])
}
