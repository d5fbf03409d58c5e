/*
 * Shows a paged feed of mixed post kinds in a RecyclerView. getItemViewType turns each item's
 * runtime class, or a custom post's type string, into a view-type constant. onCreateViewHolder
 * passes that constant to PostViewsFactory together with the ad loaders, callbacks, colour and
 * config it needs to build the holder. onBindViewHolder tells the listener about the item, then
 * picks a branch by holder class and casts the item to the model that holder expects. Create and
 * bind stay consistent only because both go through the same view-type constant, and DIFF_CALLBACK
 * decides when a paged item counts as new or changed.
 */
package com.dortavik.feedcore.presentation.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.LoadAdError
import com.dortavik.feedcore.FeedUiEvents
import com.dortavik.feedcore.core.extensions.blink
import com.dortavik.feedcore.core.util.AnalyticsUtil
import com.dortavik.feedcore.core.util.ConfigShortz
import com.dortavik.feedcore.domain.model.CustomPost
import com.dortavik.feedcore.domain.model.MedalBoardDomain
import com.dortavik.feedcore.domain.model.Post
import com.dortavik.feedcore.domain.model.PostAdBanner
import com.dortavik.feedcore.domain.model.PostAdSpecial
import com.dortavik.feedcore.domain.model.PostBasico
import com.dortavik.feedcore.domain.model.PostCobertura
import com.dortavik.feedcore.domain.model.PostEspecialPublicitario
import com.dortavik.feedcore.domain.model.PostEventosEsportivos
import com.dortavik.feedcore.domain.model.PostPlaylist
import com.dortavik.feedcore.domain.model.PostRecommendedBaseDomain
import com.dortavik.feedcore.domain.model.PostShortz
import com.dortavik.feedcore.domain.model.PostStickyBanner
import com.dortavik.feedcore.domain.model.PostStoryAmp
import com.dortavik.feedcore.domain.model.PostTrendAggregate
import com.dortavik.feedcore.domain.model.PostVideo
import com.dortavik.feedcore.domain.model.PreFeed
import com.dortavik.feedcore.domain.model.customcomponent.model.ComponentCustomImagePost
import com.dortavik.feedcore.domain.model.postagrupador.PostAgrupador
import com.dortavik.feedcore.domain.model.postwebstories.PostWebStories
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

/**
 * The adapter never calls the ad loaders, getPreFeed or createRecommendationViewHolder itself. It
 * only forwards them to PostViewsFactory when a holder is created, so a null loader reaches the
 * factory as null.
 */
class FeedAdapter(
    private val context: Context?,
    tenantColor: String,
    private val postUiListener: FeedUiEvents?,
    private val loadBanner: ((
        adSizeSelected: String,
        adUnitId: String,
        customTargeting: HashMap<String, String>,
        onNoFill: (LoadAdError) -> Unit,
        onFinish: (View) -> Unit
    ) -> Unit)?,
    private val loadNativeAd: ((
        adSize: String,
        adUnitId: String,
        customTargeting: HashMap<String, String>,
        onNoFill: (
            title: String,
            callToAction: String,
            backgroundColor: String,
            textColor: String,
            onFinish: () -> Unit
        ) -> Unit,
        onFinish: () -> Unit
    ) -> Unit)?,
    private val analyticsUtil: AnalyticsUtil,
    private val customPostsList: List<CustomPost>? = null,
    private val getPreFeed: (() -> View?)? = { null },
    private var onBindCustomViewHolder: ((post: CustomPost, viewHolder: RecyclerView.ViewHolder) -> Unit)? = null,
    private var isDarkModeEnabled: Boolean = false,
    private var configShortz: ConfigShortz? = null,
    private var tenant: String,
    private var recommendationTitle: String? = null,
    private var componentCustomImagePost: ComponentCustomImagePost? = null,
    private var createRecommendationViewHolder: ((viewGroup: ViewGroup) -> PostViewsFactory.Companion.PostViewHolder?)? = null,
    private var enableStickyBanner: Boolean = false,
    private val stickyBannerView: StickyBannerView? = null,
    private val getStickyBannerMode: () -> Boolean = { false }
) : PagingDataAdapter<Post, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    // This is read only inside onCreateViewHolder. A value set through updateColor therefore
    // reaches only holders created afterwards; holders the RecyclerView already has are not
    // rebuilt here.
    var feedColor: String = tenantColor

    private var isStickyBannerMode = true

    fun updateColor(feedColor: String) {
        this.feedColor = feedColor
    }

    // For a placeholder slot getItem returns null, so no post branch matches. The call then falls
    // to the else branch and gets super.getItemViewType, which is 0 for a plain
    // RecyclerView.Adapter.
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return getPostItemViewType(
            item,
            customPostsList,
            super.getItemViewType(position)
        )
    }

    // A null recommendationTitle is sent as an empty string, so the factory always gets a non-null
    // title.
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PostViewsFactory.getPostViewHolder(
            context = context,
            feedColor = feedColor,
            postType = viewType,
            viewGroup = viewGroup,
            loadBanner = loadBanner,
            loadNativeAd = loadNativeAd,
            getPreFeed = getPreFeed,
            analyticsUtil = analyticsUtil,
            customPostsList = customPostsList,
            isDarkModeEnabled = isDarkModeEnabled,
            configShortz = configShortz,
            tenant = tenant,
            componentCustomImagePost = componentCustomImagePost,
            recommendationTitle = this.recommendationTitle ?: "",
            createCustomRecommendationViewHolder = createRecommendationViewHolder
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // This runs on every bind, including rebinds and recycled holders, so the listener can see
        // the same item more than once. It fires before the holder is filled, and never for a null
        // placeholder.
        item?.let {
            postUiListener?.postViewEvent(it, position)
        }

        // Each cast assumes the item has the class that getPostItemViewType mapped to this
        // holder's view type. Adding a post kind means adding a branch here, a constant there and
        // a holder in PostViewsFactory, all for the same constant. A holder class with no branch
        // is left unbound.
        when (holder) {
            is PostViewsFactory.Companion.CustomPostViewHolder -> {
                // With no onBindCustomViewHolder callback, custom holders are created but never
                // filled. The host app owns how a CustomPost is drawn.
                onBindCustomViewHolder?.let { onBinding ->
                    onBinding.invoke(item as CustomPost, holder)
                }
            }

            is PostViewsFactory.Companion.PostBasicoViewHolder -> holder.setPost(
                item as PostBasico,
                postUiListener
            )

            is PostViewsFactory.Companion.PostVideoViewHolder -> holder.setPost(
                item as PostVideo,
                postUiListener
            )

            is PostViewsFactory.Companion.PostCoberturaViewHolder -> holder.setPost(
                item as PostCobertura,
                postUiListener
            )

            is PostViewsFactory.Companion.PostEventosEsportivosViewHolder -> holder.setPost(
                item as PostEventosEsportivos,
                postUiListener
            )

            is PostViewsFactory.Companion.PostEspecialPublicitarioViewHolder -> holder.setPost(
                item as PostEspecialPublicitario,
                postUiListener
            )

            is PostAdBannerViewHolder -> holder.setPost(item as PostAdBanner)

            is PostAdSpecialViewHolder -> holder.setPost(
                item as PostAdSpecial,
                postUiListener
            )

            is PostViewsFactory.Companion.PostPlaylistViewHolder -> holder.setPost(
                item as PostPlaylist,
                postUiListener
            )

            is PreFeedViewHolder -> holder.setPost()
            is PostAgrupadorViewHolder -> holder.setPost(
                item as PostAgrupador,
                postUiListener
            )

            is PostWebStoriesViewHolder -> holder.setPost(
                item as PostWebStories,
                postUiListener
            )

            is PostStoryAmpViewHolder -> holder.setPost(
                item as PostStoryAmp,
                postUiListener
            )

            is PostTrendViewHolder -> holder.setPost(
                item as PostTrendAggregate,
                postUiListener
            )

            is PostRecommendedViewHolder -> holder.setPost(
                item as PostRecommendedBaseDomain,
                postUiListener
            )

            is PostMedalBoardViewHolder -> holder.setPost(
                item as MedalBoardDomain,
                postUiListener
            )

            is PostShortzViewHolder -> holder.setPost(
                item as PostShortz,
                postUiListener
            )

            is PostStickyBannerViewHolder -> {
                // One shared stickyBannerView is handed to whichever sticky holder is being bound.
                // If it is null, the holder is left empty. The mode is read through
                // getStickyBannerMode at each bind, so a rebind picks up the current value.
                stickyBannerView?.let {
                    holder.setStickyBannerView(it, getStickyBannerMode.invoke())
                }
            }
        }
    }

    // Runs every time a holder scrolls back into view, not only when it is first created, so the
    // badge blinks again on each reattach. Other holder classes are ignored.
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is PostViewsFactory.Companion.PostCoberturaViewHolder -> {
                holder.badge.blink()
            }

            is PostViewsFactory.Companion.PostEventosEsportivosViewHolder -> {
                holder.badge.blink()
            }
        }
    }

    /**
     * Aux methods
     */
    internal fun getPostItemViewType(
        post: Post?,
        customPostsList: List<CustomPost>?,
        defaultItemViewType: Int
    ): Int {
        // The first matching branch wins, so the CustomPost check stays ahead of the built-in
        // types. Each constant must be the one PostViewsFactory.getPostViewHolder maps to the
        // matching holder, or onBindViewHolder casts the item to the wrong type.
        return when (post) {
            is CustomPost -> {
                // Custom posts are not tied to fixed constants. Their view type comes from where
                // post.type sits among the registered custom post types.
                createItemViewTypeForPostType(
                    post.type,
                    customPostsList,
                    defaultItemViewType
                )
            }

            is PostBasico -> PostViewsFactory.POST_TYPE_BASICO
            is PostVideo -> PostViewsFactory.POST_TYPE_VIDEO
            is PostCobertura -> PostViewsFactory.POST_TYPE_LIVE
            is PostEventosEsportivos -> PostViewsFactory.POST_TYPE_EVENTOS_ESPORTIVOS
            is PostEspecialPublicitario -> PostViewsFactory.POST_TYPE_SPECIAL_ADVERTISING
            is PostAdBanner -> PostViewsFactory.POST_TYPE_AD_BANNER
            is PostAdSpecial -> PostViewsFactory.POST_TYPE_AD_SPECIAL
            is PostPlaylist -> PostViewsFactory.POST_TYPE_PLAYLIST
            is PreFeed -> PostViewsFactory.PRE_FEED
            is PostAgrupador -> PostViewsFactory.POST_AGRUPADOR
            is PostWebStories -> PostViewsFactory.POST_TYPE_WEBSTORIES
            is PostStoryAmp -> PostViewsFactory.POST_TYPE_STORY_AMP
            is PostTrendAggregate -> PostViewsFactory.POST_TYPE_TREND_NEWS
            is PostRecommendedBaseDomain -> PostViewsFactory.POST_TYPE_RECOMMENDED_TREND_NEWS
            is MedalBoardDomain -> PostViewsFactory.POST_TYPE_MEDAL_BOARD
            is PostShortz -> PostViewsFactory.POST_TYPE_SHORTZ

            is PostStickyBanner -> PostViewsFactory.POST_TYPE_STICKY_BANNER
            else -> defaultItemViewType
        }
    }

    // The view type comes from the position of postType in the registered list. For example, with
    // registered postType values "quiz" and "poll", an item of type "poll" gets index 1 and then
    // getCustomPostItemViewType(1). Only a null list returns defaultItemViewType.
    internal fun createItemViewTypeForPostType(
        postType: String?,
        customPostsList: List<CustomPost>?,
        defaultItemViewType: Int
    ): Int {
        if (customPostsList != null) {
            // indexOf returns the first match, so duplicate postType strings share the first
            // entry's view type. An unknown or null postType gives -1, and that -1 is passed to
            // the factory unchanged.
            val index = getCustomPostTypesList(customPostsList).indexOf(postType)
            return PostViewsFactory.getCustomPostItemViewType(index)
        }
        return defaultItemViewType
    }

    internal fun getCustomPostTypesList(customPostsList: List<CustomPost>): List<String> {
        // The order of customPostsList fixes the indices, so reordering it changes which view type
        // each custom post gets.
        return customPostsList.map { it.postType }
    }

    companion object {
        /**
         * PagingDataAdapter uses this to diff successive pages and submitted lists. It decides
         * whether a row is moved, updated in place or replaced.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Post>() {
            override fun areItemsTheSame(
                oldItem: Post,
                newItem: Post
            ): Boolean {
                // Identity rests only on id, whatever the subclass, so two posts with equal ids
                // are treated as the same row.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: Post,
                newItem: Post
            ): Boolean {
                // Only title and url are compared. If two versions of an item differ only in other
                // fields, they count as equal and the row is not rebound.
                return oldItem.title == newItem.title && oldItem.url == newItem.url
            }
        }
    }
}
