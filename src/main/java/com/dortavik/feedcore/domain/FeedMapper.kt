package com.dortavik.feedcore.domain

import com.selvoro.shortvideos.ui.rail.RecirculationCard
import com.dortavik.analytics.AnalyticsProvider
import com.dortavik.feedcore.data.entity.DataEntity
import com.dortavik.feedcore.data.entity.DataLayer
import com.dortavik.feedcore.data.entity.ContentType
import com.dortavik.feedcore.data.entity.FeedResponse
import com.dortavik.feedcore.data.entity.Header
import com.dortavik.feedcore.data.entity.Item
import com.dortavik.feedcore.data.entity.PlaylistType
import com.dortavik.feedcore.data.entity.TokyoMedalBoard
import com.dortavik.feedcore.data.entity.TrendNews
import com.dortavik.feedcore.data.entity.VideoEntity
import com.dortavik.feedcore.data.entity.postagrupadormateria.PostAgrupadorMateriaDTO
import com.dortavik.feedcore.data.entity.postagrupadormateria.PostAgrupadorMateriaItemDTO
import com.dortavik.feedcore.data.entity.postagrupadorvideo.PostAgrupadorVideoDTO
import com.dortavik.feedcore.data.entity.postagrupadorvideo.PostAgrupadorVideoItemDTO
import com.dortavik.feedcore.data.entity.postwebstories.PostWebStoriesDTO
import com.dortavik.feedcore.data.entity.postwebstories.PostWebStoriesPostsItemDTO
import com.dortavik.feedcore.domain.model.AdData
import com.dortavik.feedcore.domain.model.CommercialDomain
import com.dortavik.feedcore.domain.model.CustomPost
import com.dortavik.feedcore.domain.model.MedalBoardDomain
import com.dortavik.feedcore.domain.model.MedalItems
import com.dortavik.feedcore.domain.model.Post
import com.dortavik.feedcore.domain.model.PostAdBanner
import com.dortavik.feedcore.domain.model.PostAdSpecial
import com.dortavik.feedcore.domain.model.PostAgregado
import com.dortavik.feedcore.domain.model.PostBasico
import com.dortavik.feedcore.domain.model.PostCobertura
import com.dortavik.feedcore.domain.model.PostDomain
import com.dortavik.feedcore.domain.model.PostEspecialPublicitario
import com.dortavik.feedcore.domain.model.PostEventosEsportivos
import com.dortavik.feedcore.domain.model.PostPlaylist
import com.dortavik.feedcore.domain.model.PostShortz
import com.dortavik.feedcore.domain.model.PostStoryAmp
import com.dortavik.feedcore.domain.model.PostTrendAggregate
import com.dortavik.feedcore.domain.model.PostTrendsDomain
import com.dortavik.feedcore.domain.model.PostVideo
import com.dortavik.feedcore.domain.model.PreFeed
import com.dortavik.feedcore.domain.model.StyledDomain
import com.dortavik.feedcore.domain.model.Video
import com.dortavik.feedcore.domain.model.postagrupador.PostAgrupador
import com.dortavik.feedcore.domain.model.postagrupador.PostAgrupadorItem
import com.dortavik.feedcore.domain.model.postwebstories.PostWebStories
import com.dortavik.feedcore.domain.model.postwebstories.PostWebStoriesContent
import com.dortavik.feedcore.domain.model.postwebstories.PostWebStoriesPostsItem
import kotlinx.serialization.json.Json

/**
 * This constant is public, while the other type strings below are private to this file.
 */
const val TYPE_AD_BANNER = "ad-banner"
private const val TYPE_AD_SPECIAL = "ad-special"
private const val TYPE_PRE_FEED = "pre-feed"
private const val TYPE_POST_MATERIA = "materia"
private const val TYPE_POST_VIDEO = "video"
private const val TYPE_POST_AGRUPADOR_VIDEO = "post-agrupador-video"
private const val TYPE_POST_AGRUPADOR_VIDEO_GSHOW = "post-agrupador-video-gshow"
private const val TYPE_POST_AGRUPADOR_VIDEO_AUTOMATICO = "post-agrupador-video-automatico"
private const val TYPE_POST_AGRUPADOR_MATERIA = "post-agrupador-materia"
private const val TYPE_POST_STORY_AMP = "stories"
private const val TYPE_POST_TREND_NEWS = "post-mais-lidas"
private const val TYPE_POST_ESPECIAL_PUBLICITARIO = "especial_publicitario"
private const val TYPE_POST_PLAYLIST = "post-playlist"
private const val TYPE_WEBSTORIES = "webstories-agregador"
private const val TYPE_MEDAL_BOARD = "card-quadro-de-medalhas-tokyo2021"
private const val TYPE_SHORTZ = "post-shortz"
private const val TYPE_POST_EVENTOS_ESPORTIVOS = "eventos-esportivos"
private const val TYPE_POST_COBERTURA = "cobertura"
private const val VIDEO_SLIDE_TYPE = "video"

object FeedMapper {
    private

    var styledDomain : StyledDomain?= null
    /**
     * Read while mapping video, materia, post-playlist and both agrupador branches. It stays null
     * until a response has carried hierarchy.commercial.
     */
    private var commercialDomain: CommercialDomain? = null

    /**
     * Never returns null. A null feedResponse yields a PostDomain with null title, oferta and
     * nextPage, an empty customName and no posts added here. When customPostsList is null, every
     * item goes through the built-in type branches.
     */
    fun toDomain(feedResponse: FeedResponse?, customPostsList: List<CustomPost>? = null): PostDomain {
        val postDomain = PostDomain()

        postDomain.title = feedResponse?.resource?.title
        postDomain.oferta = feedResponse?.feed?.oferta
        postDomain.nextPage = feedResponse?.feed?.falkor?.nextPage

        // Falls back to an empty string when contentType or its customName is missing.
        postDomain.customName = feedResponse?.contentType?.customName ?: ""
        // structureTree arrives as a JSON-encoded string, so the string "[\"a\",\"b\"]" becomes
        // listOf("a", "b"). When the data layer or the string is absent, the let is skipped and
        // postDomain.structureTree keeps its initial value.
        feedResponse?.dataLayer?.structureTree?.let {
            postDomain.structureTree = try {
                Json.decodeFromString<List<String>>(
                    it
                )
            } catch (e: Exception) {
                // Any decoding failure, such as a string that is not a JSON array, gives an empty
                // list instead of propagating the exception.
                listOf()
            }
        }

        // Both header and hierarchy are required. If either is null, nothing here runs, and posts
        // from this response carry the styling and commercial data left by an earlier call.
        if (feedResponse?.header != null && feedResponse.hierarchy != null) {
            styledDomain = StyledDomain(
                styleTitle = feedResponse.hierarchy.styleApi?.title,
                editorial = feedResponse.header.editorial?.label,
                styleColor = feedResponse.hierarchy.colorsApi?.hiperlinkColor,
                productLabel = feedResponse.header.product?.label,
                productLogo = feedResponse.header.product?.logo
            )

            // commercialDomain is replaced only when a commercial block is present. A response
            // with header and hierarchy but no commercial block keeps the previous value rather
            // than clearing it.
            feedResponse.hierarchy.commercial?.apply {
                commercialDomain = CommercialDomain(
                    adAccountId, adCmsId, adCustomData, adUnit
                )
            }
        }
        // Assigned after the block above, so it holds either the fresh styling or the retained
        // one. It is null if no response has yet had both header and hierarchy.
        postDomain.styledDomain = styledDomain

        /**
         * mapping the feed posts
         */
        (feedResponse?.feed?.falkor?.items ?: arrayListOf()).forEach {
            // The custom type list is rebuilt for each item. A type found there takes precedence
            // over the built-in branches: if a custom post of type "video" was supplied, video
            // items become CustomPost with layoutResource 0 instead of PostVideo. With a null
            // customPostsList, contains yields null, which is not true, so the item falls through
            // to the when.
            val post = if (getCustomPostTypesList(customPostsList)?.contains(it?.type) == true) {
                (it?.type)?.let { customType ->
                    CustomPost(
                        customType,
                        0,
                        it as Item,
                        styledDomain?.styleColor
                    )
                }
            } else {
                it?.type?.let { itemType ->
                    when (itemType) {
                        "pre-feed" -> {
                            // pre-feed is mapped like a video post, except that it receives no
                            // commercialDomain.
                            val item = it as Item
                            PreFeed(
                                id = item.id,

                                chapeu = item.content?.chapeu?.label,
                                title = item.content?.title,
                                description = item.content?.summary,
                                imageUrl = item.content?.image?.sizes?.l?.url,
                                metadata = item.metadata,
                                url = item.content?.url,
                                video = videoMapper(item.content?.video),
                                aggregatedPosts = aggregatedPostsMapper(item.aggregatedPosts),

                                type = it.type,
                                section = item.content?.section,
                                regularItem = item.regularItem
                            )
                        }
                        "video" -> {
                            val item = it as Item
                            // commercialDomain is the value current at mapping time, which may
                            // have been stored from an earlier response.
                            PostVideo(
                                id = item.id,
                                chapeu = item.content?.chapeu?.label,
                                title = item.content?.title,
                                description = item.content?.summary,
                                imageUrl = item.content?.image?.sizes?.l?.url,
                                metadata = item.metadata,
                                url = item.content?.url,
                                video = videoMapper(item.content?.video),
                                aggregatedPosts = aggregatedPostsMapper(item.aggregatedPosts),
                                commercialDomain = commercialDomain,
                                type = it.type,
                                section = item.content?.section,
                                regularItem = item.regularItem,
                            )
                        }
                        "materia" -> {
                            val item = it  as Item
                            // pubEditorial becomes a plain flag: it is true whenever the item
                            // carries any pubEditorial object, whatever that object contains.
                            PostBasico(
                                id = item.id,
                                chapeu = item.content?.chapeu?.label,
                                title = item.content?.title,
                                description = item.content?.summary,
                                imageUrl = item.content?.image?.sizes?.l?.url,
                                metadata = item.metadata,
                                url = item.content?.url,
                                video = videoMapper(item.content?.video),
                                aggregatedPosts = aggregatedPostsMapper(item.aggregatedPosts),
                                commercialDomain = commercialDomain,
                                type = it.type,
                                section = item.content?.section,
                                regularItem = item.regularItem,
                                pubEditorial = item.pubEditorial != null
                            )
                        }
                        "cobertura" -> {
                            val item = it as Item
                            // isLive is null when the item has no cobertura block.
                            PostCobertura(
                                id = item.id,
                                chapeu = item.content?.chapeu?.label,
                                title = item.content?.title,
                                description = item.content?.summary,
                                imageUrl = item.content?.image?.sizes?.l?.url,
                                metadata = item.metadata,
                                url = item.content?.url,
                                video = videoMapper(item.content?.video),
                                aggregatedPosts = aggregatedPostsMapper(item.aggregatedPosts),
                                isLive = item.cobertura?.isLive,
                                type = it.type,
                                section = item.content?.section,
                                regularItem = item.regularItem
                            )
                        }
                        "ad-banner" -> {
                            val item = it as Item
                            // The ad data merges the item's own ad fields with response-level
                            // content type, data layer and header through dataMapper.
                            PostAdBanner(
                                id = item.id,
                                chapeu = item.content?.chapeu?.label,
                                title = item.content?.title,
                                description = item.content?.summary,
                                imageUrl = item.content?.image?.sizes?.l?.url,
                                metadata = item.metadata,
                                url = item.content?.url,
                                video = videoMapper(item.content?.video),
                                aggregatedPosts = aggregatedPostsMapper(item.aggregatedPosts),
                                data = dataMapper(
                                    item.data,
                                    feedResponse?.contentType,
                                    feedResponse?.dataLayer,
                                    feedResponse?.header
                                ),
                                type = it.type,
                                section = item.content?.section,
                                regularItem = item.regularItem
                            )
                        }
                        "ad-special" -> {
                            val item = it as Item
                            // Mapped identically to ad-banner; only the resulting class differs.
                            PostAdSpecial(
                                id = item.id,
                                chapeu = item.content?.chapeu?.label,
                                title = item.content?.title,
                                description = item.content?.summary,
                                imageUrl = item.content?.image?.sizes?.l?.url,
                                metadata = item.metadata,
                                url = item.content?.url,
                                video = videoMapper(item.content?.video),
                                aggregatedPosts = aggregatedPostsMapper(item.aggregatedPosts),
                                data = dataMapper(
                                    item.data,
                                    feedResponse?.contentType,
                                    feedResponse?.dataLayer,
                                    feedResponse?.header
                                ),
                                type = it.type,
                                section = item.content?.section,
                                regularItem = item.regularItem
                            )
                        }
                        "especial_publicitario" -> {
                            val item = it as Item
                            PostEspecialPublicitario(
                                id = item.id,
                                chapeu = item.content?.chapeu?.label,
                                title = item.content?.title,
                                description = item.content?.summary,
                                imageUrl = item.content?.image?.sizes?.l?.url,
                                metadata = item.metadata,
                                url = item.content?.url,
                                video = videoMapper(item.content?.video),
                                aggregatedPosts = aggregatedPostsMapper(item.aggregatedPosts),
                                type = it.type,
                                section = item.content?.section,
                                regularItem = item.regularItem
                            )
                        }
                        "post-playlist" -> {
                            // Playlist items deserialize to PlaylistType rather than Item, which
                            // gives access to externalData.playlist.
                            val item = it as PlaylistType
                            // A playlist without externalData.playlist.videoQuantity gets a null
                            // videoQuantity. canAddPost then drops it, even if thumbnails were
                            // found.
                            PostPlaylist(
                                id = item.id,
                                chapeu = item.content?.chapeu?.label,
                                title = item.content?.title,
                                description = item.content?.summary,
                                imageUrl = item.content?.image?.sizes?.l?.url,
                                metadata = item.metadata,
                                url = item.content?.url,
                                video = videoMapper(item.content?.video),
                                aggregatedPosts = aggregatedPostsMapper(item.aggregatedPosts),
                                videoQuantity = item.externalData?.playlist?.videoQuantity,
                                thumbnails = getThumbnails(item),
                                commercialDomain = commercialDomain,
                                type = it.type,
                                section = item.content?.section,
                                regularItem = item.regularItem
                            )
                        }

                        "stories" -> {
                            // The arguments are positional. The image comes from
                            // content.image.url, not from the l size used by the other branches.
                            val item = it as Item
                            PostStoryAmp(
                                item.id,
                                item.content?.title,
                                item.content?.image?.url,
                                item.metadata,
                                item.content?.url,
                                item.type,
                                item.content?.section,
                                item.regularItem
                            )
                        }

                        "eventos-esportivos" -> {
                            val item = it as Item
                            // When the item has no match object, every team and match field is
                            // null, and the post is still added.
                            PostEventosEsportivos(
                                id = item.id,
                                chapeu = item.content?.chapeu?.label,
                                title = item.content?.title,
                                description = item.content?.summary,
                                imageUrl = item.content?.image?.sizes?.l?.url,
                                metadata = item.metadata,
                                url = item.content?.url,
                                video = videoMapper(item.content?.video),
                                aggregatedPosts = aggregatedPostsMapper(item.aggregatedPosts),

                                homeTeamName = item.match?.homeTeam?.name,
                                homeTeamScore = item.match?.homeTeam?.score,
                                homeTeamShortName = item.match?.homeTeam?.shortName,
                                homeTeamCrest = item.match?.homeTeam?.crest,
                                homeTeamPenalties = item.match?.homeTeam?.penalties,
                                awayTeamName = item.match?.awayTeam?.name,
                                awayTeamScore = item.match?.awayTeam?.score,
                                awayTeamShortName = item.match?.awayTeam?.shortName,
                                awayTeamCrest = item.match?.awayTeam?.crest,
                                awayTeamPenalties = item.match?.awayTeam?.penalties,
                                status = item.match?.status,
                                spectators = item.match?.spectators,
                                summary = item.match?.description,
                                highlights = item.match?.highlights,
                                type = it.type,
                                section = item.content?.section,
                                regularItem = item.regularItem,
                            )
                        }

                        "post-shortz" -> {
                            val item = it as Item
                            // PostShortz takes no video, image or aggregated posts, and only the
                            // first recirculation card is used. let follows firstOrNull() without
                            // a safe call, so a RecirculationCard is always built; with no cards
                            // it holds null title, url and image, plus the fixed null and 0.
                            PostShortz(
                                id = item.id,
                                type = it.type,
                                title = item.content?.title,
                                offerID = item.content?.offerID,
                                adUnit = item.content?.adUnit,
                                adAccount = item.content?.adAccount,
                                showVideosTitle = item.content?.showVideosTitle,
                                recirculationCard =
                                item.content?.recirculationCard?.firstOrNull().let { card ->
                                    RecirculationCard(
                                        card?.title,
                                        card?.url,
                                        card?.image?.thumborUrl,
                                        null,
                                        0
                                    )
                                }
                            )
                        }

                        "post-agrupador-materia" -> {
                            // The materia group has its own DTO, whose posts list is read from
                            // content.posts.
                            val item = it as PostAgrupadorMateriaDTO
                            PostAgrupador(
                                id = item.id,
                                headerTitle = item.content?.title,
                                footerTitle = item.content?.footer?.title,
                                footerUrl = item.content?.footer?.url,
                                posts = try {
                                    agrupadorMateriaItemsMapper(item.content?.posts)
                                } catch (e: Exception) {
                                    // Any exception while mapping the group's items is reported as
                                    // an analytics event carrying the trimmed message, and the
                                    // group gets an empty list. canAddPost then rejects the group,
                                    // so one bad group is dropped instead of failing the whole
                                    // feed.
                                    AnalyticsProvider.trackEvent(
                                        "Feed",
                                        "Fatal error",
                                        "Convert post agrupador",
                                        "Error: ${e.message?.trim()}"
                                    )
                                    arrayListOf()
                                },
                                type = it.type,
                            )
                        }

                        "post-agrupador-video",
                        "post-agrupador-video-gshow",
                        "post-agrupador-video-automatico" -> {
                            // The three video group type strings share this DTO and this mapping.
                            val item = it as PostAgrupadorVideoDTO
                            // Items come from content.posts, then from extData.playlist.posts,
                            // then an empty list, and canAddPost drops an empty group. For
                            // example, null content.posts with five playlist posts yields five
                            // items.
                            val array = item.content?.posts
                                ?: item.extData?.playlist?.posts
                                ?: arrayListOf()
                            PostAgrupador(
                                id = item.id,
                                headerTitle = item.content?.title,
                                footerTitle = item.content?.footer?.title,
                                footerUrl = item.content?.footer?.url ?: item.config?.parameters?.url,
                                posts = agrupadorVideoItemsMapper(array),
                                type = it.type,
                            )
                        }

                        "webstories-agregador" -> {
                            // it and item refer to the same object, so the outer type and
                            // content.type receive the same string.
                            val item = it as PostWebStoriesDTO
                            PostWebStories(
                                id = item.id,
                                type = it.type,
                                content = PostWebStoriesContent(
                                    title = item.content?.title,
                                    type = item.type,
                                    postItems = try {
                                        // On failure the event is tracked and postItems is empty,
                                        // but the PostWebStories itself is still created.
                                        webStoriesPostItemsMapper(item.content?.postItems)
                                    } catch (e: Exception) {
                                        AnalyticsProvider.trackEvent(
                                            "Feed",
                                            "Fatal error",
                                            "Convert post agrupador",
                                            "Error: ${e.message?.trim()}"
                                        )
                                        arrayListOf()
                                    },
                                    id = item.id,
                                )
                            )
                        }

                        "post-mais-lidas" -> {
                            // The trend list is read from the TrendNews DTO's externalData.
                            val item = it as TrendNews
                            // Each trend becomes a PostTrendsDomain that shares the parent item's
                            // regularItem. A null externalData gives an empty list rather than
                            // null.
                            PostTrendAggregate(
                                type = it.type,
                                commercialDomain = commercialDomain,
                                postTrendsDomain = item.externalData?.map { trend ->
                                    PostTrendsDomain(
                                        trendTitle = trend.contentExternalData?.title,
                                        url = trend.contentExternalData?.url,
                                        section = trend.contentExternalData?.section,
                                        regularItem = item.regularItem,
                                        type = trend.type
                                    )
                                } ?: listOf()
                            )
                        }

                        "card-quadro-de-medalhas-tokyo2021" -> {
                            val item = it as TokyoMedalBoard
                            // Collected in card order. A null countryMedalBoards leaves the list
                            // empty while the board is still built.
                            val listOfitems: MutableList<MedalItems> = mutableListOf()
                            // Counts are converted with toString and missing values become "". For
                            // example, gold 3 with bronze null gives "3" and "". The arguments are
                            // positional, so their order is bound to the MedalItems constructor's
                            // parameter order.
                            item.countryMedalBoards?.forEach { medalItemsDTO ->
                                MedalItems(
                                    (medalItemsDTO.silver?.toString() ?: ""),
                                    (medalItemsDTO.gold?.toString() ?: ""),
                                    (medalItemsDTO.bronze?.toString() ?: ""),
                                    (medalItemsDTO.total?.toString() ?: ""),
                                    (medalItemsDTO.ranking?.toString() ?: ""),
                                    (medalItemsDTO.country?.name ?: ""),
                                    (medalItemsDTO.country?.flag?.svg?.url ?: ""),
                                    (medalItemsDTO.country?.code ?: ""),
                                ).apply {
                                    // The comparison ignores case, so "bra" and "Bra" are
                                    // highlighted as well.
                                    if ("BRA".equals(countryCode, true)) {
                                        shouldShowHighlight = true
                                    }
                                    // The add happens inside apply, so the highlight flag is
                                    // already set when the item enters the list.
                                    listOfitems.add(this)
                                }
                            }
                            MedalBoardDomain(
                                medalItems = listOfitems,
                                title = item.content?.title,
                                type = item.type,
                                url = item.content?.medalBoardLink
                            )
                        }

                        else -> null
                    }
                }
            }

            // Null posts are skipped and canAddPost filters the rest. Because of the safe call,
            // nothing is appended if PostDomain's posts list is null.
            post?.apply {
                if (canAddPost(this))
                    postDomain.posts?.add(this)
            }
        }
        return postDomain
    }

    /**
     * Builds ad data for ad-banner and ad-special from the item's own data plus response-level
     * values. The raw structureTree string, not the decoded list, fills the page name, and
     * contentType.name the page type.
     */
    private fun dataMapper(
        data: DataEntity?,
        contentType: ContentType?,
        dataLayer: DataLayer?,
        header: Header?
    ): AdData {
        // The editorial URL wins. The product URL is used only when the editorial block or its url
        // is null.
        val adDataUrl: String? = (header?.editorial?.url ?: header?.product?.url)

        return AdData(
            adUnit = data?.adUnit,
            adCMS = data?.adCMS,
            adAccount = data?.adAccount,
            tvgPos = data?.tvgPos,
            tvgPgName = dataLayer?.structureTree,
            tvgPgTipo = contentType?.name,
            tvgUrl = adDataUrl,
            tvgCma = data?.tvgCma,
            tvgPgStr = dataLayer?.extras,
            tvgProp = data?.tvgProp
        )
    }

    /**
     * Always returns a Video, even for null input, so every post built with it gets a non-null
     * video whose fields may all be null.
     */
    private fun videoMapper(video: VideoEntity?): Video {
        return Video(
            duration = video?.duration,
            id = video?.id,
            trademarkRaster = video?.trademarkRaster,
            videoUrl = video?.videoUrl
        )
    }

    /**
     * A null list gives an empty result. Null elements are not skipped: each becomes a
     * PostAgregado with null title and url, so the output has as many entries as the input.
     */
    private fun aggregatedPostsMapper(aggregatedPostsDTO: List<Item?>?): ArrayList<PostAgregado> {
        val aggregatedPostsDomain = arrayListOf<PostAgregado>()
        aggregatedPostsDTO?.forEach {
            aggregatedPostsDomain.add(
                PostAgregado(
                    title = it?.content?.title,
                    url = it?.content?.url
                )
            )
        }
        return aggregatedPostsDomain
    }

    /**
     * Missing strings become "", while section stays nullable. Every item receives the
     * commercialDomain current at mapping time. Exceptions raised here are caught by the caller's
     * try block.
     */
    private fun agrupadorMateriaItemsMapper(
        agrupadorMateriaPostsDTO: ArrayList<PostAgrupadorMateriaItemDTO>?
    ): ArrayList<PostAgrupadorItem> {

        val agrupadorMateriaPostsDomain = arrayListOf<PostAgrupadorItem>()
        agrupadorMateriaPostsDTO?.forEach {
            agrupadorMateriaPostsDomain.add(
                PostAgrupadorItem(
                    chapeu = it.chapeu ?: "",
                    title = it.title ?: "",
                    species = it.species ?: "",
                    url = it.url ?: "",
                    imageUrl = it.image?.sizes?.smallSize?.url ?: "",
                    commercialDomain = commercialDomain,
                    type = it.type ?: "",
                    section = it.section,
                )
            )
        }
        return agrupadorMateriaPostsDomain
    }

    /**
     * titleContent and url default to "", while image may stay null.
     */
    private fun webStoriesPostItemsMapper(
        webstoriesItemDTO: ArrayList<PostWebStoriesPostsItemDTO>?
    ): ArrayList<PostWebStoriesPostsItem> {

        val webStoriesPostsDomain = arrayListOf<PostWebStoriesPostsItem>()
        // A null input list yields an empty result.
        webstoriesItemDTO?.forEach {
            webStoriesPostsDomain.add(
                PostWebStoriesPostsItem(
                    image = it.image?.sizes?.thumbnail?.url,
                    titleContent = it.titleContent ?: "",
                    url =  it.url ?: ""
                )
            )
        }
        return webStoriesPostsDomain
    }

    /**
     * Takes a non-null list and leaves type and section to PostAgrupadorItem's defaults. Unlike
     * the materia mapper, null URL, image, chapeu and title pass through as null instead of "".
     */
    internal fun agrupadorVideoItemsMapper(
        agrupadorVideoItemDTO: ArrayList<PostAgrupadorVideoItemDTO>
    ): ArrayList<PostAgrupadorItem> {
        val agrupadorVideoPostsDomain = arrayListOf<PostAgrupadorItem>()
        agrupadorVideoItemDTO.forEach {
            agrupadorVideoPostsDomain.add(
                PostAgrupadorItem(
                    url = it.video?.url,
                    imageUrl = it.video?.image?.sizes?.small?.url,
                    chapeu = it.chapeu,
                    title = it.title,
                    videoId = it.video?.identifier,
                    commercialDomain = commercialDomain
                )
            )
        }
        return agrupadorVideoPostsDomain
    }

    /**
     * Adds one entry per playlist video, in order, with a missing thumbnail stored as "", so
     * positions line up with the videos. Without a playlist or videos, the list is empty.
     */
    private fun getThumbnails(item: PlaylistType): ArrayList<String> {
        val listOfThumbnails = ArrayList<String>()
        item.externalData?.playlist?.videos?.forEach {
            listOfThumbnails.add(it.thumbnail.orEmpty())
        }
        return listOfThumbnails
    }

    /**
     * Only null, a PostPlaylist with null videoQuantity and a PostAgrupador missing header text or
     * items are rejected. A videoQuantity of 0 passes, while a group with headerTitle "" and three
     * posts fails.
     */
    internal fun canAddPost(post: Post?): Boolean {
        // Prevent PostPlaylist with no video quantity
        post ?: return false
        if (post is PostPlaylist && post.videoQuantity == null) {
            return false
        }
        // Prevent PostAgrupador with no header or no posts
        if (post is PostAgrupador) {
            if (post.headerTitle.isNullOrEmpty() || post.posts.isNullOrEmpty())
                return false
        }
        return true
    }

    /**
     * Returns null for a null input. Order and duplicates are kept.
     */
    internal fun getCustomPostTypesList(customPostsList: List<CustomPost>?): List<String>? {
        return customPostsList?.map { it.postType }
    }
}
