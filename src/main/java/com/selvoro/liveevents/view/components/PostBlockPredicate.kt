/*
 * Tests whether a block has content: true when its text is non-null and non-empty, or its data is
 * not BlockDataEmpty.
 */
package com.selvoro.liveevents.view.components

import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.BlockEntity
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.BlockDataEmpty

private object PostBlockPredicate : (BlockEntity) -> Boolean {
    override fun invoke(block: BlockEntity): Boolean =
        block.text.isNullOrEmpty().not() || block.data !is BlockDataEmpty
}
