/*
 * Supplies two preview posts whose bodies hold the same nine blocks from BlockEntitySampleFactory:
 * a heading, a styled paragraph, a blockquote, a photo, two bulleted items and three numbered
 * items. Post order and block order follow the order of the listOf and sequenceOf calls.
 */
package com.selvoro.liveevents.samplepreview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.selvoro.liveevents.model.Post
import com.selvoro.portfoliokmmlib.coverage.domain.entity.posts.BodyEntity

/**
 * Yields the post with `isKeypoint` false first and the one with true second.
 */
internal class PostTypeSamplePreview : PreviewParameterProvider<Post> {
    /**
     * The getter builds new block entities and a new sequence on every read, so no sample state
     * carries over between reads; within one read, both posts point at the same list object.
     */
    override val values: Sequence<Post>
        get() {
            // Both sample posts share the same block list
            val blocks = listOf(
                BlockEntitySampleFactory.make("header-two"),
                BlockEntitySampleFactory.make("unstyled"),
                BlockEntitySampleFactory.make("blockquote"),
                BlockEntitySampleFactory.make("atomic"),
                BlockEntitySampleFactory.make("unordered-list-item"),
                BlockEntitySampleFactory.make("unordered-list-item"),
                BlockEntitySampleFactory.make("ordered-list-item"),
                BlockEntitySampleFactory.make("ordered-list-item"),
                BlockEntitySampleFactory.make("ordered-list-item")
            )
            // The two posts differ only in `isKeypoint`. Their ids, live, origin and title are
            // empty and both carry the same timestamps.
            return sequenceOf(
                Post(
                    id = "",
                    liveId = "",
                    origin = "",
                    created = "2024-01-22T17:54:31.953Z",
                    modified = "2024-01-22T17:54:31.953Z",
                    title = "",
                    isKeypoint = false,
                    postTypes = listOf(),
                    body = BodyEntity(
                        blocks = blocks
                    )
                ),
                Post(
                    id = "",
                    liveId = "",
                    origin = "",
                    created = "2024-01-22T17:54:31.953Z",
                    modified = "2024-01-22T17:54:31.953Z",
                    title = "",
                    isKeypoint = true,
                    postTypes = listOf(),
                    body = BodyEntity(
                        blocks = blocks
                    )
                )
            )
        }
}
