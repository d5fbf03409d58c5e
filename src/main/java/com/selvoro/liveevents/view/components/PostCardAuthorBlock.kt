/*
 * Composable row content that shows a share icon button only while the shared block-data reference
 * holds null. A click runs a PostCardShareClick built from this object's logger, click-event
 * factory, post, share callback and post reference, so it logs a share event and then shares that
 * post's id.
 */
package com.selvoro.liveevents.view.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.selvoro.liveevents.analytics.ClickEventContract
import com.selvoro.liveevents.analytics.UIEvent
import com.selvoro.liveevents.model.Post
import com.selvoro.liveevents.view.components.buttons.SimpleIconButton
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.data.BlockDataEntity
import kotlin.jvm.internal.Ref

private class PostCardAuthorBlock(
    private val blockData: Ref.ObjectRef<BlockDataEntity?>,
    private val eventLog: (UIEvent) -> Unit,
    private val localClickEvents: ClickEventContract,
    private val post: Post,
    private val onShareClick: (String) -> Unit,
    private val postEntity: Ref.ObjectRef<Post>,
) : @Composable (RowScope.() -> Unit) {
    @Composable
    override fun invoke(p1: RowScope) {
        // Checked each time this content composes; changing the reference alone does not
        // recompose, since Ref.ObjectRef is not Compose state.
        if (blockData.element == null) {
            SimpleIconButton(
                onClick = PostCardShareClick(eventLog, localClickEvents, post, onShareClick, postEntity)
            )
        }
    }
}
