/*
 * Builds one sample Post for previews, such as the initial state of MultiContentViewModelPreview.
 * Its body holds a single block of type atomic carrying card-offer data: a title, an image with
 * all fields null, three bullet benefits without emoji and two links with no url. The metadata, id
 * and index fields of the block are null. The JvmName annotation compiles this top-level property
 * into a JVM class named MultiContentViewModelPreviewKt instead of PreviewPostKt.
 */
@file:JvmName("MultiContentViewModelPreviewKt")

package com.dortavik.multicontent.v2.presentation.preview

import com.dortavik.multicontent.v2.data.entity.Block
import com.dortavik.multicontent.v2.data.entity.BlockData
import com.dortavik.multicontent.v2.data.entity.DataBulletText
import com.dortavik.multicontent.v2.data.entity.DataImage
import com.dortavik.multicontent.v2.data.entity.DataLinks
import com.dortavik.multicontent.v2.data.model.Post

/**
 * A top-level val is initialized once with its file class, so every reader shares this same
 * instance. The two normalized timestamps use the fractional-seconds form that
 * TimeUtil.setTimeZone tries first.
 */
val previewPost: Post =
    Post(
        title = "Este é um título de post do MultiContent",
        subtitle = "Este é um subtitulo de post do MultiContent",
        authorName = "Rafael Lima",
        authorDescription = "Rafael Lima é desenvolvedor Android",
        url = "url",
        isExternalUrl = true,
        location = "Recife",
        publishedIn = "g1",
        normalizedAccessedOn = "2024-03-15T10:00:30.387Z",
        normalizedModified = "2024-03-15T10:00:31.345Z",
        body = listOf(
            Block(
                data = BlockData.CardOfferBlockData(
                    null,
                    title = "Este é um card offer",
                    null,
                    backgroundImage = DataImage(
                        name = null,
                        url = null,
                        description = null
                    ),
                    benefits = listOf(
                        DataBulletText(
                            emoji = null,
                            text = "Bullet text 1"
                        ),
                        DataBulletText(
                            emoji = null,
                            text = "Bullet text 2"
                        ),
                        DataBulletText(
                            emoji = null,
                            text = "Bullet text 3"
                        )
                    ),
                    links = listOf(
                        DataLinks(
                            url = null,
                            text = "Link 1",
                            size = null,
                            altRendition = false
                        ),
                        DataLinks(
                            url = null,
                            text = "Link 2",
                            size = null,
                            altRendition = false
                        )
                    )
                ),
                metadata = null,
                id = null,
                bodyIndex = null,
                totalChar = null,
                totalLength = null,
                type = "atomic"
            )
        ),
        references = emptyMap()
    )
