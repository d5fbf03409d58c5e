package com.selvoro.appsplatform

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Steps the shell tests share: open the app (from the splash, as the launcher does, or MainActivity
 * itself), wait for a condition while the main looper runs, read the texts a screen shows, and
 * close every opened screen after the test, so none calls back into the next test's app.
 */
object ShellScreens {
    private val app: MainApplication get() = ApplicationProvider.getApplicationContext()
    private val screens = mutableListOf<ActivityController<*>>()

    /** Run before each turn of the looper, e.g. a Compose clock the test runs by hand. */
    var beforeStep: () -> Unit = {}

    fun step(ms: Long = 100) {
        beforeStep()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        Thread.sleep(20)
    }

    fun waitUntil(seconds: Int = 90, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            step()
        }
    }

    fun start(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { screens += it }

    /** As the launcher does: the splash, whose animation's end starts MainActivity. */
    fun launch(): ActivityController<MainActivity> {
        screens += Robolectric.buildActivity(SplashActivity::class.java).setup()
        var next: Intent? = null
        waitUntil { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().also { screens += it }
    }

    fun close(screen: ActivityController<*>) {
        screens -= screen
        screen.pause().stop().destroy()
    }

    fun closeAll() {
        screens.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        screens.clear()
        beforeStep = {}
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun MainActivity.shows(text: String) = texts(window.decorView).any { it.contains(text) }
}
