/*
 * A custom Android view that gathers rail settings through setters run inside build(), validates
 * them, then loads a rail's items through an activity-scoped view model and renders them in an
 * inflated inner rail view. build() runs the caller's block, copies the share URL into
 * configConsumption, throws IllegalArgumentException on the first missing input, and only then
 * starts loading and observing. Each emitted item list reapplies every display flag to bind.rail.
 * Item clicks become a fragment handed to the click callback, and UI events go both to the
 * external callback and to the view model.
 */
package com.selvoro.shortsvideos.plugplay.presentation.rail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.selvoro.shortsvideos.plugplay.databinding.PlugAndPlayRailLayoutBinding
import com.selvoro.shortsvideos.plugplay.presentation.fragment.ShortzPlugPlayFragment
import com.selvoro.shortsvideos.plugplay.presentation.model.ConfigConsumption
import com.selvoro.shortsvideos.plugplay.presentation.viewmodel.ShortzPlugAndPlayViewModel
import com.selvoro.shortsvideos.plugplay.presentation.viewmodel.ShortzPlugAndPlayViewModelFactory
import com.selvoro.shortvideos.ui.R
import com.selvoro.shortvideos.ui.advertise.loader.AdvertiseLoader
import com.selvoro.shortvideos.ui.analytics.UIEvent
import com.selvoro.shortvideos.ui.rail.RailVO
import com.selvoro.shortvideos.ui.rail.RecirculationCard

class RailLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    private val bind = PlugAndPlayRailLayoutBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The cast throws ClassCastException at construction when the view is inflated with any
     * context that is not itself a FragmentActivity.
     */
    private val fragmentActivity: FragmentActivity = context as FragmentActivity
    private var railID: String? = null
    private var tenant: String? = null
    private var title = ""
    private var titleColor: String? = null
    private var showTitle = true
    private var showThumbTitle = true
    private var showPlayButton = true
    private var showMuteButton = true
    private var showPreview = false
    private var ua: String? = null
    /**
     * Left at this sentinel, checkingValues() rejects it, so setProductName() must be called
     * inside the build block.
     */
    private var productName = PRODUCT_NAME_UNKNOWN
    private var shareUrl: String? = null
    private var recirculationCard: RecirculationCard? = null
    private var eventPerform: PlugAndPlayEventCallback? = null
    private var clickItemCallback: PlugPlayItemClickCallback? = null

    /**
     * Handed unchanged to the fragment created on item click, so settings made here reach
     * playback.
     */
    internal var configConsumption = ConfigConsumption()

    /**
     * Created on first access, which build() reaches only after checkingValues(), so ua and
     * productName must be set by then. The provider is scoped to the activity and keyed by rail id,
     * so a later rail with the same id in the same activity reuses the existing instance and its
     * factory arguments.
     */
    internal val viewModel: ShortzPlugAndPlayViewModel by lazy {
        ViewModelProvider(
            fragmentActivity,
            ShortzPlugAndPlayViewModelFactory.make(ua, productName)
        ).get(
            "${ShortzPlugAndPlayViewModel::class.java.name}:$railID",
            ShortzPlugAndPlayViewModel::class.java
        )
    }

    /**
     * AdvertiseLoader.init runs once per constructed instance; the title falls back to the default
     * string resource when the XML attribute is absent, and recycle sits in finally so the typed
     * array is released even if reading fails.
     */
    init {
        AdvertiseLoader.init(context)
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.RailLayout)

        try {
            title = typeArray.getString(R.styleable.RailLayout_title_text)
                ?: context.getString(R.string.default_rail_title)
        } finally {
            typeArray.recycle()
        }
    }

    /**
     * Only stores the values; nothing is fetched until build() reaches buildView().
     */
    fun getVideos(id: String, tenant: String) {
        railID = id
        this.tenant = tenant
    }

    fun setTitleText(title: String) {
        this.title = title
    }

    fun setTitleColor(color: String) {
        this.titleColor = color
    }

    fun setUA(ua: String) {
        this.ua = ua
    }

    fun setProductName(productName: String) {
        this.productName = productName
    }

    fun setShareUrl(shareUrl: String) {
        this.shareUrl = shareUrl
    }

    fun showTitle(show: Boolean) {
        showTitle = show
    }

    fun showThumbTitle(show: Boolean) {
        this.showThumbTitle = show
    }

    fun showMuteButton(show: Boolean) {
        this.showMuteButton = show
    }

    fun showPreview(show: Boolean) {
        this.showPreview = show
    }

    fun showPlayButton(show: Boolean) {
        this.showPlayButton = show
    }

    /**
     * A null card is ignored and keeps any card set earlier; a non-null onClick overwrites the
     * card's own handler before the card is stored.
     */
    fun setRecirculationCard(recirculationCard: RecirculationCard?, onClick: (() -> Unit)?) {
        recirculationCard?.let {
            onClick?.let { recirculationCard.onClick = it }
            this.recirculationCard = recirculationCard

        }
    }

    /**
     * Applies the block to the existing instance, so repeated calls accumulate settings rather
     * than replacing them.
     */
    fun configConsumption(block: ConfigConsumption.() -> Unit): ConfigConsumption = configConsumption.apply(block)

    fun clickItemCallback(clickItemCallback: PlugPlayItemClickCallback): RailLayout {
        this.clickItemCallback = clickItemCallback
        return this
    }

    fun eventPerformCallback(eventPerform: PlugAndPlayEventCallback): RailLayout {
        this.eventPerform = eventPerform
        return this
    }

    private fun eventPerformCallback(event: UIEvent) {
        eventPerform?.onEventsPerform(event)
    }

    /**
     * Order matters: the block sets fields first, the share URL is copied so setShareUrl() alone
     * satisfies validation, and validation precedes buildView() so the lazy viewModel sees ua and
     * productName. A blank shareUrl is not copied and still fails validation unless
     * configConsumption.shareUrl was set directly.
     */
    fun build(block: RailLayout.() -> Unit): RailLayout {
        block()
        if (!shareUrl.isNullOrBlank()) {
            configConsumption {
                this.shareUrl = this@RailLayout.shareUrl
            }
        }
        checkingValues()
        buildView()

        return this
    }

    private fun buildView() {
        // checkingValues() has already rejected null railID and tenant, so getItems always runs
        // here.
        railID?.let {
            tenant?.let { itTenant ->
                viewModel.getItems(it, itTenant)
            }
        }

        // The observer follows the activity's lifecycle, not the view's, and every build() call
        // adds another observer; each emission reconfigures the inner rail and calls its build().
        viewModel.items.observe(fragmentActivity) { vo ->
            bind.rail.apply {
                showTitle(this@RailLayout.showTitle)
                setTitleText(this@RailLayout.title)
                setTitleColor(this@RailLayout.titleColor)
                showThumbTitle(this@RailLayout.showThumbTitle)
                showPlayButton(this@RailLayout.showPlayButton)
                showMuteButton(this@RailLayout.showMuteButton)
                setRecirculationCard(this@RailLayout.recirculationCard)
                showPreview(this@RailLayout.showPreview)
                submitList(vo)
                // The click handler captures vo from this emission, so a position always indexes
                // the list it was shown with.
                onItemClick { _, _, position ->
                    this@RailLayout.onItemClick(position, vo, this@RailLayout.configConsumption)
                }
                // The external callback sees the event before the view model does.
                onEventPerform {
                    eventPerformCallback(it)
                    viewModel.sendEvent(it)
                }
            }.build()
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is reported. For example, a share URL
     * containing the literal text <mediaID> passes the last check, while one lacking it throws;
     * the pattern has no regex metacharacters, so it matches literally.
     */
    private fun checkingValues() {
        if (ua == null) {
            throw IllegalArgumentException("Atribua um valor para o envio de metricas. Utilize a função setUA(ua: String)")
        } else if (productName == "unknown") {
            throw IllegalArgumentException("Atribua um valor para o nome do produto. Utilize a função setUA(ua: String)")
        } else if (railID == null) {
            throw IllegalArgumentException("Atribua os valores do railID. Utilize a função getVideos(id: String, tenant: String) ")
        } else if (tenant == null) {
            throw IllegalArgumentException("Atribua os valores do tenant. Utilize a função getVideos(id: String, tenant: String) ")
        } else if (configConsumption.shareUrl == null) {
            throw IllegalArgumentException("Atribua o valor para o Link de compatilhamento. Utilize a variavel shareUrl no metodo configConsumption")
        } else if (!configConsumption.shareUrl!!.contains(Regex("<mediaID>"))) {
            throw IllegalArgumentException("Defina onde vai estar o mediaID no seu link, utilize a constante ConfigConsumption.MEDIA_ID. Exemplo: https://portal.example/c/canal/?video=$ {ConfigConsumption.MEDIA_ID}/")
        }
    }

    /**
     * With no click callback set the click is dropped; eventPerform may be null when passed to the
     * fragment.
     */
    internal fun onItemClick(position: Int, rail: RailVO, configConsumption: ConfigConsumption) {
        clickItemCallback?.onRailItemClickCallback(
            ShortzPlugPlayFragment.newInstance(
                rail,
                position,
                configConsumption,
                eventPerform
            )
        )
    }

    /**
     * Default empty bodies let implementers override only what they need.
     */
    interface PlugPlayItemClickCallback {
        fun onRailItemClickCallback(fragment: ShortzPlugPlayFragment) {}
    }

    interface PlugAndPlayEventCallback {
        fun onEventsPerform(event: UIEvent) {}
    }

    companion object {
        const val PRODUCT_NAME_UNKNOWN = "unknown"
    }
}
