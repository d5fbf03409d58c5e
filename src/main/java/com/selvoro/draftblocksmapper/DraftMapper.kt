/*
 * Turns the raw block list of a post body into positioned display items by running every
 * registered mapper over the same filtered blocks and then filling the gaps. There are two mapper
 * lists: plain BlockMapper instances, and BlockMapperConfront instances that also receive the
 * optional EntityInfoMove. Any remaining block that no mapper claimed becomes an error item
 * wrapping an UnknownBlock, unless its text is blank and it is not atomic. The nested builder
 * collects the mappers and shares one InlineStyleRangesMapper, EntityRangesMapper and
 * BaseBlockMapper among them, so it must be filled before build is called.
 */
package com.selvoro.draftblocksmapper

import com.selvoro.draftblocksmapper.block.BackstageChartMapper
import com.selvoro.draftblocksmapper.block.BackstagePhotoMapper
import com.selvoro.draftblocksmapper.block.BackstageVideoMapper
import com.selvoro.draftblocksmapper.block.BaseBlockMapper
import com.selvoro.draftblocksmapper.block.BlockMapper
import com.selvoro.draftblocksmapper.block.BlockMapperConfront
import com.selvoro.draftblocksmapper.block.BlockQuoteMapper
import com.selvoro.draftblocksmapper.block.CardOfertaMapper
import com.selvoro.draftblocksmapper.block.ComeAroundMapper
import com.selvoro.draftblocksmapper.block.DataWrapperMapper
import com.selvoro.draftblocksmapper.block.EntendaOCasoMapper
import com.selvoro.draftblocksmapper.block.FacebookPostMapper
import com.selvoro.draftblocksmapper.block.FlourishMapper
import com.selvoro.draftblocksmapper.block.HeaderTwoMapper
import com.selvoro.draftblocksmapper.block.InstagramPostMapper
import com.selvoro.draftblocksmapper.block.MiniPostMapper
import com.selvoro.draftblocksmapper.block.NovelsResumeMapper
import com.selvoro.draftblocksmapper.block.OrderedListItemMapper
import com.selvoro.draftblocksmapper.block.PartnersMapper
import com.selvoro.draftblocksmapper.block.PlaylistMapper
import com.selvoro.draftblocksmapper.block.PodcastBackstageMapper
import com.selvoro.draftblocksmapper.block.QuotePluginMapper
import com.selvoro.draftblocksmapper.block.RecipeDescriptionMapper
import com.selvoro.draftblocksmapper.block.RecipeHowToMapper
import com.selvoro.draftblocksmapper.block.RecipeIngredientsMapper
import com.selvoro.draftblocksmapper.block.RelatedArticlesMapper
import com.selvoro.draftblocksmapper.block.TablePluginMapper
import com.selvoro.draftblocksmapper.block.TrendingsMapper
import com.selvoro.draftblocksmapper.block.TwitterPostMapper
import com.selvoro.draftblocksmapper.block.UnorderedListItemMapper
import com.selvoro.draftblocksmapper.block.UnstyledMapper
import com.selvoro.draftblocksmapper.block.VotacaoMapper
import com.selvoro.draftblocksmapper.block.WebStoriesEmbedMapper
import com.selvoro.draftblocksmapper.block.YoutubeVideoMapper
import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyData
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockDataEmpty
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityInfoMove
import com.selvoro.draftjssdk.datatypeslocal.ExtrasLoader
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.EmbedContentExtras
import com.selvoro.draftjssdk.datatypeslocal.block.InstagramPost
import com.selvoro.draftjssdk.datatypeslocal.block.TwitterPost
import com.selvoro.draftjssdk.datatypeslocal.block.UnknownBlock
import com.selvoro.draftjssdk.draftmapper.ContainerPosition
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer
import com.selvoro.draftjssdk.draftmapper.Mapper
import java.util.UUID

/**
 * Holds everything one mapping run needs; the constructor is private, so instances come only from
 * DraftMapperBuilder.build, which takes blocks and entityMap from the same body data.
 */
class DraftMapper private constructor(
    private val mappers: List<BlockMapper>,
    private val mappersConfront: List<BlockMapperConfront>,
    private val draftBlockStyle: DraftBlockStyle,
    private val entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>,
    private val inlineStyleRangesMapper: InlineStyleRangesMapper,
    private val entityRangesMapper: EntityRangesMapper,
    private val blocks: List<ApiBlock>,
    private val fallbackUrl: String,
    private val entityInfoMove: EntityInfoMove?
) : Mapper {

    /**
     * Each mapper scans the whole filtered list itself and decides which blocks it handles, so
     * this method only merges their results and reports what none of them claimed.
     */
    override fun map(): List<GenericItemContainer<*>> {
        // Drops unstyled blocks with blank text and an empty data type before any mapper sees
        // them. Every mapper receives this filtered list, and the unmapped pass below walks it
        // too.
        val filteredBlocks = blocks.filterNot { block ->
            (block.type == "unstyled") && block.text.trim().isEmpty() && block.data.type == ""
        }
        // Plain mappers run in the order they were added, and each returns items only for the
        // blocks it recognises.
        val mapped = mappers.flatMap {
            it.map(
                draftBlockStyle,
                entityMap,
                filteredBlocks,
                fallbackUrl
            )
        }

        // Only addDefaultMappers fills this list, with the backstage photo, backstage video and
        // unstyled mappers, and only these receive entityInfoMove.
        val mappedConfront = mappersConfront.flatMap {
            it.map(
                draftBlockStyle,
                entityMap,
                filteredBlocks,
                fallbackUrl,
                entityInfoMove
            )
        }

        // associateBy keeps the last item for a repeated position, which does no harm here because
        // these maps are used only for membership checks.
        val mappedListByIds = mapped.associateBy { it.containerPosition.position }
        val mappedConfrontByIds = mappedConfront.associateBy { it.containerPosition.position }
        // A block counts as handled if either mapper list produced an item at its position.
        // Position is the block's index in `filteredBlocks`.
        val unmapped = filteredBlocks.mapIndexedNotNull { position, it ->
            if (!mappedListByIds.containsKey(position) &&
                !mappedConfrontByIds.containsKey(position)) {
                // An unclaimed blank block that is not atomic is dropped silently, while an atomic
                // block is reported even with empty text. For example, an unclaimed "header-three"
                // with text "  " yields null, but an unclaimed "atomic" block at index 2 with text
                // " " becomes an error at ContainerPosition(2, null).
                if (it.text.trim().isEmpty() && !(it.type == "atomic"))
                    null
                else {
                    // The id puts a random UUID before the block key, so it changes on every map
                    // call even for the same block; the Exception only marks the item as failed.
                    GenericItemContainer(
                        LoadableItem.Error(
                            UnknownBlock(
                                DraftBlockDataEmpty,
                                it.text,
                                it.depth,
                                inlineStyleRangesMapper.map(it.inlineStyleRanges),
                                entityRangesMapper.map(it.entityRanges, entityMap),
                                it.type,
                                draftBlockStyle,
                                UUID.randomUUID().toString() + it.key,
                                fallbackUrl,
                                entityInfoMove
                            ),
                            Exception("not mapped item")
                        ),
                        ContainerPosition(position, null)
                    )
                }
            } else {
                null
            }
        }

        // Items are grouped by source rather than sorted: first all plain mapper items in
        // registration order, then confront items, then unmapped errors in block order, so block
        // order can only be recovered from containerPosition. If a plain mapper and a confront
        // mapper claim the same position, both items are returned.
        return mapped + mappedConfront + unmapped
    }

    /**
     * Accumulates mappers before build; build hands these same list instances to each DraftMapper
     * without copying them, so adding or removing mappers afterwards also changes mappers already
     * built.
     */
    class DraftMapperBuilder {
        private val mappers = mutableListOf<BlockMapper>()
        private val mappersConfront = mutableListOf<BlockMapperConfront>()
        /**
         * Created lazily once per builder; baseBlockMapper, OrderedListItemMapper and every built
         * DraftMapper share these two range mappers.
         */
        private val inlineStyleRangesMapper by lazy { InlineStyleRangesMapper() }
        private val entityRangesMapper by lazy { EntityRangesMapper() }
        private val baseBlockMapper by lazy {
            BaseBlockMapper(
                inlineStyleRangesMapper,
                entityRangesMapper
            )
        }

        /**
         * Matching uses Class.isAssignableFrom, so removing a class also removes instances of its
         * subclasses; only the plain list is searched, so confront mappers stay registered.
         */
        fun removeMapper(clazz: Class<out BlockMapper>) = apply {
            mappers.removeAll { clazz.isAssignableFrom(it::class.java) }
        }

        fun addMapper(mapper: BlockMapper) = apply {
            mappers.add(mapper)
        }

        /**
         * Registers the standard mapper set in a fixed order, which fixes the order of plain items
         * in map's output; calling it twice appends a second copy of every mapper, and each copy
         * emits its own items.
         */
        fun addDefaultMappers(
            url: String,
            instagramLoader: ExtrasLoader<InstagramPost, EmbedContentExtras>,
            twitterLoader: ExtrasLoader<TwitterPost, EmbedContentExtras>
        ) = apply {
            // Each call creates a new DraftFileMapper, and only the backstage photo mapper uses
            // it.
            val draftFileMapper = DraftFileMapper()
            mappers.add(
                BackstageChartMapper(
                    baseBlockMapper
                )
            )
            mappersConfront.add(BackstagePhotoMapper(baseBlockMapper, draftFileMapper))
            mappersConfront.add(BackstageVideoMapper(baseBlockMapper))
            mappers.add(BlockQuoteMapper(baseBlockMapper))
            mappers.add(EntendaOCasoMapper(baseBlockMapper))
            mappers.add(
                InstagramPostMapper(
                    baseBlockMapper,
                    instagramLoader
                )
            )
            mappers.add(FacebookPostMapper(baseBlockMapper))
            mappers.add(DataWrapperMapper(baseBlockMapper))
            mappers.add(FlourishMapper(baseBlockMapper))
            mappers.add(PlaylistMapper(baseBlockMapper))
            mappers.add(HeaderTwoMapper(baseBlockMapper))
            // This mapper takes the two range mappers directly instead of going through
            // baseBlockMapper.
            mappers.add(OrderedListItemMapper(inlineStyleRangesMapper, entityRangesMapper))
            mappers.add(PodcastBackstageMapper(baseBlockMapper))
            mappers.add(QuotePluginMapper(baseBlockMapper))
            mappers.add(RelatedArticlesMapper(baseBlockMapper))
            mappers.add(TablePluginMapper(baseBlockMapper))
            mappers.add(TwitterPostMapper(baseBlockMapper, twitterLoader))
            mappers.add(UnorderedListItemMapper(baseBlockMapper))
            mappersConfront.add(UnstyledMapper(baseBlockMapper))
            mappers.add(VotacaoMapper(baseBlockMapper))
            mappers.add(YoutubeVideoMapper(baseBlockMapper))
            mappers.add(ComeAroundMapper(baseBlockMapper))
            mappers.add(NovelsResumeMapper(baseBlockMapper))
            mappers.add(TrendingsMapper(baseBlockMapper))
            mappers.add(RecipeHowToMapper(baseBlockMapper))
            mappers.add(RecipeIngredientsMapper(baseBlockMapper))
            mappers.add(RecipeDescriptionMapper(baseBlockMapper))
            mappers.add(MiniPostMapper(baseBlockMapper))
            mappers.add(PartnersMapper(baseBlockMapper))
            mappers.add(ReviewMapper(baseBlockMapper))
            mappers.add(WebStoriesEmbedMapper(baseBlockMapper))
            mappers.add(CardOfertaMapper(baseBlockMapper))
        }

        /**
         * bodyData supplies both the blocks and the entity map; url becomes fallbackUrl for every
         * mapper and unknown block, and entityInfoMove defaults to null.
         */
        fun build(
            bodyData: ApiRawPostResourceBodyData,
            draftBlockStyle: DraftBlockStyle,
            url: String,
            entityInfoMove: EntityInfoMove? = null
        ): DraftMapper {
            return DraftMapper(
                mappers = mappers,
                mappersConfront = mappersConfront,
                draftBlockStyle = draftBlockStyle,
                entityMap = bodyData.entityMap,
                inlineStyleRangesMapper = inlineStyleRangesMapper,
                entityRangesMapper = entityRangesMapper,
                blocks = bodyData.blocks,
                fallbackUrl = url,
                entityInfoMove = entityInfoMove
            )
        }
    }
}
