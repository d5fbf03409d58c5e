/*
 * Checks where AdManagerImpl places ad slots as the pager reports watched videos. Each test sets
 * the id list and recurrence first and then calls watch in order. The expected slots are read from
 * adPositionList.
 */
package com.selvoro.shortvideos.ui.advertise

import com.selvoro.shortvideos.ui.advertise.manager.AdManagerImpl
import org.junit.Assert.assertEquals
import org.junit.Test

/** Where the pager's ad slots go: after every N watched videos, N growing with each slot placed. */
class AdSlotRulesTest {
    /**
     * Position i stands for id ids[i], so watch(2) reports id 103.
     */
    private val ids = (101..112).toList()

    /**
     * The position is recorded before the id is reported, and placed is the callback the manager
     * gets with that id; the first test counts its calls.
     */
    private fun AdManagerImpl.watch(position: Int, placed: () -> Unit = {}) {
        addActualPosition(position)
        addWatchedVideoId(ids[position], placed)
    }

    @Test
    fun aSlotFollowsEveryNWatchedVideosAndRewatchingDoesNotCount() {
        val manager = AdManagerImpl().apply {
            setShotVideoIdsList(ids)
            setAdRecurrence(3)
            setAdUnit("shortz")
            setAdAccount("1001")
        }
        var placed = 0
        manager.watch(0) { placed++ }
        manager.watch(1) { placed++ }
        // Position 1 again reports id 102 a second time, and placed stays 0, so only distinct ids
        // count towards the recurrence.
        manager.watch(1) { placed++ }
        assertEquals(0, placed)
        manager.watch(2) { placed++ }
        assertEquals(1, placed)
        // Distinct videos 0, 1 and 2 reach the recurrence of 3, and the slot is put at position 3,
        // with its unit built from the account and the unit.
        assertEquals(listOf(3), manager.adPositionList.map { it.position })
        assertEquals("/1001/shortz", manager.adPositionList.single().adUnit)

        // the next slot needs 6 watched videos
        manager.watch(3)
        manager.watch(4)
        assertEquals(1, manager.adPositionList.size)
        manager.watch(5)
        // Slots at 3 and 6: watching 0 to 5 makes six distinct videos.
        assertEquals(listOf(3, 6), manager.adPositionList.map { it.position })
    }

    @Test
    fun noSlotWithoutARecurrenceOrAfterAnAdFailed() {
        // With a recurrence of 0, seven watched videos place no slot.
        val none = AdManagerImpl().apply { setShotVideoIdsList(ids); setAdRecurrence(0); setAdUnit("shortz") }
        (0..6).forEach { none.watch(it) }
        assertEquals(emptyList<Int>(), none.adPositionList.map { it.position })

        val failed = AdManagerImpl().apply { setShotVideoIdsList(ids); setAdRecurrence(2); setAdUnit("shortz") }
        failed.watch(0)
        failed.watch(1)
        assertEquals(listOf(2), failed.adPositionList.map { it.position })
        // After the failure, seven more watched videos add nothing: the list stays [2].
        failed.setFailureAd()
        (2..8).forEach { failed.watch(it) }
        assertEquals(listOf(2), failed.adPositionList.map { it.position })
    }
}
