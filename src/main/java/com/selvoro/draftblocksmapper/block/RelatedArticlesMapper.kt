/*
 * Turns atomic Draft.js blocks whose data type is "related-articles" into RelatedArticles items
 * wrapped in LoadableItem.Success. map pairs a matching predicate with an anonymous BlockCreator,
 * delegates to BaseBlockMapper.mapToBlocks and returns its list as is. Inside the creator, the API
 * article list is converted by apiDataToBlockData. That function gives every article the same
 * block style the creator was handed.
 */
package com.selvoro.draftblocksmapper.block

import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataRelatedArticles
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.RelatedArticles
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

class RelatedArticlesMapper(private val baseBlockMapper: BaseBlockMapper) : BlockMapper {

    override fun map(
        draftBlockStyle: DraftBlockStyle,
        entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>,
        blocks: List<ApiBlock>,
        url: String
    ): List<GenericItemContainer<*>> {
        // True only when the block type is "atomic" and its data.type is "related-articles".
        val condition = { block: ApiBlock ->
            block.type == TYPE_ATOMIC && block.data.type == TYPE_RELATED_ARTICLES
        }

        val blockCreator = object : BaseBlockMapper.BlockCreator {
            override fun create(
                data: ApiBlockData,
                text: String,
                depth: Int,
                inlineStyleRanges: List<InlineStyleRange>,
                entityRanges: List<EntityRange>,
                type: String,
                style: DraftBlockStyle,
                uniqueIdentifier: String,
                url: String
            ): LoadableItem<GenericItem> {
                // The condition compares only type strings, so this cast throws ClassCastException
                // if the data object belongs to another ApiBlockData subtype.
                val relatedArticlesApiData = data as ApiBlockDataRelatedArticles
                return LoadableItem.Success(
                    item = RelatedArticles(
                        data = RelatedArticles.RelatedArticlesData(
                            articles = apiDataToBlockData(relatedArticlesApiData.articles, style),
                            type = data.type
                        ),
                        text = text,
                        depth = depth,
                        inlineStyleRanges = inlineStyleRanges,
                        entityRanges = entityRanges,
                        type = type,
                        style = style,
                        uniqueIdentifier = uniqueIdentifier,
                        url = url
                    )
                )
            }
        }

        return baseBlockMapper.mapToBlocks(
            draftBlockStyle,
            entityMap,
            blocks,
            url,
            condition,
            blockCreator
        )
    }

    /**
     * Keeps the input order and size and filters nothing out. Each Article gets its link and title
     * copied and the same entityStyle set.
     */
    private fun apiDataToBlockData(
        articles: List<ApiBlockDataRelatedArticles.RelatedArticlesArticle>,
        entityStyle: DraftBlockStyle
    ): List<RelatedArticles.Article> {
        return articles.map { article ->
            return@map RelatedArticles.Article(
                link = article.link,
                title = article.title,
                style = entityStyle
            )
        }
    }

    companion object {
        private const val TYPE_ATOMIC = "atomic"
        private const val TYPE_RELATED_ARTICLES = "related-articles"
    }

}
