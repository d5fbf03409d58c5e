package com.selvoro.liveevents.samplepreview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.selvoro.liveevents.model.Post
import com.selvoro.portfoliokmmlib.coverage.domain.entity.posts.BodyEntity

internal class PostTypeSamplePreview : PreviewParameterProvider<Post> {
    /**
     * The getter rebuilds the blocks and posts on every read of `values`.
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
            // The two posts differ only in `isSecondary`. Their ids, author, title and publisher
            // are empty and both carry the same timestamps.
            return sequenceOf(
                Post(
                    content = BodyEntity(
                        blocks = blocks
                    ),
                    id = "",
                    authorId = "",
                    title = "",
                    createdAt = "2024-01-22T17:54:31.953Z",
                    publishedAt = "2024-01-22T17:54:31.953Z",
                    publishedBy = "",
                    isSecondary = false,
                    statusLabels = listOf()
                ),
                Post(
                    content = BodyEntity(
                        blocks = blocks
                    ),
                    id = "",
                    authorId = "",
                    title = "",
                    createdAt = "2024-01-22T17:54:31.953Z",
                    publishedAt = "2024-01-22T17:54:31.953Z",
                    publishedBy = "",
                    isSecondary = true,
                    statusLabels = listOf()
                )
            )
        }
}
