// Stand-in for com.npaw.ima.ImaAdapter (the vendor's Youbora adapter for the IMA ads SDK, not
// served): turns the IMA ad events and errors it is handed into the ad view's reports and keeps
// the playing ad's details.
package com.npaw.ima

import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.npaw.youbora.lib6.adapter.AdAdapter

class ImaAdapter : AdAdapter<Any>(null) {

    private var ad: Ad? = null

    fun onAdEvent(adEvent: AdEvent?) {
        adEvent ?: return
        adEvent.ad?.let { ad = it }
        when (adEvent.type) {
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> fireAdBreakStart()
            AdEvent.AdEventType.LOADED -> fireAdInit(mutableMapOf())
            AdEvent.AdEventType.STARTED -> {
                fireStart()
                fireJoin()
            }
            AdEvent.AdEventType.PAUSED -> firePause()
            AdEvent.AdEventType.RESUMED -> fireResume()
            AdEvent.AdEventType.FIRST_QUARTILE -> fireQuartile(1)
            AdEvent.AdEventType.MIDPOINT -> fireQuartile(2)
            AdEvent.AdEventType.THIRD_QUARTILE -> fireQuartile(3)
            AdEvent.AdEventType.CLICKED -> fireClick(null as String?)
            AdEvent.AdEventType.SKIPPED -> {
                fireSkip()
                fireStop()
            }
            AdEvent.AdEventType.COMPLETED -> fireStop()
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> fireAdBreakStop()
            else -> Unit
        }
    }

    fun onAdError(adErrorEvent: AdErrorEvent?) {
        val error = adErrorEvent?.error ?: return
        fireError(error.errorCode?.name, error.message)
    }

    override fun getTitle(): String? = ad?.title

    override fun getDuration(): Double? = ad?.duration

    override fun getAdCreativeId(): String? = ad?.creativeId

    override fun getIsAdSkippable(): Boolean? = ad?.isSkippable

    override fun getAdProvider(): String? = ad?.adSystem

    override fun getPlayerName(): String = "IMA"
}
