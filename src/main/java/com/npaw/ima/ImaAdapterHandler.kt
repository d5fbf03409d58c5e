/*
 * Presents several IMA-related ad adapters to the tracking library as a single AdAdapter and
 * forwards work to whichever one is currently selected. At construction, each wrapped adapter gets
 * an AdEventListenerHandler, and that listener is given this handler as its IOnChangeAdsAdapter.
 * setCurrentAdsAdapter then chooses the delegate. Getters and most fire methods read from or
 * forward to that delegate, and give null, UNKNOWN or an error log while none is selected.
 * fireStop and addEventListener instead reach every wrapped adapter.
 */
package com.npaw.ima

import com.google.ads.interactivemedia.v3.api.BaseManager
import com.npaw.ima.handler.AdEventListenerHandler
import com.npaw.ima.handler.IOnChangeAdsAdapter
import com.npaw.youbora.lib6.YouboraLog
import com.npaw.youbora.lib6.adapter.AdAdapter
import com.npaw.youbora.lib6.adapter.BaseAdapter
import com.npaw.youbora.lib6.adapter.PlaybackChronos
import com.npaw.youbora.lib6.adapter.PlayheadMonitor
import com.npaw.youbora.lib6.flags.BaseFlags

class ImaAdapterHandler(adAdapterList: List<AdAdapter<*>>) : AdAdapter<BaseManager>(null), IOnChangeAdsAdapter {

    /**
     * Null until setCurrentAdsAdapter accepts a registered adapter; after that the shown code only
     * replaces it and never clears it.
     */
    private var currentAdsAdapter: AdAdapter<*>? = null

    /**
     * Membership checks in setCurrentAdsAdapter use this list, while the public adAdapterList is a
     * separate read-only snapshot taken at construction; neither is mutated afterwards, so both
     * hold the same adapters.
     */
    private val mutableAdapterList: MutableList<AdAdapter<*>> = adAdapterList.toMutableList()
    val adAdapterList: List<AdAdapter<*>> = mutableAdapterList.toList()

    // The current ads adapter's values take precedence over the handler's own ones
    override var monitor: PlayheadMonitor? = null
        get() = currentAdsAdapter?.monitor ?: field

    /**
     * As with monitor, the setter only writes the handler's own field, so an assigned value is
     * seen on read only while no current adapter is selected.
     */
    override var flags: BaseFlags = BaseFlags()
        get() = currentAdsAdapter?.flags ?: field

    override var chronos: PlaybackChronos = PlaybackChronos()
        get() = currentAdsAdapter?.chronos ?: field

    /**
     * Each adapter receives the handler's plugin as it stands at construction time, plus a
     * listener that is given both the adapter and this handler.
     */
    init {
        adAdapterList.forEach { adAdapter ->
            adAdapter.plugin = plugin
            adAdapter.addEventListener(AdEventListenerHandler(adAdapter, this))
        }
    }

    /**
     * With no selected adapter this does nothing, and nothing is started on the handler itself.
     */
    override fun monitorPlayhead(monitorBuffers: Boolean, monitorSeeks: Boolean, interval: Int) {
        currentAdsAdapter?.monitorPlayhead(monitorBuffers, monitorSeeks, interval)
    }

    override fun getGivenBreaks(): Int? {
        return currentAdsAdapter?.getGivenBreaks()
    }

    /**
     * The listener is attached to each wrapped adapter rather than to the handler. Each adapter's
     * plugin is first refreshed to the handler's current plugin, so a plugin set after
     * construction reaches the adapters when this is called.
     */
    override fun addEventListener(eventListener: BaseAdapter.AdapterEventListener) {
        adAdapterList.forEach { adAdapter ->
            adAdapter.plugin = plugin
            adAdapter.addEventListener(eventListener)
        }
    }

    override fun getBreaksTime(): List<*>? {
        return currentAdsAdapter?.breaksTime
    }

    /**
     * Unlike the other delegating getters, position falls back to AdPosition.UNKNOWN instead of
     * null when no adapter is selected.
     */
    override fun getPosition(): AdPosition {
        return currentAdsAdapter?.position ?: AdPosition.UNKNOWN
    }

    override fun getAdInsertionType(): String? {
        return currentAdsAdapter?.adInsertionType
    }

    override fun getGivenAds(): Int? {
        return currentAdsAdapter?.givenAds
    }

    override fun getAdProvider(): String? {
        return currentAdsAdapter?.adProvider
    }

    override fun getTitle(): String? {
        return currentAdsAdapter?.title
    }

    override fun getDuration(): Double? {
        return currentAdsAdapter?.duration
    }

    override fun getAdCreativeId(): String? {
        return currentAdsAdapter?.adCreativeId
    }

    override fun getIsAdSkippable(): Boolean? {
        return currentAdsAdapter?.isAdSkippable
    }

    /**
     * Joins the fixed prefix with getPlayerName, giving "6.8.2-IMA".
     */
    override fun getVersion(): String {
        return "6.8.2-${playerName}"
    }

    override fun getPlayhead(): Double? {
        return currentAdsAdapter?.playhead
    }

    override fun getPlayerName(): String {
        return "IMA"
    }

    /**
     * Registration is checked with contains, which uses equals. An unknown adapter is logged and
     * ignored, and the previous selection stays in place.
     */
    override fun setCurrentAdsAdapter(adsAdapter: AdAdapter<*>) {
        if (!mutableAdapterList.contains(adsAdapter)) {
            YouboraLog.error("AdsAdapter not registered.")
            return
        }
        currentAdsAdapter = adsAdapter
    }

    /**
     * Stop goes to every wrapped adapter with the same params map, whether or not one is selected.
     */
    override fun fireStop(params: MutableMap<String, String>) {
        adAdapterList.forEach { adAdapter -> adAdapter.fireStop(params) }
    }

    /**
     * The elvis branch runs only when no adapter is selected, because the forwarded call returns
     * Unit, which is never null; the fire methods below follow the same pattern.
     */
    override fun fireAdInit(params: MutableMap<String, String>) {
        currentAdsAdapter?.fireAdInit(params) ?: YouboraLog.error("fireAdInit has been called in the ImaAdapterHandler before setCurrentAdsAdapter")
    }

    override fun fireClick(params: MutableMap<String, String>) {
        currentAdsAdapter?.fireClick(params) ?: YouboraLog.error("fireClick has been called in the ImaAdapterHandler before setCurrentAdsAdapter")
    }

    override fun fireClick(adUrl: String?) {
        currentAdsAdapter?.fireClick(adUrl) ?: YouboraLog.error("fireClick has been called in the ImaAdapterHandler before setCurrentAdsAdapter")
    }

    override fun fireSkip() {
        currentAdsAdapter?.fireSkip() ?: YouboraLog.error("fireSkip has been called in the ImaAdapterHandler before setCurrentAdsAdapter")
    }

    override fun fireQuartile(quartile: Int) {
        currentAdsAdapter?.fireQuartile(quartile) ?: YouboraLog.error("fireQuartile has been called in the ImaAdapterHandler before setCurrentAdsAdapter")
    }

    override fun fireManifest(params: MutableMap<String, String>) {
        currentAdsAdapter?.fireManifest(params) ?: YouboraLog.error("fireManifest has been called in the ImaAdapterHandler before setCurrentAdsAdapter")
    }

    override fun fireAdBreakStart(params: MutableMap<String, String>) {
        currentAdsAdapter?.fireAdBreakStart(params) ?: YouboraLog.error("fireAdBreakStart has been called in the ImaAdapterHandler before setCurrentAdsAdapter")
    }

    override fun fireAdBreakStop(params: MutableMap<String, String>) {
        currentAdsAdapter?.fireAdBreakStop(params) ?: YouboraLog.error("fireAdBreakStop has been called in the ImaAdapterHandler before setCurrentAdsAdapter")
    }
}
