/*
 * Maps atomic blocks whose data type is "multicontent-podcast" into PodcastBackstage items that
 * carry the full player details. BaseBlockMapper.mapToBlocks receives the blocks together with a
 * predicate and a BlockCreator. The creator casts the data to ApiBlockDataMultiContentPodcast and
 * copies the platform plus ten playerParameters values into PodcastBackstageData, then wraps the
 * item in LoadableItem.Success. PodcastMapper uses the same predicate, so the two mappers accept
 * the same blocks and differ only in how much of the data they keep.
 */
package com.selvoro.draftblocksmapper.block

import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockData
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataMultiContentPodcast
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyDataEntity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyle
import com.selvoro.draftjssdk.datatypeslocal.EntityRange
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.InlineStyleRange
import com.selvoro.draftjssdk.datatypeslocal.LoadableItem
import com.selvoro.draftjssdk.datatypeslocal.block.PodcastBackstage
import com.selvoro.draftjssdk.draftmapper.GenericItemContainer

class PodcastBackstageMapper(private val baseBlockMapper: BaseBlockMapper) :
        BlockMapper {

    override fun map(
            draftBlockStyle: DraftBlockStyle,
            entityMap: Map<Int, ApiRawPostResourceBodyDataEntity>,
            blocks: List<ApiBlock>,
            url: String
    ): List<GenericItemContainer<*>> {

        return baseBlockMapper.mapToBlocks(
                draftBlockStyle,
                entityMap,
                blocks,
                url,
                { block -> block.type == "atomic" && block.data.type == "multicontent-podcast" },
                object : BaseBlockMapper.BlockCreator {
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

                        // The cast is unchecked, so data of another subtype throws
                        // ClassCastException rather than yielding a failure LoadableItem.
                        val apiBlockData = data as ApiBlockDataMultiContentPodcast

                        // The arguments are positional, so their order must follow the
                        // PodcastBackstageData constructor. The platform comes first, then the
                        // playerParameters values from audioURL through sgrUrl, and the creator's
                        // type parameter comes last. Every player value is read through
                        // podcast.playerParameters, so reordering or adding a field means keeping
                        // this sequence aligned with the constructor.
                        val podcastBackstage = PodcastBackstage(
                                PodcastBackstage.PodcastBackstageData(
                                        apiBlockData.podcast.platform,
                                        apiBlockData.podcast.playerParameters.audioURL,
                                        apiBlockData.podcast.playerParameters.episodeTitle,
                                        apiBlockData.podcast.playerParameters.podcastTitle,
                                        apiBlockData.podcast.playerParameters.shareUrl,
                                        apiBlockData.podcast.playerParameters.author,
                                        apiBlockData.podcast.playerParameters.publishedAt,
                                        apiBlockData.podcast.playerParameters.duration,
                                        apiBlockData.podcast.playerParameters.artworkURL,
                                        apiBlockData.podcast.playerParameters.productColor,
                                        apiBlockData.podcast.playerParameters.sgrUrl,
                                        type
                                ),
                                text,
                                depth,
                                inlineStyleRanges,
                                entityRanges,
                                type,
                                style,
                                uniqueIdentifier,
                                url
                        )

                        // Success is returned for every block that reaches this creator, and no
                        // path here produces another LoadableItem state.
                        return LoadableItem.Success(podcastBackstage)
                    }

                })
    }
}
