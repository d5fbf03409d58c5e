/*
 * Drives the analytics provider under Robolectric and checks what the collector stored, read back
 * through AnalyticsStore. Each test sets the provider up afresh in init, then fires lifecycle
 * changes or direct track calls. Sending happens later and off the test's path, so results are
 * polled with waitFor, which runs queued main-thread work between checks. received picks the
 * stored records of the tenant by schema id and url.
 */
package com.dortavik.analytics

import android.content.Context
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dortavik.analytics.core.lifecycletracking.ScreenTimeTracker
import com.dortavik.analytics.core.lifecycletracking.ScreenViewTracker
import com.dortavik.analytics.core.tracker.tag.AbstractScreenTracker
import com.dortavik.analytics.horizon.event.EventAction
import com.dortavik.analytics.horizon.event.EventValue
import com.dortavik.analytics.model.HorizonSettings
import com.selvoro.horizonclient.HorizonClient
import com.selvoro.horizonclient.config.HorizonEnvironment
import com.selvoro.horizonclient.identification.provider.TokenCallback
import java.net.ServerSocket
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServerRule
import stubserver.parts.AnalyticsStore

/**
 * Robolectric supplies the shadowed main looper that waitFor idles.
 */
@RunWith(AndroidJUnit4::class)
@Config(sdk = [35])
class HorizonTrackingTest {
    /**
     * JUnit applies this rule around every test.
     */
    @get:Rule
    val server = StubServerRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun init() {
        // Runs before each test, so both tests start from a provider set up for the same tenant
        // and the production environment.
        AnalyticsProvider.init(context, false, HorizonSettings(TENANT, HorizonEnvironment.PROD))
    }

    /**
     * Polls up to seconds × 4 times, 250 ms apart, running pending main-looper work first;
     * waitFor(40) tries 160 times, about 40 s, then checks once more and returns that result.
     */
    private fun waitFor(seconds: Int, condition: () -> Boolean): Boolean {
        repeat(seconds * 4) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(250)
        }
        return condition()
    }

    /**
     * Both schemaId and url must match, so a record with the same url under another schema is not
     * counted.
     */
    private fun received(schema: String, url: String) =
        AnalyticsStore.horizon(TENANT).filter { it.get("schemaId").asString == schema && it.get("url").asString == url }

    /**
     * A screen that resumes is reported as a common-hit named by its normalised tag (not while its
     * predicate says no), a click as a common-event with its tags, the time on screen on stop; all
     * reach the collector.
     */
    @Test
    fun screenViewAndEventReachTheCollector() {
        // createUnsafe gives a registry without main-thread checks, so states can be set directly
        // from the test.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry.createUnsafe(this)
            override val lifecycle: Lifecycle get() = registry
        }
        // The tag has accents and capitals; the screen view is expected under "configuracoes", so
        // the tag is normalised before sending.
        val tracker = object : AbstractScreenTracker("Configurações") {}
        val viewTracker = ScreenViewTracker(tracker)
        owner.registry.addObserver(viewTracker)
        // This first resume, while tracking is enabled, is the one screen view expected for this
        // tracker.
        owner.registry.currentState = Lifecycle.State.RESUMED
        // Not tracked while the predicate says no.
        viewTracker.trackingEnabledPredicate = { false }
        // Pausing and resuming again with the predicate false must add no second screen view; the
        // count of one checks that.
        owner.registry.currentState = Lifecycle.State.STARTED
        owner.registry.currentState = Lifecycle.State.RESUMED
        // Its action and value are checked against the stored properties below.
        AnalyticsProvider.trackEventHorizon("Menu Lateral", EventAction("abrir"), EventValue(2))
        // Time on screen: 3 s between resume and pause, reported on stop.
        val timed = object : LifecycleOwner {
            val registry = LifecycleRegistry.createUnsafe(this)
            override val lifecycle: Lifecycle get() = registry
        }
        timed.registry.addObserver(ScreenTimeTracker(object : AbstractScreenTracker("Vídeo") {}))
        timed.registry.currentState = Lifecycle.State.RESUMED
        // idleFor moves the looper's clock ahead by exactly 3 s, which is why the stored time is
        // exactly 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Dropping to CREATED passes through pause and stop, where the time on screen is sent.
        timed.registry.currentState = Lifecycle.State.CREATED

        // A 40 s window leaves room for the periodic send to run.
        assertTrue(waitFor(40) {
            received("common-hit", "configuracoes").isNotEmpty() && received("common-event", "Menu Lateral").isNotEmpty() &&
                received("common-screentime", "video").isNotEmpty()
        })
        assertEquals(3000, received("common-screentime", "video").single().getAsJsonObject("properties").get("visibilityTimeMs").asInt)
        // The timed visit (start, resume, pause, stop) is one screen view.
        assertEquals(1, received("common-hit", "video").size)
        assertEquals(1, received("common-hit", "configuracoes").size)
        val event = received("common-event", "Menu Lateral").single()
        assertEquals("abrir", event.getAsJsonObject("properties").get("eventAction").asString)
        assertEquals(2, event.getAsJsonObject("properties").get("eventValue").asInt)
        // No user was set, so the event is stored as anonymous.
        assertEquals("Anonymous", event.get("receivedUserType").asString)
    }

    /** A post that fails keeps its events queued; they reach the collector once it can be reached again. */
    @Test
    fun failedPostKeepsEventsQueued() {
        // Keeps the anonymous token so it can be compared with the one on the stored hit.
        var anonymous: String? = null
        HorizonClient.getAnonymousUser(context, object : TokenCallback {
            override fun onReady(type: String, value: String, publicValue: String?) {
                anonymous = value
            }

            override fun onError(e: Exception) {}
        })
        assertTrue(waitFor(20) { anonymous != null })

        // ServerSocket(0) takes a free port and use closes it at once, leaving a port where
        // nothing listens.
        val closedPort = ServerSocket(0).use { it.localPort }
        // The old proxy port is kept so it can be put back; pointing https.proxyPort at the closed
        // port makes each post fail.
        val port = System.getProperty("https.proxyPort")
        System.setProperty("https.proxyPort", closedPort.toString())
        try {
            AnalyticsProvider.trackViewHorizon("Busca", contentType = "search")
            // 12 s covers one send attempt at the 10 s interval.
            Thread.sleep(12_000) // one send attempt (every 10 s) while the collector cannot be reached
            assertTrue(received("common-hit", "Busca").isEmpty())
        } finally {
            System.setProperty("https.proxyPort", port)
        }
        // With the proxy restored, the queued hit must arrive on a later attempt.
        assertTrue(waitFor(30) { received("common-hit", "Busca").isNotEmpty() })
        val hit = received("common-hit", "Busca").single()
        assertEquals("search", hit.getAsJsonObject("properties").get("contentType").asString)
        // The stored hit carries the anonymous token fetched at the start.
        assertEquals(anonymous, hit.get("receivedUserToken").asString)
    }

    companion object {
        /**
         * Used both to set up the provider and to read back its records.
         */
        const val TENANT = "gshow"
    }
}
