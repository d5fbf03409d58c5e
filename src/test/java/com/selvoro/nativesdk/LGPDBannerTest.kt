package com.selvoro.nativesdk

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.selvoro.nativesdk.data.local.SharedPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServerRule
import java.time.Duration

/**
 * The consent banner through its own public call (the Builder): the text comes from the stand-in
 * object store, "Prosseguir" keeps the consent, a kept consent hides the banner (from the day's
 * copy, with no new request) and a consent older than a year counts as expired terms.
 */
@RunWith(RobolectricTestRunner::class)
class LGPDBannerTest {
    @get:Rule val server = StubServerRule()

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        .apply { setTheme(R.style.Theme_Codex_OpenSans) }

    private fun show(banner: LGPDBanner): LGPDBanner = banner.also {
        activity.setContentView(FrameLayout(activity).apply { addView(it) })
    }

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun requests() = server.received("object-storage.example").size

    @Test
    fun bannerAsksForConsentKeepsItAndAsksAgainAfterAYear() {
        val first = show(LGPDBanner.Builder(activity).build())
        waitUntil { first.visibility == View.VISIBLE }
        val text = first.findViewById<TextView>(R.id.native_lgpd_banner_text).text.toString()
        assertTrue(text.startsWith("Usamos cookies"))
        // the brackets that mark the link are not shown
        assertEquals("Saiba mais na nossa Política de Privacidade",
            first.findViewById<TextView>(R.id.native_lgpd_banner_privacy_policy).text.toString())
        assertFalse(first.hasConsent())
        assertEquals(1, requests())

        first.findViewById<Button>(R.id.native_lgpd_banner_button).performClick()
        assertEquals(View.GONE, first.visibility)
        assertNotNull(SharedPreferencesManager.getProceedClickDate(activity))
        assertTrue(first.hasConsent())

        // consent kept: the next banner stays hidden, from the copy kept today
        val second = show(LGPDBanner.Builder(activity).build())
        settle()
        assertEquals(View.GONE, second.visibility)
        assertEquals(1, requests())

        // a consent given over a year ago has expired: the host is told to update the terms
        SharedPreferencesManager.saveProceedClickDate(activity, "02/01/2020")
        var forced: Boolean? = null
        val third = show(LGPDBanner.Builder(activity)
            .setOnTermsExpireAction(object : LGPDBanner.OnTermsExpire {
                override fun updateTerms(forceUpdate: Boolean) { forced = forceUpdate }
            }).build())
        waitUntil { forced != null }
        assertEquals(true, forced)
        assertFalse(third.hasConsent())
    }

    /** Lets the banner's load (the kept copy, on a background thread) end. */
    private fun settle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }
}
