/*
 * Extension functions that decide how much of a post's body is shown collapsed and that pull the
 * first photo or video out of a post. Both collapsing functions first drop blocks that have no
 * text and empty data. getNotExpandedBlocksOrnNull relies on blocksQnt for the count, so a cut
 * never splits a run of list items. mapPost hands the media data to one callback and, through
 * removeFirstAtomicImageOrThumb, the post without that block to the other.
 */
package com.selvoro.liveevents.extension

import com.selvoro.liveevents.model.BlockType
import com.selvoro.liveevents.model.Post
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.BlockDataEmpty
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.BlockDataEntity
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.BlockDataPhoto
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.BlockDataVideo

/**
 * Returns how many blocks to show collapsed. If the cut ends on a list item and more blocks
 * follow, the count grows to cover that list type. E.g. blocksQnt 3, blocks [p, p, ul, ul, ul, p]:
 * 2 + 3 ul = 5.
 */
fun Post.blocksQnt(blocksQnt: Int): Int {
    val unorderedListType = BlockType.UnorderedListItem.value
    val orderedListType = BlockType.OrderedListItem.value
    val postBlocks = this.body.blocks
    // Blocks with no text and BlockDataEmpty data are ignored, so they never use up a slot in the
    // count.
    val filteredBlocks = postBlocks.filterNot { it.text.isNullOrEmpty() && it.data is BlockDataEmpty }
    val lastBlocks = filteredBlocks.take(blocksQnt)
    val lastBlockType = lastBlocks.lastOrNull()?.type
    val endWithList = lastBlockType == unorderedListType || lastBlockType == orderedListType
    // If the filtered list has at most blocksQnt blocks, blocksQnt comes back unchanged, even when
    // it is larger than the list.
    return if (!endWithList || filteredBlocks.size <= blocksQnt) { blocksQnt }
    else {
        var end = lastBlocks.size
        // The run is extended only while blocks match the exact list type the cut ended on, so an
        // ordered list that follows an unordered one stops the count.
        while (end < filteredBlocks.size && filteredBlocks[end].type == lastBlockType) end++
        end
    }
}

fun Post.getNotExpandedBlocksOrnNull(blocksQnt: Int): Post? {
    val numberOfBlocks = blocksQnt(blocksQnt)
    val filteredBlocks = body.blocks.filterNot { it.text.isNullOrEmpty() && it.data is BlockDataEmpty }
    // Returns null when the extended count already covers every filtered block, so there is
    // nothing to collapse. With [p, p, ul, ul, ul, p] and blocksQnt 3, the count is 5 and 6 > 5,
    // so a copy with 4 blocks is returned when the title is non-empty.
    return if (filteredBlocks.size > numberOfBlocks) {
        val blocksCountWithoutTitle = if (this.title.isNotEmpty()) numberOfBlocks - 1 else numberOfBlocks // A non-empty title takes one of the block slots
        copy(body = this.body.copy(blocks = filteredBlocks.take(blocksCountWithoutTitle)))
    } else null
}

fun Post.mapPost(postEntity: (Post) -> Unit, blockData: (BlockDataEntity?) -> Unit) {
    val blocks = this.body.blocks.toMutableList()
    val imageOrVideo = blocks.firstOrNull { it.data is BlockDataVideo || it.data is BlockDataPhoto }
    blockData(imageOrVideo?.data)
    // Looks the block up again by data equality, which gives the first block whose data equals the
    // chosen media.
    val entityData = blocks.firstOrNull { it.data == imageOrVideo?.data }
    postEntity(removeFirstAtomicImageOrThumb(entityData?.data))
}

fun Post.removeFirstAtomicImageOrThumb(block: BlockDataEntity? = null): Post {
    val blocks = this.body.blocks.toMutableList()
    // Matches by equals on the data, so only the first equal block is removed.
    val blockToRemove = blocks.firstOrNull { it.data == block }
    if (blockToRemove != null) {
        blocks.remove(blockToRemove)
    }
    // Returns the same instance when nothing matched, and a copy otherwise.
    return if (blockToRemove != null) this.copy(body = this.body.copy(blocks = blocks)) else this
}
