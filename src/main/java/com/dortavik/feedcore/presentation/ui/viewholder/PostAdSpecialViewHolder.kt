/*
 * Shows a special ad post in a feed. Binding asks the injected loadNativeAd function for a native
 * ad, using targeting parameters from the post's data, unless CacheStore already holds an entry
 * for the post id. On success the card is shown and the ad's text is copied into the post and
 * rendered by the parent, with an advertising badge and an optional logo. On error the card is
 * hidden. Both callbacks copy the resulting visibility into the CacheStore entry for that id if
 * one exists by then, and they read post and postUiEvents, so setPost must run first.
 */
package com.dortavik.feedcore.presentation.ui.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import com.selvoro.architecture.extension.gone
import com.selvoro.architecture.extension.loadImage
import com.selvoro.architecture.extension.visible
import com.dortavik.feedcore.FeedUiEvents
import com.dortavik.feedcore.R
import com.dortavik.feedcore.core.util.CacheStore
import com.dortavik.feedcore.domain.model.Post
import com.dortavik.feedcore.domain.model.PostAdSpecial
import com.dortavik.feedcore.domain.model.customcomponent.model.CustomImagePost
import com.dortavik.feedcore.presentation.ui.PostViewsFactory.Companion.PostViewHolder
import com.dortavik.feedcore.presentation.widget.BadgeWidget

class PostAdSpecialViewHolder(
    context: Context?,
    val view: View,
    feedColor: String,
    private val loadNativeAd: ((
        adAccount: String,
        adUnit: String,
        commercialParams: HashMap<String, String>,
        successCallback: (title: String, subtitle: String, imageUrl: String, logoUrl: String, clickCallback: (() -> Unit)?) -> Unit,
        errorCallback: () -> Unit
    ) -> Unit)?,
    isDarkModeEnabled: Boolean,
    customImagePostAdSpecial: CustomImagePost? = null
) : PostViewHolder(context, view, feedColor, isDarkModeEnabled = isDarkModeEnabled, customComponent = customImagePostAdSpecial) {

    lateinit var post: Post

    private lateinit var badge: BadgeWidget
    private lateinit var advertisingLogo: ImageView
    private var postUiEvents: FeedUiEvents? = null

    private val adSpecial: LinearLayout by lazy { view.findViewById(R.id.post_ads_special) }

    override fun setPost(post: Post, postUiEvents: FeedUiEvents?) {
        this.post = post
        this.postUiEvents = postUiEvents
        val contentId = post.id ?: ""
        // A request is made only when there is no cached entry or no cache list at all. A null id
        // becomes "", so all posts without an id share one key.
        if (CacheStore.cacheList?.get(contentId) == null) {
            // The cast throws if the post is not a PostAdSpecial.
            with(post as PostAdSpecial) {
                val successCallback = getSuccessCallback(contentId)
                val errorCallback = getErrorCallback(contentId)


                val data = data
                // Without data no request is made, and the views keep whatever visibility they
                // had.
                if (data != null) {
                    // Each null field becomes "" through getValue, so all eight keys are always
                    // sent; tipo_pagina is always "home".
                    val commercialParams: HashMap<String, String> = hashMapOf(
                        COMMERCIAL_PARAM_TIPO_PAGINA to COMMERCIAL_PARAM_VALUE_TIPO_PAGINA,
                        COMMERCIAL_PARAM_TVG_POS to data.tvgPos.getValue(),
                        COMMERCIAL_PARAM_TVG_PGNAME to data.tvgPgName.getValue(),
                        COMMERCIAL_PARAM_TVG_PROP to data.tvgProp.getValue(),
                        COMMERCIAL_PARAM_TVG_PGTIPO to data.tvgPgTipo.getValue(),
                        COMMERCIAL_PARAM_TVG_URL to data.tvgUrl.getValue(),
                        COMMERCIAL_PARAM_TVG_CMA to data.tvgCma.getValue(),
                        COMMERCIAL_PARAM_TVG_PGSTR to data.tvgPgStr.getValue()
                    )

                    // When loadNativeAd is null, binding does nothing further.
                    loadNativeAd?.invoke(
                        data.adAccount.getValue(),
                        data.adUnit.getValue(),
                        commercialParams,
                        successCallback,
                        errorCallback
                    )
                }
            }
        }
    }

    /**
     * The caller of loadNativeAd runs this once the ad arrives. The views are made visible before
     * the content is bound.
     */
    private fun getSuccessCallback(contentId: String): (title: String, subtitle: String, imageUrl: String, logoUrl: String, clickCallback: (() -> Unit)?) -> Unit = { title, subtitle, imageUrl, logoUrl, clickCallback ->
        adSpecial.visible()
        itemView.visible()

        setAdInfo(title, subtitle, imageUrl, logoUrl)
        itemView.setOnClickListener {
            clickCallback?.invoke()
        }
        CacheStore.cacheList?.get(contentId)?.visibility =
            adSpecial.visibility
    }

    private fun getErrorCallback(contentId: String): () -> Unit = {
        adSpecial.gone()
        itemView.gone()
        CacheStore.cacheList?.get(contentId)?.visibility =
            adSpecial.visibility
    }

    /**
     * The ad's text and image are written into the shared post so that the parent's setPost
     * renders them. The badge and logo views are looked up only after that call.
     */
    private fun setAdInfo(adTitle: String, adSubtitle: String, adImageUrl: String, adLogo: String) {
        post.title = adTitle
        post.description = adSubtitle
        post.imageUrl = adImageUrl
        super.setPost(post, postUiEvents)
        badge = itemView.findViewById(R.id.badge_publicity)
        advertisingLogo = itemView.findViewById(R.id.post_logo)
        showAdvertisingBadge()

        // With a null context, both the bold italic title font and the logo are skipped.
        context?.run {
            title.typeface =
                ResourcesCompat.getFont(this, R.font.core_codex_opensans_bold_italic)

            // The literal text "null" counts as no logo, as does an empty string.
            if (adLogo.isNullOrEmpty() || adLogo == "null") {
                advertisingLogo.gone()
            } else {
                advertisingLogo.visible()
                advertisingLogo.loadImage(context, adLogo)
            }
        }
    }

    private fun showAdvertisingBadge() {
        turnOnViewVisibility(badge)
        setBadgeType(BadgeWidget.BadgeType.ADVERTISING)
    }

    private fun setBadgeType(badgeType: BadgeWidget.BadgeType) {
        badge.setType(badgeType)
    }

    /**
     * Turns a missing data field into an empty string so the parameter map never holds null.
     */
    private fun String?.getValue(): String = this ?: ""

    companion object {
        const val COMMERCIAL_PARAM_TIPO_PAGINA = "tipo_pagina"
        const val COMMERCIAL_PARAM_VALUE_TIPO_PAGINA = "home"
        const val COMMERCIAL_PARAM_TVG_POS = "tvg_pos"
        const val COMMERCIAL_PARAM_TVG_PGNAME = "tvg_pgName"
        const val COMMERCIAL_PARAM_TVG_PROP = "tvg_prop"
        const val COMMERCIAL_PARAM_TVG_PGTIPO = "tvg_pgTipo"
        const val COMMERCIAL_PARAM_TVG_URL = "tvg_url"
        const val COMMERCIAL_PARAM_TVG_CMA = "tvg_cma"
        const val COMMERCIAL_PARAM_TVG_PGSTR = "tvg_pgStr"
    }
}
