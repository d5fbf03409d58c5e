/*
 * Binds a Gshortz item to a short-video rail by passing its settings to the plug-and-play builder.
 * createGenericHolder inflates the layout into a private holder, and bind casts both holder and
 * item back, so both must come from this binder. getConfigShortz writes the item's ad fields into
 * the shared ConfigShortzImpl object, and bind reads the remaining settings from that object, with
 * item-level flags taking precedence where set. Rail taps, recirculation card taps and UI events
 * go to the constructor callbacks and the config's event hook.
 */
package com.selvoro.multicontent.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.draftadapter.GenericBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.multicontent.databinding.PostTypeShortzMcBinding
import com.selvoro.multicontent.model.ConfigShortz
import com.selvoro.multicontent.model.ConfigShortzImpl
import com.selvoro.multicontent.model.Gshortz
import com.selvoro.shortsvideos.plugplay.presentation.fragment.ShortzPlugPlayFragment
import com.selvoro.shortsvideos.plugplay.presentation.rail.RailLayout
import com.selvoro.shortvideos.ui.analytics.UIEvent

class GshortzBinder(
    val context: Context?,
    val recirculationCardClick: (String, Boolean) -> Unit,
    val clickItem: (Fragment) -> Unit,
) : GenericBinder {

    override fun bind(item: GenericItem, holder: GenericHolder) {
        (holder as GshortzViewHolder).binding.apply {
            // The cast throws ClassCastException if any other item type is routed to this binder.
            val data = item as Gshortz
            plugAndPlay.build {
                val config = getConfigShortz(data)
                clickItemCallback(object : RailLayout.PlugPlayItemClickCallback {
                    override fun onRailItemClickCallback(fragment: ShortzPlugPlayFragment) {
                        this@GshortzBinder.clickItem(fragment)
                    }
                })

                // Videos are requested and the product name is set only when a tenant ID is
                // configured; a null offerId is sent as an empty string.
                config.tenantID?.let { tenantID ->
                    getVideos(data.data.offerId ?: "", tenantID)
                    setProductName(tenantID)
                }

                config.UA?.let { ua -> setUA(ua) }
                showMuteButton(config.showMuteButton)
                showPlayButton(config.showPlayButton)
                // The item flag wins when set: a null showVideosTitle falls back to
                // showThumbTitle, while false hides thumbnail titles even if the config says true.
                showThumbTitle(data.data.showVideosTitle ?: config.showThumbTitle)
                showPreview(config.showPreview)

                // Both conditions must hold, so a blank title or a config with showTitle false
                // skips showTitle and setTitleText together.
                if (config.showTitle && !data.data.title.isNullOrEmpty()) {
                    showTitle(config.showTitle)
                    setTitleText(data.data.title)
                }

                if (data.data.showRecirculationCard ?: config.showRecirculationCard) {
                    // The card is set only when it has both a title and a URL, and tapping it
                    // passes that URL with false to recirculationCardClick.
                    data.data.cardRecirculacao?.let { recirculationCard ->
                        if (!recirculationCard.cardTitle.isNullOrEmpty() && !recirculationCard.cardUrl.isNullOrEmpty()) {
                            setRecirculationCard(recirculationCard) {
                                recirculationCard.cardUrl?.let {
                                    this@GshortzBinder.recirculationCardClick.invoke(it, false)
                                }
                            }
                        }
                    }
                }

                configConsumption {
                    adUnit = config.adUnit
                    adAccount = config.adAccount
                    // A missing ad recurrence becomes 0, and missing template IDs become an empty
                    // list.
                    adRecurrence = config.adRecurrence ?: 0
                    adTemplateIds = config.adTemplateIds ?: emptyList()
                    consumptionOrientation = config.consumptionOrientation.orientation
                    setShareUrl(config.shareUrl + "<mediaID>")
                    playerGAMetrics = config.playerGAMetrics
                }
                eventPerformCallback(object : RailLayout.PlugAndPlayEventCallback {
                    override fun onEventsPerform(event: UIEvent) {
                        config.shortzEventPerform?.invoke(event)
                    }
                })
            }
        }
    }

    /**
     * Writes into ConfigShortzImpl itself rather than a new instance, so the fields keep the
     * values of the last item bound.
     */
    private fun getConfigShortz(data: Gshortz): ConfigShortz = ConfigShortzImpl.apply {
        // The item's ad unit and its complement are joined with no separator.
        adUnit = data.data.adUnit + data.data.complementoAdUnit
        adAccount = data.data.adAccountId
        clickItemCallback = { clickItem }
    }

    override fun createGenericHolder(parent: ViewGroup): GenericHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = PostTypeShortzMcBinding.inflate(inflater, parent, false)
        return GshortzViewHolder(binding)
    }

    private fun isValidUrl(url: String?): Boolean = URLUtil.isValidUrl(url)

    private class GshortzViewHolder(val binding: PostTypeShortzMcBinding) : GenericHolder {
        override val rootView: ConstraintLayout = binding.root
    }

    companion object {
        private const val SHORTZ_SHARE_URL = "https://shows.example/#video="
    }
}
