package com.selvoro.appsplatform.start

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.selvoro.audiopubplayer.DeviceAudioTrack
import standin.cast.CastDeviceStandIn
import stubserver.StubServerRule
import stubserver.parts.PollVotePageWebView
import java.io.File
import java.time.Duration

/**
 * The app's start (not a test: it asserts nothing). Under Robolectric it launches the launcher activity as the
 * launcher intent does, lets time pass until each screen settles, follows every activity the app starts, and for
 * each screen reached saves a picture under target/screens/ and prints what it shows. The stand-in server serves
 * the remote hosts.
 *
 *   mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.url=LINK] [-Dstart.tab=TAB]
 *       [-Dstart.tap="WHERE;WHERE..."] [-Dstart.example=NAME]
 *
 * start.url: a link, delivered to the main activity as Navigator delivers one (EXTRA_URL, cameFromPush).
 * start.tab: a tab of unnamed.Action (e.g. NOVELAS or NAVIGATION_NOVELAS), tapped in the bottom navigation.
 * start.tap: then touches, one after the other, on the screen on top: each at X,Y (pixels of its picture), on the
 *   middle of the shown text or content description given, or a finger drawn from X,Y to X2,Y2 (a swipe).
 * start.example: before the taps, one of StartExamples: a calling app's part of a library piece this app never calls.
 *
 * What a phone provides before the app starts (signed package, the shared-store service bound, the network of the
 * stand-in server) comes from the tests' device, com.selvoro.appsplatform.TestMainApplication.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// the device: an audio output that plays at its sample rate (podcast player), a web view that runs the vote page and
// Play services with the cast receivers on the network (the cast example)
@Config(qualifiers = "w360dp-h740dp-xhdpi", shadows = [DeviceAudioTrack::class, PollVotePageWebView::class,
    CastDeviceStandIn.PlayServices::class, CastDeviceStandIn.Context::class, CastDeviceStandIn.Sessions::class,
    CastDeviceStandIn.Device::class])
class AppStart : StartHost {
    @get:Rule val server = StubServerRule()

    override val app: Application = ApplicationProvider.getApplicationContext()
    private val screens = File(System.getProperty("user.dir"), "target/screens")
    private var shot = 0
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    @Test
    fun start() {
        // frames come at the display's pace as time passes, as on a phone: an endless animation (the live tag's pulse)
        // then draws a frame per vsync instead of drawing again at once, without end
        ShadowChoreographer.setPaused(true)
        screens.mkdirs()
        screens.listFiles { f -> f.name.endsWith(".png") }?.forEach { it.delete() }
        println("start: stand-in server on 127.0.0.1:${StubServerRule.install()}")

        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        val launcher = app.packageManager.queryIntentActivities(launch, 0).firstOrNull()?.activityInfo
            ?: return println("start: the manifest names no launcher activity")
        launch.setClassName(launcher.packageName, launcher.name)
        var current = open(launch) ?: return
        current = follow(current)

        System.getProperty("start.url")?.takeIf { it.isNotBlank() }?.let { url ->
            // as com.selvoro.navigation.Navigator.startMainActivity sends it: MAIN_URI, EXTRA_URL and cameFromPush = true
            val link = Intent().setClassName(app, "com.selvoro.appsplatform.MainActivity")
                .putExtra("EXTRA_URL", url).putExtra("cameFromPush", true)
            println("start: link $url")
            current = deliver(current, link) ?: return
            current = follow(current)
        }
        System.getProperty("start.tab")?.takeIf { it.isNotBlank() }?.let { tab ->
            if (tap(current, tab)) {
                settle()
                show(current, "tab-${tab.uppercase().removePrefix("NAVIGATION_")}")
                current = follow(current)
            }
        }
        System.getProperty("start.example")?.takeIf { it.isNotBlank() }?.let { name ->
            val example = StartExamples.all[name]
                ?: return println("start: no example $name; there are: ${StartExamples.all.keys.joinToString()}")
            println("start: example $name")
            current = example(this, current)
        }
        System.getProperty("start.tap").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }.forEach { target ->
            current = act(current, target)
        }
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } } // the app leaves
    }

    /** One touch of start.tap on the screen on top: a swipe X,Y>X2,Y2, or a tap at X,Y or on a shown text; follows what it starts. */
    override fun act(current: Activity, target: String): Activity {
        Regex("""(\d+),(\d+)>(\d+),(\d+)""").matchEntire(target.replace(" ", ""))?.groupValues?.let { (_, x, y, x2, y2) ->
            println("start: swipe $target")
            touch(current, x.toFloat(), y.toFloat(), x2.toFloat(), y2.toFloat())
            settle()
            show(current, "swipe")
            return current
        }
        val point = where(current, target) ?: return current.also { println("start: nothing to tap at '$target'") }
        println("start: tap '$target' at ${point.first.toInt()},${point.second.toInt()}")
        touch(current, point.first, point.second)
        settle()
        show(current, "tap")
        return follow(current)
    }

    /** Starts the activity an intent names, as the system does, and shows it once it settles. */
    override fun open(intent: Intent): Activity? {
        val name = intent.component?.className
        val cls = name?.let { runCatching { Class.forName(it) }.getOrNull() }
        if (cls == null || !Activity::class.java.isAssignableFrom(cls)) {
            println("start: leaves the app or names no class here: $intent")
            return null
        }
        // as the system does: the activity below pauses, the new one comes up, the one below stops (ends if finishing)
        val below = controllers.lastOrNull()
        below?.pause()
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(cls as Class<Activity>, intent).setup()
        below?.stop()
        if (below != null && below.get().isFinishing) below.destroy().also { controllers.remove(below) }
        controllers += controller
        settle()
        val activity = controller.get()
        show(activity, null)
        return activity
    }

    /** Follows each activity the current one starts (the splash starts the main activity when its animation ends). */
    override fun follow(start: Activity): Activity {
        var current = start
        repeat(8) {
            val next = waitForStart() ?: return current
            current = open(next) ?: return current
        }
        return current
    }

    /** Lets up to 30 s of app time pass (in frames of 100 ms) until the app starts an activity. */
    private fun waitForStart(): Intent? {
        val shadowApp = shadowOf(app)
        repeat(300) {
            shadowApp.nextStartedActivity?.let { return it }
            step()
        }
        return null
    }

    /** A link for the activity on top: a new instance, or onNewIntent when its launch mode reuses the top one. */
    private fun deliver(top: Activity, intent: Intent): Activity? {
        val info = runCatching { app.packageManager.getActivityInfo(intent.component!!, 0) }.getOrNull()
        if (top.javaClass.name != intent.component!!.className || info == null || info.launchMode == ActivityInfo.LAUNCH_MULTIPLE) {
            return open(intent)
        }
        controllers.last { it.get() === top }.newIntent(intent)
        settle()
        show(top, "link")
        return top
    }

    private fun tap(activity: Activity, tab: String): Boolean {
        val nav = views(activity.window.decorView).filterIsInstance<BottomNavigationView>().firstOrNull()
            ?: return false.also { println("start: ${activity.javaClass.simpleName} has no bottom navigation") }
        val wanted = tab.uppercase().removePrefix("NAVIGATION_")
        val items = (0 until nav.menu.size()).map { nav.menu.getItem(it) }
        val item = items.firstOrNull { runCatching { activity.resources.getResourceEntryName(it.itemId) }.getOrNull()
            .equals("navigation_$wanted", ignoreCase = true) }
            ?: return false.also {
                println("start: no tab $wanted in the bottom navigation; it has: " +
                    items.joinToString { i -> runCatching { activity.resources.getResourceEntryName(i.itemId) }.getOrDefault("${i.title}") })
            }
        println("start: tap tab ${item.title}")
        (nav.findViewById<View>(item.itemId) ?: nav).performClick()
        return true
    }

    /**
     * X,Y as given, or the middle of the first shown view whose text or content description holds the target, on the
     * dialog on top of the activity if one is shown.
     */
    private fun where(activity: Activity, target: String): Pair<Float, Float>? {
        Regex("""(\d+)\s*,\s*(\d+)""").matchEntire(target)?.let { return it.groupValues[1].toFloat() to it.groupValues[2].toFloat() }
        val root = dialogs(activity).lastOrNull()?.window?.decorView ?: activity.window.decorView
        val view = views(root).firstOrNull { v ->
            v.isShown && ((v as? TextView)?.text?.contains(target, ignoreCase = true) == true ||
                v.contentDescription?.contains(target, ignoreCase = true) == true)
        }
        if (view == null && root === activity.window.decorView) {
            // a Compose screen: its nodes' texts and descriptions, where it lays them out in the window
            val node = composeNodes(activity).firstOrNull { n -> composeTexts(n).any { it.contains(target, ignoreCase = true) } }
                ?: return null
            return node.boundsInWindow.center.let { it.x to it.y }
        }
        if (view == null) return null
        val at = IntArray(2).also { if (root === activity.window.decorView) view.getLocationInWindow(it) else view.getLocationOnScreen(it) }
        return at[0] + view.width / 2f to at[1] + view.height / 2f
    }

    private fun composeNodes(activity: Activity): List<SemanticsNode> =
        views(activity.window.decorView).filterIsInstance<ViewRootForTest>().filter { (it as View).isShown }
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    private fun composeTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /**
     * A finger down at X,Y and up at X2,Y2 (a tap where they are the same), as the screen delivers it to the window on
     * top: a dialog shown over the activity, or the activity's.
     */
    private fun touch(activity: Activity, x: Float, y: Float, x2: Float = x, y2: Float = y) {
        val time = SystemClock.uptimeMillis()
        val dialog = dialogs(activity).lastOrNull()
        val origin = IntArray(2).also { dialog?.window?.decorView?.getLocationOnScreen(it) }
        val window = { event: MotionEvent ->
            event.offsetLocation(-origin[0].toFloat(), -origin[1].toFloat())
            dialog?.dispatchTouchEvent(event) ?: activity.dispatchTouchEvent(event)
        }
        window(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        if (x2 != x || y2 != y) (1..10).forEach { i ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            window(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                x + (x2 - x) * i / 10, y + (y2 - y) * i / 10, 0))
        }
        window(MotionEvent.obtain(time, SystemClock.uptimeMillis() + 50, MotionEvent.ACTION_UP, x2, y2, 0))
    }

    /**
     * Runs the app for up to 3 s of its time, or until it starts another activity; background work (network through
     * the stand-in server) gets real time meanwhile.
     */
    override fun settle() {
        repeat(30) {
            if (shadowOf(app).peekNextStartedActivity() != null) return
            step()
        }
    }

    private fun step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    /** Saves the window as a PNG and prints the activity, the visible fragments and the visible texts. */
    override fun show(activity: Activity, label: String?) {
        val name = activity.javaClass.simpleName + (label?.let { "-$it" } ?: "")
        val root = activity.window.decorView
        val file = File(screens, "%02d-%s.png".format(++shot, name.replace(Regex("[^A-Za-z0-9_.-]"), "_")))
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            root.draw(canvas)
            dialogs(activity).mapNotNull { it.window?.decorView }.forEach { window ->
                val at = IntArray(2).also { window.getLocationOnScreen(it) }
                canvas.save()
                canvas.translate(at[0].toFloat(), at[1].toFloat())
                window.draw(canvas)
                canvas.restore()
            }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("== screen ${shot}: ${activity.javaClass.name}${label?.let { " ($it)" } ?: ""}" +
            if (activity.isFinishing) " [finishing]" else "")
        println("   picture: ${if (file.exists()) file.path else "none (window not laid out)"}")
        if (activity is FragmentActivity) {
            val fragments = visibleFragments(activity.supportFragmentManager.fragments, "")
            println("   fragments: ${fragments.ifEmpty { listOf("none") }.joinToString()}")
        }
        println("   texts: ${shownTexts(root).joinToString(" | ")}")
        dialogs(activity).forEach { println("   dialog ${it.javaClass.simpleName}: ${shownTexts(it.window!!.decorView).joinToString(" | ")}") }
        val composed = composeNodes(activity).flatMap { composeTexts(it) }.map { it.trim() }.filter { it.isNotEmpty() }
        if (composed.isNotEmpty()) println("   compose texts: ${composed.distinct().joinToString(" | ")}")
    }

    private fun shownTexts(root: View): List<String> = views(root).filter { it is TextView && it.isShown }
        .map { (it as TextView).text.toString().trim().replace(Regex("\\s+"), " ") }.filter { it.isNotEmpty() }

    /** The dialogs shown over the activity (a bottom sheet, an alert), the one on top last. */
    private fun dialogs(activity: Activity): List<Dialog> = ShadowDialog.getShownDialogs().filter { dialog ->
        var context = dialog.context
        while (context !is Activity && context is ContextWrapper) context = context.baseContext
        context === activity && dialog.isShowing && dialog.window != null
    }

    private fun visibleFragments(fragments: List<Fragment>, prefix: String): List<String> = fragments
        .filter { it.isVisible }
        .flatMap { f ->
            val here = prefix + f.javaClass.simpleName + (f.tag?.let { "[$it]" } ?: "")
            listOf(here) + visibleFragments(f.childFragmentManager.fragments, "$here > ")
        }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
