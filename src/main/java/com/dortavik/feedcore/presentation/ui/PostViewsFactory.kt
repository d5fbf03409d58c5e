/*
 * Builds RecyclerView view holders for feed posts and binds post data into their views.
 * getPostViewHolder maps an integer view type either to one of the built-in holders or, for any
 * other value, to a holder inflated from a caller-supplied CustomPost layout. When no custom post
 * matches, it falls back to a basic holder. Most content holders extend PostViewHolder, whose
 * setPost fills the shared title, media, metadata, description and aggregated-post views and wires
 * click analytics before each subclass adds its own fields. Subclasses cast the incoming Post to
 * their own model type, so the view type used to create a holder must match the Post later bound
 * to it.
 */
package com.dortavik.feedcore.presentation.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.selvoro.architecture.extension.gone
import com.selvoro.architecture.extension.loadImage
import com.selvoro.architecture.extension.visible
import com.google.android.gms.ads.LoadAdError
import com.dortavik.feedcore.FeedUiEvents
import com.dortavik.feedcore.R
import com.dortavik.feedcore.core.util.AnalyticsUtil
import com.dortavik.feedcore.core.util.ConfigShortz
import com.dortavik.feedcore.domain.model.CustomPost
import com.dortavik.feedcore.domain.model.Post
import com.dortavik.feedcore.domain.model.PostAgregado
import com.dortavik.feedcore.domain.model.PostBasico
import com.dortavik.feedcore.domain.model.PostCobertura
import com.dortavik.feedcore.domain.model.PostEspecialPublicitario
import com.dortavik.feedcore.domain.model.PostEventosEsportivos
import com.dortavik.feedcore.domain.model.PostPlaylist
import com.dortavik.feedcore.domain.model.PostVideo
import com.dortavik.feedcore.domain.model.customcomponent.model.ComponentCustomImagePost
import com.dortavik.feedcore.domain.model.customcomponent.model.CustomImagePost
import com.dortavik.feedcore.presentation.ui.viewholder.BaseViewHolder
import com.dortavik.feedcore.presentation.ui.viewholder.PostAdBannerViewHolder
import com.dortavik.feedcore.presentation.ui.viewholder.PostAdSpecialViewHolder
import com.dortavik.feedcore.presentation.ui.viewholder.PostAgrupadorViewHolder
import com.dortavik.feedcore.presentation.ui.viewholder.PostMedalBoardViewHolder
import com.dortavik.feedcore.presentation.ui.viewholder.PostRecommendedViewHolder
import com.dortavik.feedcore.presentation.ui.viewholder.PostShortzViewHolder
import com.dortavik.feedcore.presentation.ui.viewholder.PostStickyBannerViewHolder
import com.dortavik.feedcore.presentation.ui.viewholder.PostStoryAmpViewHolder
import com.dortavik.feedcore.presentation.ui.viewholder.PostTrendViewHolder
import com.dortavik.feedcore.presentation.ui.viewholder.PostWebStoriesViewHolder
import com.dortavik.feedcore.presentation.ui.viewholder.PreFeedViewHolder
import com.dortavik.feedcore.presentation.widget.BadgeWidget
import com.dortavik.feedcore.presentation.widget.MediaWidget

import java.util.ArrayList
import java.util.HashMap

/**
 * Holds no instance state; every factory method, type constant and holder class is reached through
 * the companion object.
 */
class PostViewsFactory {

    /**
     * The built-in view-type codes are the positive values 1 to 18, while
     * getCustomPostItemViewType produces negative codes, so the two ranges stay apart.
     */
    companion object {
        /**
         * Each constant is a view-type code switched on in getPostViewHolder; POST_TYPE_STORIES
         * (11) has no branch of its own there and so takes the else path, like any unknown code.
         */
        const val POST_TYPE_BASICO = 1
        const val POST_TYPE_VIDEO = 2
        const val POST_TYPE_LIVE = 3
        const val POST_TYPE_EVENTOS_ESPORTIVOS = 4
        const val POST_TYPE_SPECIAL_ADVERTISING = 5
        const val POST_TYPE_AD_BANNER = 6
        const val POST_TYPE_AD_SPECIAL = 7
        const val POST_TYPE_PLAYLIST = 8
        const val PRE_FEED = 9
        const val POST_AGRUPADOR = 10
        const val POST_TYPE_STORIES = 11
        const val POST_TYPE_STORY_AMP = 12
        const val POST_TYPE_TREND_NEWS = 13
        const val POST_TYPE_MEDAL_BOARD = 14
        const val POST_TYPE_WEBSTORIES = 15
        const val POST_TYPE_RECOMMENDED_TREND_NEWS = 16
        const val POST_TYPE_SHORTZ = 17
        const val POST_TYPE_STICKY_BANNER = 18

        /**
         * Picks a holder by postType and passes each builder only the arguments it uses. The ad
         * callbacks, getPreFeed, configShortz, tenant and recommendationTitle reach only their own
         * view types, and componentCustomImagePost is narrowed to the one sub-builder for the
         * chosen type. The return type is the general RecyclerView.ViewHolder because the branches
         * yield unrelated holder classes.
         */
        fun getPostViewHolder(
            context: Context?,
            feedColor: String,
            postType: Int,
            viewGroup: ViewGroup,
            loadBanner: ((tenant: String, adUnitId: String, adTargeting: HashMap<String, String>, listener: (LoadAdError) -> Unit, successListener: (adView: View) -> Unit) -> Unit)?,
            loadNativeAd: ((tenant: String, adUnitId: String, adTargeting: HashMap<String, String>, listener: (mediaImageUrl: String, mediaImageExtensionHeight: String, mediaImageExtensionWidth: String, mediaVideoUrl: String, nativeAdPublished: () -> Unit) -> Unit, falureListener: () -> Unit) -> Unit)?,
            getPreFeed: (() -> View?)?,
            analyticsUtil: AnalyticsUtil,
            customPostsList: List<CustomPost>? = null,
            isDarkModeEnabled: Boolean,
            configShortz: ConfigShortz? = null,
            tenant: String,
            componentCustomImagePost: ComponentCustomImagePost? = null,
            recommendationTitle: String,
            createCustomRecommendationViewHolder: ((ViewGroup) -> PostViewHolder?)? = null

            ): RecyclerView.ViewHolder {
            return when (postType) {
                POST_TYPE_LIVE -> {
                    // Builds the live-coverage image customization only when the caller supplied
                    // both componentCustomImagePost and its customImagePostLive; otherwise null is
                    // passed and the holder keeps its layout defaults.
                    val componentCustomImage = componentCustomImagePost?.customImagePostLive?.build()
                    createPostCoberturaViewHolder(
                        context = context,
                        feedColor = feedColor,
                        viewGroup = viewGroup,
                        analyticsUtil = analyticsUtil,
                        isDarkModeEnabled = isDarkModeEnabled,
                        customImagePostLive = componentCustomImage
                    )
                }
                // Video posts reuse the feed_item layout that basic posts use, but bind through
                // PostVideoViewHolder, which expects a PostVideo.
                POST_TYPE_VIDEO -> {
                    val componentCustomImage = componentCustomImagePost?.customImagePostVideo?.build()
                    createPostVideoViewHolder(
                        context = context,
                        feedColor = feedColor,
                        viewGroup = viewGroup,
                        analyticsUtil = analyticsUtil,
                        isDarkModeEnabled = isDarkModeEnabled,
                        customImagePostVideo = componentCustomImage
                    )
                }
                POST_TYPE_BASICO -> {
                    val componentCustomImage = componentCustomImagePost?.customImagePostMaterial?.build()
                    createPostBasicoViewHolder(
                        context = context,
                        feedColor = feedColor,
                        viewGroup = viewGroup,
                        analyticsUtil = analyticsUtil,
                        isDarkModeEnabled = isDarkModeEnabled,
                        customImagePostMaterial = componentCustomImage)
                }
                POST_TYPE_SPECIAL_ADVERTISING -> {
                    val componentCustomImage = componentCustomImagePost?.customImagePostSpecialAdvertising?.build()
                    createPostEspecialPublicitarioViewHolder(
                        context = context,
                        feedColor = feedColor,
                        viewGroup = viewGroup,
                        analyticsUtil = analyticsUtil,
                        isDarkModeEnabled = isDarkModeEnabled,
                        customImagePostSpecialAdvertising = componentCustomImage
                    )
                }
                POST_TYPE_EVENTOS_ESPORTIVOS -> {
                    val componentCustomImage = componentCustomImagePost?.customImagePostEventosEsportivos?.build()
                    createPostEventosEsportivosViewHolder(
                        context = context,
                        feedColor = feedColor,
                        viewGroup = viewGroup,
                        analyticsUtil = analyticsUtil,
                        isDarkModeEnabled = isDarkModeEnabled,
                        customImagePostEventosEsportivos = componentCustomImage
                    )
                }
                POST_TYPE_PLAYLIST -> {
                    val componentCustomImage = componentCustomImagePost?.customImagePostPlaylist?.build()
                    createPostPlaylistViewHolder(
                        context = context,
                        feedColor = feedColor,
                        viewGroup = viewGroup,
                        analyticsUtil = analyticsUtil,
                        isDarkModeEnabled = isDarkModeEnabled,
                        customImagePostPlaylist = componentCustomImage
                    )
                }
                POST_AGRUPADOR -> {
                    val componentCustomImage = componentCustomImagePost?.customImagePostAgrupador?.build()
                    createPostAgrupadorViewHolder(
                        context = context,
                        feedColor = feedColor,
                        viewGroup = viewGroup,
                        analyticsUtil = analyticsUtil,
                        isDarkModeEnabled = isDarkModeEnabled,
                        customImagePostAgrupador = componentCustomImage
                    )
                }
                // Shortz holders get no analytics and no image customization, only the optional
                // configShortz.
                POST_TYPE_SHORTZ -> createPostShortzViewHolder(
                    context = context,
                    viewGroup = viewGroup,
                    feedColor = feedColor,
                    isDarkModeEnabled = isDarkModeEnabled,
                    configShortz = configShortz
                )
                // Native ad cards inflate the same post_type_advertising layout as
                // POST_TYPE_SPECIAL_ADVERTISING, but they are filled by the loadNativeAd callback
                // rather than by a Post's fields.
                POST_TYPE_AD_SPECIAL -> {
                    val componentCustomImage = componentCustomImagePost?.customImagePostAdSpecial?.build()
                    createAdSpecialViewHolder(
                        context = context,
                        feedColor = feedColor,
                        viewGroup = viewGroup,
                        loadNativeAd = loadNativeAd,
                        isDarkModeEnabled = isDarkModeEnabled,
                        customImagePostAdSpecial = componentCustomImage
                    )
                }
                // Banner ads get only the loadBanner callback; when it is null,
                // PostAdBannerViewHolder receives null.
                POST_TYPE_AD_BANNER -> {
                    createPostAdBannerViewHolder(
                        context = context,
                        feedColor = feedColor,
                        viewGroup = viewGroup,
                        loadBanner = loadBanner,
                        isDarkModeEnabled = isDarkModeEnabled
                    )
                }
                POST_TYPE_TREND_NEWS -> {
                    createPostTrendsViewHolder(
                        context = context,
                        viewGroup = viewGroup,
                        feedColor = feedColor,
                        analyticsUtil = analyticsUtil,
                        isDarkModeEnabled = isDarkModeEnabled
                    )
                }
                POST_TYPE_STORY_AMP -> {
                    createPostStoryAmpViewHolder(
                        context = context,
                        viewGroup = viewGroup,
                        feedColor = feedColor,
                        isDarkModeEnabled = isDarkModeEnabled
                    )
                }
                POST_TYPE_WEBSTORIES -> {
                    createPostWebStoriesViewHolder(
                        context = context,
                        feedColor = feedColor,
                        viewGroup = viewGroup,
                        isDarkModeEnabled = isDarkModeEnabled
                    )
                }
                // The pre-feed card receives getPreFeed, the only place this supplier is passed
                // on.
                PRE_FEED -> {
                    createPreFeedViewHolder(
                        context = context,
                        feedColor = feedColor,
                        viewGroup = viewGroup,
                        getPreFeed = getPreFeed,
                        isDarkModeEnabled = isDarkModeEnabled
                    )
                }
                // The sticky banner is the only built-in holder created without feedColor or
                // dark-mode information.
                POST_TYPE_STICKY_BANNER -> {
                    createPostStickyBannerViewHolder(
                        context = context,
                        viewGroup = viewGroup
                    )
                }
                POST_TYPE_MEDAL_BOARD -> {
                    createMedalBoardViewHolder(
                        analyticsUtil = analyticsUtil,
                        context = context,
                        viewGroup = viewGroup,
                        feedColor = feedColor,
                        isDarkModeEnabled = isDarkModeEnabled
                    )
                }
                // A caller-supplied recommendation factory takes priority. If that factory is
                // null, or it returns null for this parent, the default PostRecommendedViewHolder
                // is built instead.
                POST_TYPE_RECOMMENDED_TREND_NEWS -> {
                    createCustomRecommendationViewHolder?.let {
                        it.invoke(viewGroup)
                    } ?: run {
                        createPostRecommendedViewHolder(
                            context = context,
                            viewGroup = viewGroup,
                            feedColor = feedColor,
                            analyticsUtil = analyticsUtil,
                            tenant = tenant,
                            isDarkModeEnabled = isDarkModeEnabled,
                            recomendationTitle = recommendationTitle
                        )
                    }
                }
                else -> {
                    // Unknown codes are first matched against the custom post list. For example,
                    // with two custom posts, codes -1 and -2 produce custom holders, while code 11
                    // or 99 yields null and drops into the run block.
                    getCustomPostViewHolder(
                        postItemViewType = postType,
                        customPostsList = customPostsList,
                        context = context,
                        feedColor = feedColor,
                        viewGroup = viewGroup,
                        analyticsUtil = analyticsUtil,
                        isDarkModeEnabled = isDarkModeEnabled
                    ) ?: run {
                        // The fallback uses the material image customization and the private
                        // overload without a ViewGroup, so nothing is inflated from feed_item for
                        // these codes.
                        val componentCustomImage = componentCustomImagePost?.customImagePostMaterial?.build()
                        createPostBasicoViewHolder(
                            context,
                            feedColor,
                            analyticsUtil,
                            isDarkModeEnabled,
                            customImagePostMaterial = componentCustomImage
                        )
                    }
                }
            }
        }

        /**
         * Inflates post_medal_board without attaching it to the parent. RecyclerView attaches item
         * views itself, so passing true here would add the view twice.
         */
        private fun createMedalBoardViewHolder(
            analyticsUtil: AnalyticsUtil,
            context: Context?,
            viewGroup: ViewGroup,
            feedColor: String,
            isDarkModeEnabled: Boolean
        ) = LayoutInflater.from(context)
            .inflate(R.layout.post_medal_board, viewGroup, false)
            .let {
                PostMedalBoardViewHolder(context, it, feedColor, analyticsUtil, isDarkModeEnabled)
            }

        /**
         * Inflates post_trends detached from the parent and hands it to PostTrendViewHolder along
         * with colour, analytics and dark-mode settings.
         */
        private fun createPostTrendsViewHolder(
            context: Context?,
            viewGroup: ViewGroup,
            feedColor: String,
            analyticsUtil: AnalyticsUtil,
            isDarkModeEnabled: Boolean
        ) = LayoutInflater.from(context)
            .inflate(R.layout.post_trends, viewGroup, false)
            .let {
                PostTrendViewHolder(context, it, feedColor, analyticsUtil, isDarkModeEnabled)
            }



        /**
         * Forwards tenant and the recommendation title, which no other built-in holder receives,
         * to PostRecommendedViewHolder.
         */
        private fun createPostRecommendedViewHolder(
            context: Context?,
            viewGroup: ViewGroup,
            feedColor: String,
            analyticsUtil: AnalyticsUtil,
            isDarkModeEnabled: Boolean,
            tenant: String,
            recomendationTitle: String
        ) = LayoutInflater.from(context)
            .inflate(R.layout.post_recommended, viewGroup, false)
            .let {
                PostRecommendedViewHolder(
                    context,
                    it,
                    feedColor,
                    analyticsUtil,
                    isDarkModeEnabled,
                    tenant,
                    recomendationTitle
                )
            }

        /**
         * Maps a negative view type back to a custom layout. It walks the postType list in order
         * and compares each index's generated code with postItemViewType, so the position of a
         * CustomPost in customPostsList decides its code.
         */
        internal fun getCustomPostViewHolder(
            postItemViewType: Int,
            customPostsList: List<CustomPost>?,
            context: Context?,
            feedColor: String,
            viewGroup: ViewGroup,
            analyticsUtil: AnalyticsUtil,
            isDarkModeEnabled: Boolean
        ): CustomPostViewHolder? {
            // A null or empty list can never match, so the method returns null and the caller uses
            // its basic fallback.
            if (customPostsList != null && !customPostsList.isEmpty()) {
                val postListOnlyType = getCustomPostTypesList(customPostsList)
                // For index i the expected code is -(i + 1). With three custom posts,
                // postItemViewType -3 matches at i = 2, and -4 matches no index.
                for (i in postListOnlyType.indices) {
                    if (postItemViewType == getCustomPostItemViewType(i)) {
                        // Looks up the first CustomPost whose type equals the postType string held
                        // at index i. With duplicate entries, the earliest one wins.
                        val customPost =
                            customPostsList.firstOrNull { it.type == postListOnlyType[i] }
                        // Returns from inside the loop at the first matching index. When no
                        // CustomPost is found, layout id 0 is passed on to
                        // createCustomPostViewHolder.
                        return createCustomPostViewHolder(context, feedColor, viewGroup, analyticsUtil, customPost?.layoutResource ?: 0, isDarkModeEnabled)
                    }
                }
            }
            return null
        }

        /**
         * Keeps list order, and with it duplicates, so indices line up one-to-one with
         * customPostsList for the view-type arithmetic.
         */
        internal fun getCustomPostTypesList(customPostsList: List<CustomPost>): List<String> {
            return customPostsList.map { post -> post.postType }
        }

        /**
         * Inflates whatever layout id it is given into a CustomPostViewHolder. That holder relies
         * on PostViewHolder's lazy view lookups, so the layout needs the ids those lookups use for
         * the fields that get accessed.
         */
        internal fun createCustomPostViewHolder(
            context: Context?,
            feedColor: String,
            viewGroup: ViewGroup,
            analyticsUtil: AnalyticsUtil,
            customLayout: Int,
            isDarkModeEnabled: Boolean
        ) = LayoutInflater.from(context)
            .inflate(customLayout, viewGroup, false)
            .let {
                CustomPostViewHolder(context, it, feedColor, analyticsUtil, isDarkModeEnabled)
            }

        /**
         * Wraps a freshly created View that has no children, instead of an inflated layout; used
         * only by the else fallback in getPostViewHolder.
         */
        private fun createPostBasicoViewHolder(
            context: Context?,
            feedColor: String,
            analyticsUtil: AnalyticsUtil,
            isDarkModeEnabled: Boolean,
            customImagePostMaterial: CustomImagePost? = null
        ) = View(context)
            .let {
                PostBasicoViewHolder(context, it, feedColor, analyticsUtil, isDarkModeEnabled, customImagePostMaterial)
            }

        /**
         * Inflates feed_item detached from viewGroup and builds the basic holder with the optional
         * material image customization.
         */
        internal fun createPostBasicoViewHolder(
            context: Context?,
            feedColor: String,
            viewGroup: ViewGroup,
            analyticsUtil: AnalyticsUtil,
            isDarkModeEnabled: Boolean,
            customImagePostMaterial: CustomImagePost? = null
        ) = LayoutInflater.from(context)
            .inflate(R.layout.feed_item, viewGroup, false)
            .let { PostBasicoViewHolder(context, it, feedColor, analyticsUtil, isDarkModeEnabled, customImagePostMaterial) }

        /**
         * Inflates post_ad_banner and passes the nullable loadBanner callback through unchanged.
         */
        private fun createPostAdBannerViewHolder(
            context: Context?,
            feedColor: String,
            viewGroup: ViewGroup,
            loadBanner: ((tenant: String, adUnitId: String, adTargeting: HashMap<String, String>, listener: (LoadAdError) -> Unit, successListener: (adView: View) -> Unit) -> Unit)?,
            isDarkModeEnabled: Boolean
        ) = LayoutInflater.from(context)
            .inflate(R.layout.post_ad_banner, viewGroup, false)
            .let {
                PostAdBannerViewHolder(context, it, feedColor, loadBanner, isDarkModeEnabled)
            }

        /**
         * Inflates pre_feed_card; getPreFeed is passed through so the holder can obtain a
         * pre-built view.
         */
        private fun createPreFeedViewHolder(
            context: Context?,
            feedColor: String,
            viewGroup: ViewGroup,
            getPreFeed: (() -> View?)?,
            isDarkModeEnabled: Boolean
        ) = LayoutInflater.from(context)
            .inflate(R.layout.pre_feed_card, viewGroup, false)
            .let {
                PreFeedViewHolder(context, it, feedColor, getPreFeed, isDarkModeEnabled)
            }

        /**
         * The lambda's parameter names differ from those in getPostViewHolder, but the type is the
         * same, since Kotlin function types ignore parameter names.
         */
        private fun createAdSpecialViewHolder(
            context: Context?,
            feedColor: String,
            viewGroup: ViewGroup,
            loadNativeAd: ((tenant: String, adUnitId: String, adTargeting: HashMap<String, String>, listener: (mediaImageUrl: String, mediaImageExtension:String, mediaImageExtensionIsSize:String, mediaVideoUrl: String, nativeAdPublished: () -> Unit) -> Unit, falureListener: () -> Unit) -> Unit)?,
            isDarkModeEnabled: Boolean,
            customImagePostAdSpecial: CustomImagePost? = null
        ) = LayoutInflater.from(context)
            .inflate(R.layout.post_type_advertising, viewGroup, false)
            .let {
                PostAdSpecialViewHolder(context, it, feedColor, loadNativeAd, isDarkModeEnabled, customImagePostAdSpecial)
            }

        /**
         * Shares post_type_advertising with createAdSpecialViewHolder; here the content comes from
         * a PostEspecialPublicitario passed to setPost instead of from a native-ad callback.
         */
        internal fun createPostEspecialPublicitarioViewHolder(
            context: Context?,
            feedColor: String,
            viewGroup: ViewGroup,
            analyticsUtil: AnalyticsUtil,
            isDarkModeEnabled: Boolean,
            customImagePostSpecialAdvertising: CustomImagePost? = null
        ) = LayoutInflater.from(context)
            .inflate(R.layout.post_type_advertising, viewGroup, false)
            .let {
                PostEspecialPublicitarioViewHolder(context, it, feedColor, analyticsUtil, isDarkModeEnabled, customImagePostSpecialAdvertising)
            }

        /**
         * Inflates post_type_eventos_esportivos, which must contain the match, team, crest,
         * separator and versusOrPenalties ids read by PostEventosEsportivosViewHolder.
         */
        internal fun createPostEventosEsportivosViewHolder(
            context: Context?,
            feedColor: String,
            viewGroup: ViewGroup,
            analyticsUtil: AnalyticsUtil,
            isDarkModeEnabled: Boolean,
            customImagePostEventosEsportivos: CustomImagePost? = null
        ) = LayoutInflater.from(context)
            .inflate(R.layout.post_type_eventos_esportivos, viewGroup, false)
            .let {
                PostEventosEsportivosViewHolder(context, it, feedColor, analyticsUtil, isDarkModeEnabled, customImagePostEventosEsportivos)
            }

        /**
         * Inflates post_type_cobertura, whose badge_generic view is used to flag live coverage.
         */
        internal fun createPostCoberturaViewHolder(
            context: Context?,
            feedColor: String,
            viewGroup: ViewGroup,
            analyticsUtil: AnalyticsUtil,
            isDarkModeEnabled: Boolean,
            customImagePostLive: CustomImagePost? = null
        ) = LayoutInflater.from(context)
            .inflate(R.layout.post_type_cobertura, viewGroup, false)
            .let {
                PostCoberturaViewHolder(context, it, feedColor, analyticsUtil, isDarkModeEnabled, customImagePostLive)
            }

        /**
         * Uses the same feed_item layout as basic posts.
         */
        internal fun createPostVideoViewHolder(
            context: Context?,
            feedColor: String,
            viewGroup: ViewGroup,
            analyticsUtil: AnalyticsUtil,
            isDarkModeEnabled: Boolean,
            customImagePostVideo: CustomImagePost? = null
        ) = LayoutInflater.from(context)
            .inflate(R.layout.feed_item, viewGroup, false)
            .let {
                PostVideoViewHolder(context, it, feedColor, analyticsUtil, isDarkModeEnabled, customImagePostVideo)
            }

        /**
         * Inflates post_type_playlist, which must hold thumbnailMain and cardview_playlist
         * alongside the shared post views.
         */
        private fun createPostPlaylistViewHolder(
            context: Context?,
            feedColor: String,
            viewGroup: ViewGroup,
            analyticsUtil: AnalyticsUtil,
            isDarkModeEnabled: Boolean,
            customImagePostPlaylist: CustomImagePost? = null
        ) = LayoutInflater.from(context)
            .inflate(R.layout.post_type_playlist, viewGroup, false)
            .let {
                PostPlaylistViewHolder(context, it, feedColor, analyticsUtil, isDarkModeEnabled, customImagePostPlaylist)
            }

        /**
         * Inflates post_agrupador with its own image customization.
         */
        private fun createPostAgrupadorViewHolder(
            context: Context?,
            feedColor: String,
            viewGroup: ViewGroup,
            analyticsUtil: AnalyticsUtil,
            isDarkModeEnabled: Boolean,
            customImagePostAgrupador: CustomImagePost? = null
        ) = LayoutInflater.from(context)
            .inflate(R.layout.post_agrupador, viewGroup, false)
            .let {
                PostAgrupadorViewHolder(context, it, feedColor, analyticsUtil, isDarkModeEnabled, customImagePostAgrupador)
            }

        /**
         * Inflates post_type_webstories; no analytics object reaches this holder.
         */
        private fun createPostWebStoriesViewHolder(
            context: Context?,
            feedColor: String,
            viewGroup: ViewGroup,
            isDarkModeEnabled: Boolean
        ) = LayoutInflater.from(context)
            .inflate(R.layout.post_type_webstories, viewGroup, false)
            .let {
                PostWebStoriesViewHolder(context, it, feedColor, isDarkModeEnabled)
            }

        /**
         * Inflates post_type_story_amp; like web stories, this holder receives no analytics.
         */
        private fun createPostStoryAmpViewHolder(
            context: Context?,
            viewGroup: ViewGroup,
            feedColor: String,
            isDarkModeEnabled: Boolean
        ) = LayoutInflater.from(context)
            .inflate(R.layout.post_type_story_amp, viewGroup, false)
            .let {
                PostStoryAmpViewHolder(context, it, feedColor, isDarkModeEnabled)
            }

        /**
         * Written with an explicit return type rather than as an expression body, but it follows
         * the same inflate-then-wrap pattern as the other builders.
         */
        private fun createPostShortzViewHolder(
            context: Context?,
            viewGroup: ViewGroup,
            feedColor: String,
            isDarkModeEnabled: Boolean,
            configShortz: ConfigShortz? = null
        ): PostShortzViewHolder {
            return LayoutInflater
                .from(context)
                .inflate(
                    R.layout.post_type_shortz,
                    viewGroup,
                    false
                ).let {
                    PostShortzViewHolder(
                        context,
                        it,
                        feedColor,
                        isDarkModeEnabled,
                        configShortz
                    )
                }
        }

        /**
         * Inflates post_type_sticky_banner and wraps it with only the context.
         */
        private fun createPostStickyBannerViewHolder(
            context: Context?,
            viewGroup: ViewGroup
        ) = LayoutInflater.from(context)
            .inflate(R.layout.post_type_sticky_banner, viewGroup, false)
            .let {
                PostStickyBannerViewHolder(context, it)
            }

        // Custom post view types are negative so they never clash with the built-in types
        internal fun getCustomPostItemViewType(typeCount: Int): Int {
            // Worked values: index 0 gives -1, index 1 gives -2, index 4 gives -5.
            return -1 * (typeCount + 1)
        }

        /**
         * Shared base for content cards. Constructor arguments fix colour, dark mode, analytics
         * and the optional image customization for the holder's lifetime, while setPost rebinds
         * everything that varies per post on every recycle.
         */
        open class PostViewHolder(
            context: Context?,
            view: View,
            var feedColor: String?,
            private val analyticsUtil: AnalyticsUtil? = null,
            var isDarkModeEnabled: Boolean,
            private val customComponent: CustomImagePost? = null
        ) : BaseViewHolder(context, view) {

            /**
             * Views are looked up lazily on first access and then cached for the holder's life.
             * title, media and metadata are typed non-null, so any layout whose holder reaches
             * them needs those ids.
             */
            val title: TextView by lazy { view.findViewById<TextView>(R.id.post_title) }
            /**
             * Nullable, so layouts without a post_description view still work; setPost skips
             * description handling when it is absent.
             */
            val description: TextView? by lazy { view.findViewById<TextView>(R.id.post_description) }
            val media: MediaWidget by lazy { view.findViewById<MediaWidget>(R.id.post_media) }
            val metadata: TextView by lazy { view.findViewById<TextView>(R.id.post_metadata) }
            /**
             * Nullable container for aggregated-post rows; layouts without an agregado id simply
             * show no aggregated posts.
             */
            private val agregado: LinearLayout? by lazy { view.findViewById<LinearLayout>(R.id.agregado) }

            /**
             * Bind order matters: colours are applied first, then text, media and metadata, then
             * description or aggregated rows, then click listeners, and finally media type and
             * spacing. handleSpacing reads metadata's visibility, so it must run after metadata is
             * bound.
             */
            open fun setPost(post: Post, postUiEvents: FeedUiEvents?) {
                // Holders are recycled, so any trademark left over from a previous post is cleared
                // before the video branch below possibly sets a new one.
                media.clearTrademarkImage()
                // The feed colour tints the title and the play icon only in light mode and only
                // when checkValidColor returns a non-null value; in dark mode the layout colours
                // stay.
                val color = checkValidColor(feedColor)
                if(!isDarkModeEnabled && color != null) {
                    setTextColor(title, color)
                    media.setPlayVideoIconColor(color)
                }
                setViewWithDataHandlingVisibility(title, post.title)

                setViewWithDataHandlingVisibility(media, post.imageUrl)

                setViewWithDataHandlingVisibility(metadata, post.metadata)

                // Description and aggregated posts are mutually exclusive. When aggregatedPosts
                // has at least one entry, descriptionSetup receives null instead of
                // post.description.
                val shouldAddDescription = post.aggregatedPosts.isNullOrEmpty()
                val descriptionAggregation = if (shouldAddDescription) {
                    post.description
                } else {
                    null
                }
                description?.apply { descriptionSetup(this, descriptionAggregation) }
                // adapterPosition is read at bind time, and that value is what the aggregated
                // rows' click handlers later report.
                addPostsAgregados(post, postUiEvents, color, adapterPosition)

                // Listeners are replaced on every bind, so a recycled holder never keeps callbacks
                // for its previous post.
                setupClickListener(itemView, media, post, postUiEvents, adapterPosition, analyticsUtil)

                // Treats a post as video only when video.id exists and its string form is
                // non-empty; a null video or null id both take the image branch.
                val postHasVideo = !post.video?.id?.toString().isNullOrEmpty()

                if (postHasVideo) {
                    mediaSetVideoType()
                    val videoDuration = post.video?.duration
                    // A duration of 0 or below, or a missing one, is not passed to the media
                    // widget.
                    if (videoDuration != null && videoDuration > 0L) {
                        media.setVideoDuration(videoDuration)
                    }
                    post.video?.trademarkRaster?.let {
                        media.setTrademarkImage(it)
                    }
                } else {
                    mediaSetImageType()
                }
                // Only applied when a customization exists; the spacing call below runs either way
                // and falls back to zero side margins.
                customComponent?.let { media.setAroundCardView(it) }
                handleSpacing(customComponent)
            }

            /**
             * Adjusts the media card only when metadata is GONE, using the top and large-margin
             * dimensions plus the customization's right and left margins (0 when absent). When
             * metadata is visible, the margins from the layout are left untouched.
             */
            private fun handleSpacing(customComponent: CustomImagePost?) {
                // A null context yields 0 for both dimensions instead of failing.
                val topMargin = context?.resources?.getDimension(R.dimen.post_media_margin_top)?.toInt() ?: 0
                val bottomMarbin = context?.resources?.getDimension(R.dimen.post_large_margin)?.toInt() ?: 0

                if (metadata.visibility == View.GONE) {
                    media.setMarginCardView(
                        topMargin,
                        bottomMarbin,
                        customComponent?.margin?.right ?: 0,
                        customComponent?.margin?.left ?: 0
                    )
                }
            }

            /**
             * Hook for subclasses; PostEventosEsportivosViewHolder overrides it with an empty body
             * so this shared description path does nothing there.
             */
            internal open fun descriptionSetup(descriptionView: TextView, text: String?) {
                setViewWithDataHandlingVisibility(descriptionView, text)
            }

            /**
             * Both listeners log the same analytics event with the position captured at bind time.
             * The whole card sends the post as is, while a media tap sends handleVideo's result,
             * which can be a PostVideo.
             */
            internal open fun setupClickListener(
                itemView: View, mediaWidget: MediaWidget, post: Post,
                postUiEvents: FeedUiEvents?,
                adapterPosition: Int,
                analyticsUtil: AnalyticsUtil?
            ) {
                itemView.setOnClickListener {
                    analyticsUtil?.sendClickEventFeedPost(post, adapterPosition)
                    postUiEvents?.postClickEvent(post, adapterPosition)
                }

                mediaWidget.setOnClickListener{
                    analyticsUtil?.sendClickEventFeedPost(post, adapterPosition)
                    postUiEvents?.postClickEvent(handleVideo(post), adapterPosition)
                }
            }

            /**
             * Converts any post whose video id is non-null into a PostVideo with type "video",
             * copying the other fields, so a tap on the media is delivered as a video post; posts
             * without a video id are returned unchanged.
             */
            private fun handleVideo(post: Post): Post {
                return if (post.video?.id != null) {
                    return PostVideo(
                        post.id,
                        post.chapeu,
                        post.title,
                        post.description,
                        post.imageUrl,
                        post.metadata,
                        post.url,
                        post.video,
                        post.aggregatedPosts,
                        post.commercialDomain,
                        type = "video",
                        post.section,
                        regularItem = post.regularItem
                    )
                } else {
                    post
                }
            }

            /**
             * mediaSetImageType and mediaSetVideoType switch the media widget's type; setPost
             * calls exactly one of them on each bind.
             */
            internal fun mediaSetImageType() {
                media.setType(MediaWidget.MediaType.IMAGE)
            }

            internal fun mediaSetVideoType() {
                media.setType(MediaWidget.MediaType.VIDEO)
            }

            /**
             * Rebuilds the aggregated rows from scratch on each bind: the container is hidden and
             * emptied first, so a recycled holder never shows rows from an earlier post.
             */
            internal fun addPostsAgregados(
                post: Post,
                postUiEvents: FeedUiEvents?,
                color: String?,
                adapterPosition: Int
            ) {

                agregado?.gone()
                agregado?.removeAllViews()

                // A null or empty list returns here, leaving the container hidden and empty.
                val postAgregados = post.aggregatedPosts?.takeIf {
                    it.size > 0
                } ?: return

                agregado?.visible()

                postAgregados.forEach {
                    val postAgregadoView = getPostAgregado(it, color, postUiEvents, adapterPosition, post)
                    // Index -1 appends each row in list order. Explicit match-parent width and
                    // wrap-content height are given because the rows are inflated without a
                    // parent, so their root layout params from XML are not applied.
                    agregado?.addView(
                        postAgregadoView,
                        -1,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )
                }

            }

            /**
             * Inflates one post_agregado_item row, tints its title with the feed colour in light
             * mode, and makes the row clickable.
             */
            private fun getPostAgregado(
                postAgregado: PostAgregado,
                color: String?,
                postUiEvents: FeedUiEvents?,
                postPosition: Int,
                post: Post
            ): View {

                val inflater: LayoutInflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // Inflating with a null root gives a standalone view; addPostsAgregados supplies
                // the layout params when it adds the row.
                val layout = inflater.inflate(R.layout.post_agregado_item, null)
                val title: TextView = layout.findViewById(R.id.post_agregado_title)

                setViewWithDataHandlingVisibility(title, postAgregado.title)
                // Here the colour string goes straight to Color.parseColor, which accepts forms
                // like "#RRGGBB" and throws IllegalArgumentException on anything it cannot parse.
                if(!isDarkModeEnabled && color != null) {
                    title.setTextColor(Color.parseColor(color))
                }
                // Taps on rows whose url is null do nothing. Otherwise analytics logs the parent
                // post, while the click event carries the aggregated post itself.
                layout.setOnClickListener {
                    if (postAgregado.url != null) {
                        analyticsUtil?.sendClickEventFeedPost(post, postPosition)
                        postUiEvents?.postClickEvent(postAgregado, postPosition)
                    }
                }
                return layout
            }
        }

        /**
         * Material post holder. The cast in setPost means every post bound here must be a
         * PostBasico, including posts that reach it through the else fallback; anything else
         * throws ClassCastException.
         */
        internal class PostBasicoViewHolder(
            context: Context?,
            view: View,
            feedColor: String,
            analyticsUtil: AnalyticsUtil,
            isDarkModeEnabled: Boolean,
            customImagePostMaterial: CustomImagePost? = null
        ) : PostViewHolder(context, view, feedColor, analyticsUtil, isDarkModeEnabled, customImagePostMaterial) {

            val chapeu: TextView by lazy { view.findViewById<TextView>(R.id.post_chapeu) }
            private val badge: BadgeWidget by lazy { view.findViewById<BadgeWidget>(R.id.badge_publicity) }

            /**
             * The publicity badge and chapeu are handled after the shared bind, so both reflect
             * the current post even on a recycled holder.
             */
            override fun setPost(post: Post, postUiEvents: FeedUiEvents?) {
                val postBasico = post as PostBasico
                super.setPost(postBasico, postUiEvents)
                verifyPubEditorialVisibility(postBasico.pubEditorial)
                setViewWithDataHandlingVisibility(chapeu, postBasico.chapeu)
            }

            /**
             * Both branches touch the badge on every bind, so a badge shown for one post is hidden
             * again when the holder is reused for a non-editorial post.
             */
            private fun verifyPubEditorialVisibility(pubEditorial: Boolean) {
                if (pubEditorial) {
                    turnOnViewVisibility(badge)
                    setBadgeType(BadgeWidget.BadgeType.ADVERTISING)
                } else {
                    removeViewVisibility(badge)
                }
            }

            private fun setBadgeType(badgeType: BadgeWidget.BadgeType) {
                badge.setType(badgeType)
            }
        }

        /**
         * Video post holder; the only difference from the base is the chapeu line, and its setPost
         * requires a PostVideo.
         */
        internal class PostVideoViewHolder(
            context: Context?,
            view: View,
            feedColor: String,
            analyticsUtil: AnalyticsUtil,
            isDarkModeEnabled: Boolean,
            customImagePostVideo: CustomImagePost? = null
        ) : PostViewHolder(context, view, feedColor, analyticsUtil, isDarkModeEnabled, customImagePostVideo) {

            val chapeu: TextView by lazy { view.findViewById<TextView>(R.id.post_chapeu) }

            override fun setPost(post: Post, postUiEvents: FeedUiEvents?) {
                val postVideo = post as PostVideo
                super.setPost(postVideo, postUiEvents)
                setViewWithDataHandlingVisibility(chapeu, postVideo.chapeu)
            }
        }

        /**
         * Live-coverage holder that adds a chapeu line and a LIVE badge to the shared bind.
         */
        internal class PostCoberturaViewHolder(
            context: Context?,
            view: View,
            feedColor: String,
            analyticsUtil: AnalyticsUtil,
            isDarkModeEnabled: Boolean,
            customImagePostLive: CustomImagePost? = null
        ) : PostViewHolder(context, view, feedColor, analyticsUtil, isDarkModeEnabled, customImagePostLive) {

            val chapeu: TextView by lazy { view.findViewById<TextView>(R.id.post_chapeu) }
            val badge: BadgeWidget by lazy { view.findViewById<BadgeWidget>(R.id.badge_generic) }

            override fun setPost(post: Post, postUiEvents: FeedUiEvents?) {
                val postCobertura = post as PostCobertura
                super.setPost(postCobertura, postUiEvents)
                shouldShowCoberturaBadge(postCobertura)
                setViewWithDataHandlingVisibility(chapeu, postCobertura.chapeu)
            }

            internal fun shouldShowCoberturaBadge(post: PostCobertura) {
                // Only an explicit true shows the badge; false and null both take the hiding
                // branch.
                if (post.isLive == true) {
                    showCoberturaBadge()
                } else {
                    removeViewVisibility(badge)
                }
            }

            internal fun showCoberturaBadge() {
                turnOnViewVisibility(badge)
                setBadgeType(BadgeWidget.BadgeType.LIVE)
            }

            internal fun setBadgeType(badgeType: BadgeWidget.BadgeType) {
                badge.setType(badgeType)
            }
        }

        /**
         * Sports-event holder. It adds a score board, a match highlight line, a status badge and
         * penalties on top of the base bind, and it replaces the base description with its own
         * matchDescription handling.
         */
        internal class PostEventosEsportivosViewHolder(
            context: Context?,
            view: View,
            feedColor: String,
            analyticsUtil: AnalyticsUtil,
            isDarkModeEnabled: Boolean,
            customImagePostEventosEsportivos: CustomImagePost? = null
        ) : PostViewHolder(context, view, feedColor, analyticsUtil, isDarkModeEnabled, customImagePostEventosEsportivos) {

            companion object {
                /**
                 * Both status strings are compared case-insensitively, so "Em Andamento" matches
                 * too; either one turns on the REAL_TIME badge and the highlights display.
                 */
                const val MATCH_STATUS_IN_PROGRESS = "em andamento"
                const val MATCH_STATUS_CREATED = "criada"
                /**
                 * Number of lines that collapseLargeDescription reserves for the match
                 * description.
                 */
                const val DESCRIPTION_MAX_LINE = 3
            }

            val badge: BadgeWidget by lazy { view.findViewById<BadgeWidget>(R.id.badge_generic) }
            val chapeu: TextView by lazy { view.findViewById<TextView>(R.id.post_chapeu) }
            val match: View by lazy { view.findViewById<View>(R.id.match_layout) }
            private val homeTeamName: TextView by lazy { view.findViewById<TextView>(R.id.homeTeamName) }
            private val homeTeamScore: TextView by lazy { view.findViewById<TextView>(R.id.homeTeamScore) }
            private val homeTeamCrest: ImageView by lazy { view.findViewById<ImageView>(R.id.homeTeamCrest) }
            private val awayTeamName: TextView by lazy { view.findViewById<TextView>(R.id.awayTeamName) }
            private val awayTeamScore: TextView by lazy { view.findViewById<TextView>(R.id.awayTeamScore) }
            private val awayTeamCrest: ImageView by lazy { view.findViewById<ImageView>(R.id.awayTeamCrest) }
            private val matchDescription: TextView by lazy { view.findViewById<TextView>(R.id.post_description) }
            private val matchInfo: TextView by lazy { view.findViewById<TextView>(R.id.match_info) }
            private val separator: View by lazy { view.findViewById<View>(R.id.match_separator) }
            private val versusOrPenalties: TextView by lazy { view.findViewById<TextView>(R.id.versusOrPenalties) }
            /**
             * Read eagerly at construction, unlike the lazy views, so it captures the layout's
             * original text before penaltiesSetup overwrites it. That lets a recycled holder
             * restore the original text when the next match has no penalties.
             */
            private val versusDefaultText: String = view.findViewById<TextView>(R.id.versusOrPenalties).text.toString()

            // The match description is rendered by matchDescription instead
            override fun descriptionSetup(descriptionView: TextView, text: String?) {

            }

            /**
             * The helper calls depend on order. matchDetailSetup decides matchDescription's text
             * and visibility before collapseLargeDescription fixes its line count, and badgeSetup
             * receives an empty string when status is null, which hides the badge.
             */
            override fun setPost(post: Post, postUiEvents: FeedUiEvents?) {
                val postEventosEsportivos = post as PostEventosEsportivos
                super.setPost(postEventosEsportivos, postUiEvents)
                setViewWithDataHandlingVisibility(chapeu, postEventosEsportivos.chapeu?.trim())
                matchDetailSetup(postEventosEsportivos)
                scoreSectionSetup(postEventosEsportivos)
                collapseLargeDescription()
                badgeSetup(postEventosEsportivos.status ?: "")
            }

            /**
             * setLines makes the view exactly three lines tall, whatever the text length, and
             * longer text ends in an ellipsis.
             */
            private fun collapseLargeDescription() {
                matchDescription.apply {
                    isSingleLine = false
                    ellipsize = TextUtils.TruncateAt.END
                    setLines(DESCRIPTION_MAX_LINE)
                }
            }

            /**
             * Separator and score block are hidden first and shown again only for a started match,
             * so stale scores never survive recycling.
             */
            private fun scoreSectionSetup(post: PostEventosEsportivos) {
                removeViewVisibility(separator)
                removeViewVisibility(match)

                // Both scores must be non-empty. A match with only one score reported stays
                // hidden, and so do its crests and penalties.
                val isMatchStarted = !post.homeTeamScore.isNullOrEmpty() && !post.awayTeamScore.isNullOrEmpty()
                if (isMatchStarted) {
                    turnOnViewVisibility(separator)
                    turnOnViewVisibility(match)
                    setViewWithDataHandlingVisibility(homeTeamName, post.homeTeamShortName)
                    setViewWithDataHandlingVisibility(homeTeamScore, post.homeTeamScore)
                    setViewWithDataHandlingVisibility(awayTeamName, post.awayTeamShortName)
                    setViewWithDataHandlingVisibility(awayTeamScore, post.awayTeamScore)
                    setTeamsCrest(post)
                    penaltiesSetup(post)
                }
            }

            /**
             * Any status other than the two constants, including an empty string, hides the badge.
             */
            private fun badgeSetup(status: String) {
                if (status.equals(MATCH_STATUS_IN_PROGRESS, ignoreCase = true) || status.equals(
                        MATCH_STATUS_CREATED,
                        ignoreCase = true
                    )
                ) {
                    setBadgeType(BadgeWidget.BadgeType.REAL_TIME)
                    turnOnViewVisibility(badge)
                } else {
                    removeViewVisibility(badge)
                }
            }

            /**
             * Chooses between a highlight line and the summary. Both views are hidden first; with
             * an in-progress or created status and at least one highlight, the first highlight is
             * shown; otherwise a non-empty summary is shown; a null status leaves both hidden.
             */
            private fun matchDetailSetup(post: PostEventosEsportivos) {
                removeViewVisibility(matchInfo)
                removeViewVisibility(matchDescription)

                post.status?.let {
                    if (
                        (
                            it.equals(MATCH_STATUS_IN_PROGRESS, ignoreCase = true) ||
                                it.equals(MATCH_STATUS_CREATED, ignoreCase = true)
                            ) &&
                        !post.highlights.isNullOrEmpty()
                    ) {
                        // Only the first highlight is used. Missing time, half or title become
                        // empty strings so the checks below treat them as absent.
                        val matchInfoList = post.highlights
                        val time = post.highlights?.firstOrNull()?.time ?: ""
                        val half = post.highlights?.firstOrNull()?.half ?: ""
                        val title = post.highlights?.firstOrNull()?.title ?: ""
                        var matchInfoString = ""
                        // Collects the non-blank parts in a fixed order: time first, then half. A
                        // time of "45" gains a trailing right single quote and becomes "45’".
                        val cleanMatchInfoList = ArrayList<String>().apply {
                            if (time.trim().isNotEmpty()) {
                                val normalizedTime = "$time\u2019"
                                add(normalizedTime)
                            }
                            if (half.trim().isNotEmpty()) {
                                add(half)
                            }
                        }

                        // Joins the parts with " - ". For example, time "45" and half "2T" give
                        // "45’ - 2T"; a blank time gives just "2T"; both blank give an empty
                        // string.
                        for (info in cleanMatchInfoList) {
                            if (matchInfoString.isNotEmpty()) {
                                matchInfoString += " - "
                            }
                            matchInfoString += info
                        }

                        // A title consisting only of whitespace counts as no title, so the else
                        // branch shows just the highlight text.
                        val textContainsTitle = title.trim().isNotEmpty()
                        val highlightText = matchInfoList?.firstOrNull()?.text

                        if (textContainsTitle) {
                            // The bullet separator " • " is drawn at 95% of the surrounding text
                            // size.
                            val separator = RelativeSizeSpan(0.95f).let {
                                SpannableString(" \u2022 ").apply {
                                    setSpan(
                                        it,
                                        0,
                                        this.length,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                            }

                            // Builds a bold title, then the bullet, then the highlight text. For
                            // title "Gol" and text "Fulano marca", the result reads "Gol • Fulano
                            // marca" with only "Gol" in bold.
                            val boldTitle = title.let {
                                SpannableStringBuilder()
                                    .append(it)
                                    .apply {
                                        // The builder is empty before the append, so the range
                                        // length - it.length to length covers exactly the title's
                                        // characters.
                                        setSpan(
                                            StyleSpan(Typeface.BOLD),
                                            length - it.length,
                                            length,
                                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                        )
                                    }
                                    .append(separator)
                                    .append(highlightText)
                            }
                            matchDescription.setText(boldTitle)
                        } else {
                            matchDescription.text = "$highlightText"
                        }
                        // matchInfo is turned on first and then handed the joined string, so the
                        // final visibility depends on how setViewWithDataHandlingVisibility treats
                        // that string, which may be empty.
                        turnOnViewVisibility(matchInfo)
                        turnOnViewVisibility(matchDescription)
                        setViewWithDataHandlingVisibility(matchInfo, matchInfoString)
                    } else if (!post.summary.isNullOrEmpty()) {
                        turnOnViewVisibility(matchDescription)
                        setViewWithDataHandlingVisibility(matchDescription, post.summary)
                    }
                }
            }

            /**
             * Both penalty values must be non-empty. Otherwise the versus text captured at
             * construction is restored, undoing any penalties text left from a previous bind.
             */
            private fun penaltiesSetup(post: PostEventosEsportivos) {
                val isPenaltiesExists =
                    !post.homeTeamPenalties.isNullOrEmpty() && !post.awayTeamPenalties.isNullOrEmpty()
                if (isPenaltiesExists) {
                    // Example: home "4" and away "3" give "( 4 x 3 )".
                    val penaltiesScore = "( ${post.homeTeamPenalties} x ${post.awayTeamPenalties} )"
                    setViewWithDataHandlingVisibility(versusOrPenalties, penaltiesScore)
                } else {
                    versusOrPenalties.text = versusDefaultText
                }
            }

            /**
             * Crests are loaded only when the holder has a context; with a null context, the image
             * views keep whatever they showed before.
             */
            private fun setTeamsCrest(post: PostEventosEsportivos) {
                context?.let {
                    homeTeamCrest.loadImage(it, post.homeTeamCrest)
                    awayTeamCrest.loadImage(it, post.awayTeamCrest)
                }
            }

            private fun setBadgeType(badgeType: BadgeWidget.BadgeType) {
                badge.setType(badgeType)
            }
        }

        /**
         * Sponsored-content holder that shows the advertising badge on every bind and italicises
         * the title.
         */
        internal class PostEspecialPublicitarioViewHolder(
            context: Context?,
            view: View,
            feedColor: String,
            analyticsUtil: AnalyticsUtil,
            isDarkModeEnabled: Boolean,
            customImagePostSpecialAdvertising: CustomImagePost? = null
        ) : PostViewHolder(context, view, feedColor, analyticsUtil, isDarkModeEnabled, customImagePostSpecialAdvertising) {

            private val badge: BadgeWidget by lazy { view.findViewById<BadgeWidget>(R.id.badge_publicity) }

            override fun setPost(post: Post, postUiEvents: FeedUiEvents?) {
                super.setPost(post as PostEspecialPublicitario, postUiEvents)
                showAdvertisingBadge()
                // The italic style is derived from the title's current typeface and applied on
                // each bind.
                title.setTypeface(title.typeface, Typeface.ITALIC)
            }

            private fun showAdvertisingBadge() {
                turnOnViewVisibility(badge)
                setBadgeType(BadgeWidget.BadgeType.ADVERTISING)
            }

            private fun setBadgeType(badgeType: BadgeWidget.BadgeType) {
                badge.setType(badgeType)
            }
        }

        /**
         * Playlist holder. Its image customization is kept in its own property rather than passed
         * to the base, so the base setPost skips setAroundCardView and handleSpacing uses zero
         * side margins.
         */
        internal class PostPlaylistViewHolder(
            context: Context?,
            view: View,
            feedColor: String,
            analyticsUtil: AnalyticsUtil,
            isDarkModeEnabled: Boolean,
            private val customImagePostPlaylist: CustomImagePost? = null
        ) : PostViewHolder(context, view, feedColor, analyticsUtil, isDarkModeEnabled,) {

            companion object {
                /**
                 * Playlists with more than two videos show the thumbnail view; two or fewer show
                 * the regular media view.
                 */
                const val MOSAIC_VIDEO_QUANTITY = 2
            }

            internal val thumbMain: MediaWidget by lazy { view.findViewById<MediaWidget>(R.id.thumbnailMain) }
            private val cardViewPlaylist: CardView by lazy { view.findViewById<CardView>(R.id.cardview_playlist) }
            private val chapeu: TextView by lazy { view.findViewById<TextView>(R.id.post_chapeu) }
            /**
             * Computed once at construction from the constructor's feedColor, so it ignores later
             * changes to the mutable feedColor property.
             */
            val color: String? = checkValidColor(feedColor)

            override fun setPost(post: Post, postUiEvents: FeedUiEvents?) {
                val postPlaylist = post as PostPlaylist
                super.setPost(postPlaylist, postUiEvents)
                // Called after the base bind with the playlist's own customization, which may be
                // null.
                media.setAroundCardView(customImagePostPlaylist)
                if(!isDarkModeEnabled && color != null) {
                    thumbMain.setPlayVideoIconColor(feedColor)
                }

                thumbMain.setType(MediaWidget.MediaType.PLAYLIST)
                setViewWithDataHandlingVisibility(chapeu, postPlaylist.chapeu)
                mediaHandler(postPlaylist)
                // With a customization, the playlist card gets its radius and margins. The cast
                // requires the card's parent to use LinearLayout params.
                customImagePostPlaylist?.let {
                    cardViewPlaylist.radius = it.radius
                    val layoutParams = cardViewPlaylist.layoutParams as LinearLayout.LayoutParams
                    layoutParams.setMargins(it.margin.left, it.margin.top, it.margin.right, it.margin.bottom)
                }
            }

            /**
             * Sets the quantity text and then shows either thumbMain or media based on
             * videoQuantity. When videoQuantity is null, neither visibility nor quantity text is
             * changed, so the state from the base bind or a previous post remains.
             */
            internal fun mediaHandler(postPlaylist: PostPlaylist) {
                postPlaylist.videoQuantity?.let {
                    val numberVideos = getResourcesQuantityString(context, it)
                    thumbMain.setVideoQuantity(numberVideos)

                    // Example: videoQuantity 5 exceeds 2, so media is hidden, thumbMain is shown
                    // and the first thumbnail loads into it; videoQuantity 2 does the reverse.
                    if (it > MOSAIC_VIDEO_QUANTITY) {
                        removeViewVisibility(media)
                        turnOnViewVisibility(thumbMain)
                        loadThumbImages(postPlaylist)
                    } else {
                        turnOnViewVisibility(media)
                        removeViewVisibility(thumbMain)
                        loadMediaImage(postPlaylist)
                    }
                }
            }

            /**
             * Uses the plural resource with the count both as selector and as format argument, so
             * 1 and 5 can take different wording; returns null without a context.
             */
            internal fun getResourcesQuantityString(context: Context?, quantity: Int): String? =
                context?.resources?.getQuantityString(R.plurals.post_playlist_video_quantity, quantity, quantity)

            /**
             * Runs only with a non-null context and passes the first thumbnail, or null when the
             * list is empty, to thumbMain.
             */
            internal fun loadThumbImages(postPlaylist: PostPlaylist) {
                context?.let {
                    postPlaylist.thumbnails.getOrNull(0).let { imageUrl ->
                        setViewWithDataHandlingVisibility(thumbMain, imageUrl)
                    }
                }
            }

            /**
             * Loads the first thumbnail into media only when it exists and is non-null; otherwise
             * media keeps the image set by the base bind.
             */
            internal fun loadMediaImage(postPlaylist: PostPlaylist) {
                if (postPlaylist.thumbnails.isNotEmpty() && postPlaylist.thumbnails[0] != null) {
                    setViewWithDataHandlingVisibility(media, postPlaylist.thumbnails[0])
                }
            }
        }

        /**
         * Holder for caller-supplied layouts; it adds nothing to PostViewHolder and binds through
         * the shared setPost without an image customization.
         */
        class CustomPostViewHolder(context: Context?, view: View, feedColor: String, analyticsUtil: AnalyticsUtil, isDarkModeEnabled: Boolean) :
            PostViewHolder(context, view, feedColor, analyticsUtil, isDarkModeEnabled)
    }
}
