/*
 * Exercises the A/B client that GloboABFactory creates, against the server rule. It calls choose
 * twice with one known and one unknown experiment, then sends an impression and a conversion for
 * chosen experiments. Results are read from each returned GloboABResponse. The metrics and events
 * the client sends are read back from AnalyticsStore.
 */
package com.selvoro.ab

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.selvoro.ab.client.sdk.GloboABFactory
import com.selvoro.ab.client.sdk.model.Choose
import com.selvoro.ab.client.sdk.model.GloboABChosenExperiment
import com.selvoro.ab.client.sdk.model.GloboABExperiment
import com.selvoro.ab.client.sdk.model.GloboABResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import stubserver.StubServerRule
import stubserver.parts.AnalyticsStore

@RunWith(AndroidJUnit4::class)
@Config(sdk = [35])
class GloboABTest {
    @get:Rule
    val server = StubServerRule()

    /**
     * choose gets the user's alternative of each known experiment (the same one on every call),
     * reports its latency to the metrics host, and an impression of an alternative reaches the API;
     * an event for an experiment the API does not run comes back as an Error.
     */
    @Test
    fun chooseThenImpression() = runBlocking {
        val ab = GloboABFactory().create()
        val choose = Choose(listOf(GloboABExperiment("GSHOW-ANDROID-POST-user"), GloboABExperiment("UNKNOWN-EXPERIMENT"))).apply {
            userId = "user-hash-1"
            userIdType = "GLBID"
        }
        val first = ab.choose(choose)
        assertTrue(first.toString(), first is GloboABResponse.Success)
        // single() fails if the unknown experiment is returned too, or if the list is empty.
        val chosen = (first as GloboABResponse.Success).data.single()
        assertEquals("GSHOW-ANDROID-POST-user", chosen.name)
        assertEquals("t-1001", chosen.testId)
        assertTrue(chosen.alternative in listOf("control", "recomendacao"))
        val again = (ab.choose(choose) as GloboABResponse.Success).data.single()
        assertEquals(chosen.alternative, again.alternative)
        // A metrics entry passes when its keys string contains "ab" in quotes and its statusCode
        // is 200.
        assertTrue(AnalyticsStore.abMetrics.any { it.get("keys").asString.contains("\"ab\"") && it.get("statusCode").asInt == 200 })

        // userId is set on the chosen experiment before the impression is sent; the event read
        // back must echo its alternative and token.
        chosen.userId = "user-hash-1"
        assertTrue(ab.impression(chosen) is GloboABResponse.Success)
        // last() takes the newest event, so this reads the impression just sent rather than an
        // earlier entry in the store.
        val event = AnalyticsStore.abEvents.last()
        assertEquals("impression", event.get("event").asString)
        assertEquals(chosen.alternative, event.get("alternative").asString)
        assertEquals(chosen.glbExpIdToken, event.get("glbExpIdToken").asString)

        // The token comes from a real choice, while the experiment name is unknown, so the Error
        // comes from the experiment and not from the token.
        val unknown = GloboABChosenExperiment(chosen.glbExpIdToken, "UNKNOWN-EXPERIMENT", "a", "t-0")
        assertTrue(ab.conversion(unknown) is GloboABResponse.Error)
    }
}
