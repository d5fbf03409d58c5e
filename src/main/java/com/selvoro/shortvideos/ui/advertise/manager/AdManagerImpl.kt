/*
 * Tracks which short videos were watched and, on each reported watch, decides whether to queue an
 * ad beside the current position. The setters supply the recurrence, the ad unit path and an error
 * flag that stops further ads. addActualPosition should run before addWatchedVideoId, because
 * placement reads actualPosition and indexes into the ids list. Each queued ad raises adCount,
 * which raises the watched count needed for the next ad.
 */
package com.selvoro.shortvideos.ui.advertise.manager

import com.selvoro.shortvideos.ui.advertise.model.AdvertiseVO

internal class AdManagerImpl : AdManager {
    private var actualPosition: Int = 0
    private var adRecurrence: Int = 0
    private var onAdError: Boolean = false
    private var adUnit: String = ""
    private val adPositions: MutableList<AdvertiseVO> = mutableListOf()
    private var shortVideosIdsList: List<Int> = emptyList()
    private val watchedVideosIds: MutableList<Int> = mutableListOf()
    private var adCount: Int = 1

    override val adPositionList: MutableList<AdvertiseVO> = adPositions

    override fun setShotVideoIdsList(idsList: List<Int>) {
        shortVideosIdsList = idsList
    }

    override fun setAdRecurrence(adRecurrence: Int) {
        if (adRecurrence > 0) {
            // Stored one higher so that listSizeToShowAd yields adCount times the given value;
            // zero or negative input leaves ads disabled.
            this.adRecurrence = adRecurrence + 1
        }
    }

    override fun setAdUnit(adUnit: String) {
        this.adUnit = adUnit
    }

    override fun setAdAccount(adAccount: String) {
        // Depends on setAdUnit having run first; account "acct" and unit "feed" give "/acct/feed".
        if (adUnit.isNotEmpty() && adAccount.isNotEmpty()) {
            adUnit = "/$adAccount/$adUnit"
        }
    }

    override fun setFailureAd() {
        onAdError = true
    }

    fun addActualPosition(index: Int) {
        actualPosition = index
    }

    fun addWatchedVideoId(id: Int, callback: () -> Unit) {
        if (!watchedVideosIds.contains(id)) {
            watchedVideosIds.add(id)
        }
        setPosition(callback)
    }

    private fun setPosition(callback: () -> Unit) {
        if (shouldAddAdOnPreviousPosition()) {
            addAdPosition(actualPosition - 1, callback)
        }

        // Both checks can pass in one call; this second one then runs against the raised adCount
        // and threshold.
        if (shouldAddAdOnNextPosition()) {
            addAdPosition(actualPosition + 1, callback)
        }
    }

    private fun addAdPosition(adPosition: Int, callback: () -> Unit) {
        if (shouldShowAd()) {
            adPositions.add(AdvertiseVO(id = 0, adUnit = adUnit, position = adPosition))
            adCount++
            callback()
        }
    }

    private fun shouldShowAd(): Boolean {
        return watchedVideosIds.size >= listSizeToShowAd() && adRecurrence != 0 && !onAdError
    }

    /**
     * After setAdRecurrence(3), adRecurrence is 4: the first ad needs 3 watched ids, and the
     * second, with adCount 2, needs 6.
     */
    private fun listSizeToShowAd() = (adRecurrence * adCount) - adCount

    private fun shouldAddAdOnPreviousPosition() =
        (actualPosition - adCount) > 0 &&
            !watchedVideosIds.contains(shortVideosIdsList[actualPosition - adCount])

    private fun shouldAddAdOnNextPosition() =
        !watchedVideosIds.contains(shortVideosIdsList[getNextPosition()])

    private fun getNextPosition(): Int {
        return if (actualPosition < shortVideosIdsList.size - 1)
            actualPosition + 1 else shortVideosIdsList.size - 1
    }
}
