/*
 * Models a draft block listing related articles: the block's shared fields are overrides from
 * DraftBlock, while its data holds the article entries.
 */
package com.selvoro.draftjssdk.datatypeslocal.block

import com.selvoro.draftjssdk.datatypeslocal.DraftBlock
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange

/**
 * Typing data as RelatedArticlesData lets code holding this class read articles without a cast.
 */
data class RelatedArticles(
    override val data: RelatedArticlesData,
    override val text: String,
    override val depth: Int,
    override val inlineStyleRanges: List<InlineStyleRange>,
    override val entityRanges: List<EntityRange>,
    override val type: String,
    override val style: DraftBlockStyle,
    override val uniqueIdentifier: String,
    override val url: String
) : DraftBlock {

    data class RelatedArticlesData(
        val articles: List<Article>,
        override val type: String
    ) : DraftBlockData

    /**
     * Each entry carries its own style, separate from the enclosing block's style.
     */
    data class Article(
        val link: String,
        val title: String,
        val style: DraftBlockStyle
    )
}
