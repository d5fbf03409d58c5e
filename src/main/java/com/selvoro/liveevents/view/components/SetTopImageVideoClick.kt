/*
 * Click handler that reads the video identifier from its block and passes it to onPlayClick.
 */
package com.selvoro.liveevents.view.components

import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.BlockDataEntity
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.BlockDataVideo

private class SetTopImageVideoClick(
    private val onPlayClick: (Long) -> Unit,
    private val block: BlockDataEntity
) : () -> Unit {
    override fun invoke() {
        // The block must be a BlockDataVideo; otherwise the cast throws ClassCastException.
        onPlayClick.invoke((block as BlockDataVideo).identifier)
    }
}
