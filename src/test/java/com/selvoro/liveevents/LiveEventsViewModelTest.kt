/*
 * Builds the live-coverage view model through ViewModelProvider and the factory's parameters,
 * waits on the main looper until coverage and posts arrive, then checks post order, highlights,
 * filter toggling and the push stream's edits. Clearing the ViewModelStore at the end runs the
 * model's onCleared.
 */
package com.selvoro.liveevents

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.selvoro.liveevents.model.Advertise
import com.selvoro.liveevents.model.Post
import com.selvoro.liveevents.viewmodel.LiveEventsViewModel
import com.selvoro.liveevents.viewmodel.LiveEventsViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServerRule

/**
 * The live coverage as the host builds it (LiveEventsViewModelFactory), against the stand-in coverage API and
 * push stream.
 */
@RunWith(RobolectricTestRunner::class)
class LiveEventsViewModelTest {
    @get:Rule val server = StubServerRule()

    /**
     * Any entry that is not a Post is written as "ad", so one list checks both post order and
     * where ads sit.
     */
    private fun LiveEventsViewModel.postIds() = allPosts.map { if (it is Post) it.id else "ad" }

    @Test
    fun loadsTheCoverageFiltersItAndAppliesThePushStream() {
        val store = ViewModelStore()
        val factory = LiveEventsViewModelFactory
            .setParameters(tenant = "gshow", url = "https://gshow.example/realities/final-ao-vivo.ghtml", adAccountId = "95377733", adFrequency = 3)
            .build()
        val viewModel = ViewModelProvider(store, factory)[LiveEventsViewModel::class.java]

        waitFor { viewModel.coverageEntity.value != null && viewModel.allPosts.isNotEmpty() }
        assertEquals("Final ao vivo: acompanhe a grande noite", viewModel.coverageEntity.value?.title)
        // The expected list has "ad" after three posts, the same count as the adFrequency of 3
        // given to the factory.
        assertEquals(listOf("p4", "p3", "p2", "ad", "p1"), viewModel.postIds())
        assertEquals(listOf("p3", "p1"), viewModel.highlightPosts.map { (it as Post).id })
        assertEquals(listOf("all", "video", "votacao", "photo"), viewModel.filters.map { it.tag })

        viewModel.filterListUpdate(viewModel.filters.first { it.tag == "photo" })
        assertEquals(listOf("photo"), viewModel.filtersPosts.toList())
        viewModel.filterListUpdate(viewModel.filters.first { it.tag == "all" })
        // Choosing "all" empties filtersPosts instead of adding "all" to it.
        assertEquals(emptyList<String>(), viewModel.filtersPosts.toList())

        // The push stream adds p5, retitles p2 and removes p4.
        viewModel.pushStreamConnection(viewModel.pushStreamEndPoint.value!!)
        // The wait needs both the addition and the removal, so the order check below never runs
        // between them.
        waitFor { viewModel.postIds().contains("p5") && !viewModel.postIds().contains("p4") }
        assertEquals(listOf("p5", "p3", "p2", "ad", "p1"), viewModel.postIds())
        assertEquals("Primeira prova", viewModel.allPosts.filterIsInstance<Post>().first { it.id == "p2" }.title)
        store.clear()
    }
}
