package com.selvoro.videocontent.screen

/**
 * `contentType` for the playlist's indexed items. The item is looked up, but every item gets a
 * null content type.
 */
internal class BodyItemsContentType(
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The lookup still throws for an index outside items, though the result is dropped.
        items[index]
        return null
    }
}
