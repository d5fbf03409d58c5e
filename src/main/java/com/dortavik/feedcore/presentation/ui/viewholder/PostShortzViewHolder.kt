/*
 * Binds a Shortz feed item by either hiding its card container or configuring the embedded
 * RailLayout video rail. setPost decides from configShortz.toggleEnabled. When enabled, showPost
 * fills the rail's build block with callbacks, display flags, title, recirculation card and ad and
 * consumption settings. Most settings come from ConfigShortz, and the PostShortz fills in or
 * overrides a few of them.
 */
package com.dortavik.feedcore.presentation.ui.viewholder

import android.content.Context
import android.view.View
import androidx.cardview.widget.CardView
import com.selvoro.shortsvideos.plugplay.presentation.fragment.ShortzPlugPlayFragment
import com.selvoro.shortsvideos.plugplay.presentation.rail.RailLayout
import com.selvoro.shortvideos.ui.analytics.UIEvent
import com.dortavik.feedcore.FeedUiEvents
import com.dortavik.feedcore.R
import com.dortavik.feedcore.core.util.ConfigShortz
import com.dortavik.feedcore.domain.model.Post
import com.dortavik.feedcore.domain.model.PostShortz

/**
 * Custom VH for Shortz type post item
 */
class PostShortzViewHolder(
    context: Context?,
    val view: View,
    val feedColor: String,
    val isDarkModeEnabled: Boolean,
    private val configShortz: ConfigShortz? = null
) :
    BaseViewHolder(context, view) {

    companion object {
        /**
         * Default ad template IDs, used only when the config supplies none.
         */
        private val AD_TEMPLATE_IDS = listOf("12194445", "12204562")
    }

    private val viewContainer: CardView by lazy {
        view.findViewById(R.id.ll_post_type_shortz_container)
    }

    fun setPost(post: Post, postUiListener: FeedUiEvents?) {
        // A null configShortz counts as disabled, so the container is hidden.
        if (configShortz?.toggleEnabled == true) {
            // The caller must pass a PostShortz; any other Post type throws ClassCastException at
            // this cast.
            showPost(post as PostShortz, postUiListener)
        } else {
            hidePost()
        }
    }

    private fun hidePost() {
        viewContainer.visibility = View.GONE
    }

    private fun showPost(post: PostShortz, postUiListener: FeedUiEvents?) {
        // Colour derived from feedColor by the base class, treated as nullable and applied only to
        // the title below.
        val postColor = checkValidColor(feedColor)

        configShortz?.let { shortzConfig ->
            view.findViewById<RailLayout>(R.id.plugAndPlay).apply {
                build {
                    clickItemCallback(object : RailLayout.PlugPlayItemClickCallback {
                        override fun onRailItemClickCallback(fragment: ShortzPlugPlayFragment) {
                            shortzConfig.clickItemCallback?.invoke(fragment)
                        }
                    })
                    // Videos are requested by offerID only when a tenantID is configured, and the
                    // same tenantID also becomes the product name.
                    shortzConfig.tenantID?.let {
                        getVideos(post.offerID!!, it)
                        setProductName(it)
                    }
                    shortzConfig.UA?.let { setUA(it) }
                    showMuteButton(shortzConfig.showMuteButton)
                    showPlayButton(shortzConfig.showPlayButton)
                    // A non-null showVideosTitle on the post overrides the config flag.
                    showThumbTitle(post.showVideosTitle ?: shortzConfig.showThumbTitle)
                    showPreview(shortzConfig.showPreview)

                    // The title needs both the config flag and a non-empty post title. The feed
                    // colour is applied only in light mode with setTenantColorOnTitle set.
                    if (shortzConfig.showTitle && !post.title.isNullOrEmpty()) {
                        showTitle(shortzConfig.showTitle)
                        setTitleText(post.title ?: "")
                        if (shortzConfig.setTenantColorOnTitle && !isDarkModeEnabled) {
                            postColor?.let { setTitleColor(it) }
                        }
                    }
                    if (shortzConfig.showRecirculationCard &&
                        !post.recirculationCard?.cardTitle.isNullOrEmpty() &&
                        !post.recirculationCard?.cardTitle.isNullOrEmpty() &&
                        !post.recirculationCard?.cardUrl.isNullOrEmpty()
                    ) {
                        // Tapping the recirculation card reports the whole post through
                        // postUiListener.
                        setRecirculationCard(post.recirculationCard) {
                            postUiListener?.postClickEvent(post = post)
                        }
                    }
                    eventPerformCallback(object : RailLayout.PlugAndPlayEventCallback {
                        override fun onEventsPerform(event: UIEvent) {
                            shortzConfig.shortzEventPerform?.invoke(event)
                        }
                    })
                    configConsumption {
                        playerGAMetrics = shortzConfig.playerGAMetrics
                        // The config value wins here. The let lambda returns Unit, so the post's
                        // value is used only when the config's is null, and if both are null the
                        // rail's default stays. adAccount below follows the same rule.
                        shortzConfig.adUnit?.let { adUnit = it } ?: post.adUnit?.let { adUnit = it }
                        shortzConfig.adAccount?.let { adAccount = it } ?: post.adAccount?.let { adAccount = it }
                        shortzConfig.adRecurrence?.let { adRecurrence = it }
                        adTemplateIds = shortzConfig.adTemplateIds ?: AD_TEMPLATE_IDS
                        consumptionOrientation = shortzConfig.consumptionOrientation.orientation
                        shortzConfig.shareUrl?.let {
                            // The literal "<mediaID>" suffix is appended to the configured share
                            // base URL.
                            shareUrl = "$it<mediaID>"
                        }
                    }
                }
            }
        }
    }
}
