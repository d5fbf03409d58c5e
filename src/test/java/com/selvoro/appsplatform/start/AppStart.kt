package com.selvoro.appsplatform.start

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.ContentProvider
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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
 *   middle of the shown text or content description given, or a finger drawn from X,Y to X2,Y2 (a swipe); WHERE=TEXT
 *   types TEXT into the field at WHERE, and WHERE=TEXT+ then sends it (the keyboard's action key); WHERE*2 taps twice
 *   (a double tap), BACK presses the back key, ROTATE turns the phone (the activity on top gets the other orientation).
 * start.screenreader=true: the phone's screen reader is on (accessibility enabled, with touch exploration).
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
    /** Those of [controllers] that have stopped (the others below the top are paused: still seen). */
    private val stopped = mutableSetOf<ActivityController<out Activity>>()
    private var resumed: ActivityController<out Activity>? = null

    @Test
    fun start() {
        // frames come at the display's pace as time passes, as on a phone: an endless animation (the live tag's pulse)
        // then draws a frame per vsync instead of drawing again at once, without end
        ShadowChoreographer.setPaused(true)
        screens.mkdirs()
        screens.listFiles { f -> f.name.endsWith(".png") }?.forEach { it.delete() }
        println("start: stand-in server on 127.0.0.1:${StubServerRule.install()}")
        providers()
        if (System.getProperty("start.screenreader").toBoolean()) {
            // a screen reader (TalkBack) turned on in the phone's settings: accessibility on, exploring by touch
            println("start: the screen reader is on")
            shadowOf(app.getSystemService(AccessibilityManager::class.java)).apply { setEnabled(true); setTouchExplorationEnabled(true) }
        }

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
        while (controllers.isNotEmpty()) runCatching { end() } // the app leaves
    }

    /** The manifest's content providers, created as the system creates them when the app's process starts (Picasso's). */
    private fun providers() {
        @Suppress("DEPRECATION")
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach { info ->
            @Suppress("UNCHECKED_CAST")
            val cls = runCatching { Class.forName(info.name) as Class<ContentProvider> }.getOrNull() ?: return@forEach
            Robolectric.setupContentProvider(cls, info.authority)
        }
    }

    /**
     * One touch of start.tap on the screen on top: a swipe X,Y>X2,Y2, typing WHERE=TEXT[+], the back key BACK, ROTATE, or a tap
     * at X,Y or on a shown text (WHERE*2: a double tap); follows what it starts.
     */
    override fun act(current: Activity, target: String): Activity {
        if (target == "BACK") {
            println("start: back key")
            backKey(current)
            settle()
            show(current, "back-key")
            return follow(current, touchWait)
        }
        if (target == "ROTATE") {
            // the phone turns: the activity on top gets the other orientation's configuration, and the system recreates
            // it from its saved state unless its manifest entry takes the change itself
            println("start: the phone turns")
            val top = controllers.last()
            val landscape = app.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            RuntimeEnvironment.setQualifiers(if (landscape) "+port" else "+land")
            val before = top.get()
            top.configurationChange()
            if (top.get() !== before) top.visible() // the new instance's window shows, as the system shows it
            settle()
            show(top.get(), "rotate")
            return follow(top.get(), touchWait)
        }
        Regex("""(\d+),(\d+)>(\d+),(\d+)""").matchEntire(target.replace(" ", ""))?.groupValues?.let { (_, x, y, x2, y2) ->
            println("start: swipe $target")
            touch(current, x.toFloat(), y.toFloat(), x2.toFloat(), y2.toFloat())
            settle()
            show(current, "swipe")
            return current
        }
        if ('=' in target) return type(current, target.substringBefore('=').trim(), target.substringAfter('='))
        val taps = if (target.endsWith("*2")) 2 else 1
        val at = target.removeSuffix("*2").trim()
        val point = where(current, at) ?: return current.also { println("start: nothing to tap at '$at'") }
        println("start: ${if (taps == 2) "double tap" else "tap"} '$at' at ${point.first.toInt()},${point.second.toInt()}")
        touch(current, point.first, point.second)
        if (taps == 2) {
            // the second tap within the double-tap time (ViewConfiguration: 40-300 ms after the first one's up)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120))
            touch(current, point.first, point.second)
        }
        settle()
        show(current, if (taps == 2) "double-tap" else "tap")
        return follow(current, touchWait)
    }

    /**
     * The back key, as the phone's system delivers it to the window on top (down, then up): a pop-up or dialog takes it
     * first (it closes), else the activity (its OnBackPressedDispatcher's callbacks, then the activity's own back).
     */
    private fun backKey(activity: Activity) {
        val window = windows(activity).lastOrNull() ?: activity.window.decorView
        val time = SystemClock.uptimeMillis()
        window.dispatchKeyEvent(KeyEvent(time, time, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0))
        window.dispatchKeyEvent(KeyEvent(time, time + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0))
    }

    /**
     * WHERE=TEXT: types TEXT into the field shown at WHERE (X,Y, or its text, hint or description, or a text beside it
     * that a tap there reaches), as a keyboard does: a tap on the field, then the text; a final "+" sends it (the
     * keyboard's action key: search, go, done).
     */
    private fun type(current: Activity, at: String, typed: String): Activity {
        val send = typed.endsWith("+")
        val text = typed.removeSuffix("+")
        val field = field(current, at)
        val node = if (field == null) composeField(current, at) else null
        if (field == null && node == null) return current.also { println("start: no field to type in at '$at'") }
        println("start: type '$text' at '$at'${if (send) " and send" else ""}")
        if (field != null) {
            val spot = IntArray(2).also { field.getLocationInWindow(it) }
            touch(current, spot[0] + field.width / 2f, spot[1] + field.height / 2f)
            field.requestFocus()
            field.setText(text)
            field.setSelection(field.text.length)
            settle()
            if (send) {
                val action = (field.imeOptions and EditorInfo.IME_MASK_ACTION)
                    .takeIf { it != EditorInfo.IME_ACTION_UNSPECIFIED && it != EditorInfo.IME_ACTION_NONE } ?: EditorInfo.IME_ACTION_DONE
                field.onEditorAction(action)
            }
        } else {
            node!!.config.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke()
            node.config.getOrNull(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(text))
            settle()
            if (send) node.config.getOrNull(SemanticsActions.OnImeAction)?.action?.invoke()
        }
        settle()
        show(current, "type")
        return follow(current, touchWait)
    }

    /** The shown text field at X,Y, or whose text, hint or description holds [at], or under the text [at] shows. */
    private fun field(activity: Activity, at: String): EditText? {
        val fields = views(activity.window.decorView).filterIsInstance<EditText>().filter { it.isShown }
        if (!Regex("""\d+\s*,\s*\d+""").matches(at)) {
            fields.firstOrNull { f -> listOf(f.text, f.hint, f.contentDescription).any { it?.contains(at, ignoreCase = true) == true } }
                ?.let { return it }
        }
        val (x, y) = where(activity, at) ?: return null
        return fields.firstOrNull { f ->
            val spot = IntArray(2).also { f.getLocationInWindow(it) }
            x >= spot[0] && x < spot[0] + f.width && y >= spot[1] && y < spot[1] + f.height
        }
    }

    /** A Compose text field (a node that takes text) at X,Y or whose texts hold [at]. */
    private fun composeField(activity: Activity, at: String): SemanticsNode? {
        val fields = composeNodes(activity).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        val point = Regex("""(\d+)\s*,\s*(\d+)""").matchEntire(at)?.groupValues
        if (point != null) return fields.firstOrNull { it.boundsInWindow.contains(Offset(point[1].toFloat(), point[2].toFloat())) }
        return fields.firstOrNull { n ->
            (composeTexts(n) + listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text))
                .any { it.contains(at, ignoreCase = true) }
        }
    }

    /**
     * Starts the activity an intent names, as the system does, and shows it once it settles. An intent that names no
     * class goes to the activity whose manifest filter takes it (a web link to the stand-in browser, the app's own
     * scheme back into the app); one that a running activity takes itself (its launch mode, or CLEAR_TOP) reaches
     * that activity (onNewIntent), and the activities above it end.
     */
    override fun open(intent: Intent): Activity? {
        val name = intent.component?.className
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name?.also { intent.setClassName(app, it) }
        val cls = name?.let { runCatching { Class.forName(it) }.getOrNull() }
        if (cls == null || !Activity::class.java.isAssignableFrom(cls)) {
            println("start: leaves the app or names no class here: $intent")
            return null
        }
        running(intent, cls)?.let { return it }
        // as the system does: the activity below hears that the user leaves it (onUserLeaveHint, unless the intent says
        // FLAG_ACTIVITY_NO_USER_ACTION) and pauses, the new one comes up, and those it hides stop (end if finishing)
        val below = controllers.lastOrNull()
        if (below != null && intent.flags and Intent.FLAG_ACTIVITY_NO_USER_ACTION == 0) leaving(below)
        below?.pause()
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(cls as Class<Activity>, intent).setup()
        controllers += controller
        resumed = controller
        cover()
        settle()
        val activity = controller.get()
        show(activity, null)
        return activity
    }

    /**
     * The user leaves the activity on top (onUserLeaveHint): if it asks for picture-in-picture there, it floats as on a
     * phone: told so (onPictureInPictureModeChanged), out of the task's order (under the others here), still paused.
     */
    private fun leaving(top: ActivityController<out Activity>) {
        val activity = top.get()
        val floating = activity.isInPictureInPictureMode
        top.userLeaving()
        if (floating || !activity.isInPictureInPictureMode) return
        activity.onPictureInPictureModeChanged(true, activity.resources.configuration)
        controllers.remove(top)
        controllers.add(0, top)
        println("start: ${activity.javaClass.simpleName} floats in picture-in-picture")
    }

    /**
     * Under the activity on top, those still seen stay paused (one in picture-in-picture, or one with only translucent
     * activities above it, as under AppAuth's); the others stop (end if finishing), and one seen again starts again.
     */
    private fun cover() {
        var seen = translucent(controllers.last().get())
        controllers.dropLast(1).reversed().forEach { below ->
            val activity = below.get()
            val shows = seen || activity.isInPictureInPictureMode
            if (shows && below in stopped) below.restart().also { stopped -= below }
            if (!shows && below !in stopped) {
                below.stop()
                stopped += below
                if (activity.isFinishing) below.destroy().also { controllers.remove(below); stopped -= below }
            }
            seen = seen && translucent(activity)
        }
    }

    private fun translucent(activity: Activity): Boolean =
        activity.theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent)).run {
            getBoolean(0, false).also { recycle() }
        }

    /** The running activity that takes [intent] itself (singleTask, or singleTop / CLEAR_TOP with it on top), given it. */
    private fun running(intent: Intent, cls: Class<*>): Activity? {
        val mode = runCatching { app.packageManager.getActivityInfo(intent.component!!, 0).launchMode }.getOrNull() ?: return null
        val target = controllers.lastOrNull { it.get().javaClass == cls && !it.get().isFinishing } ?: return null
        val clearTop = intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0
        val singleTop = mode == ActivityInfo.LAUNCH_SINGLE_TOP || intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0
        val takes = mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE ||
            (clearTop && singleTop) || (singleTop && target === controllers.last())
        if (!takes) return null
        // the activities above it end; it comes back to the front with the new intent (on top it is resumed already)
        val onTop = target === controllers.last()
        while (controllers.last() !== target) end()
        val activity = target.get()
        target.newIntent(intent)
        if (!onTop) front(target)
        settle()
        show(activity, "intent")
        return activity
    }

    /** Ends the activity on top: it pauses if resumed, stops if still seen, and is destroyed. */
    private fun end() {
        val top = controllers.removeAt(controllers.lastIndex)
        if (top === resumed) top.pause().also { resumed = null }
        if (top !in stopped) top.stop()
        top.destroy()
        stopped -= top
    }

    /** The activity now on top comes back: it starts again if it had stopped, and resumes; those it hides stop. */
    private fun front(top: ActivityController<out Activity>) {
        if (top in stopped) top.restart()
        stopped -= top
        top.resume()
        resumed = top
        cover()
    }

    /** The activity on top has finished: it ends and the one below comes back, as after the back key. */
    private fun back(): Activity? {
        if (controllers.size < 2) return null
        end()
        val below = controllers.last()
        front(below)
        settle()
        show(below.get(), "back")
        return below.get()
    }

    /** Follows each activity the current one starts (the splash starts the main activity when its animation ends). */
    override fun follow(start: Activity): Activity = follow(start, 300)

    /**
     * After a touch the start waits start.wait seconds of app time (default 30) for an activity the app starts; a user
     * who goes on at once (a video's first seconds) gives less.
     */
    private val touchWait = (System.getProperty("start.wait")?.toIntOrNull() ?: 30) * 10

    private fun follow(start: Activity, steps: Int): Activity {
        var current = start
        repeat(8) {
            val next = waitForStart(steps)
            current = when {
                next != null -> open(next) ?: return current
                controllers.lastOrNull()?.get()?.isFinishing == true -> back() ?: return current
                else -> return current
            }
        }
        return current
    }

    /** Lets up to [steps] frames of 100 ms of app time pass until the app starts an activity or the top one finishes. */
    private fun waitForStart(steps: Int): Intent? {
        val shadowApp = shadowOf(app)
        repeat(steps) {
            shadowApp.nextStartedActivity?.let { return it }
            if (controllers.size > 1 && controllers.last().get().isFinishing) return null
            step()
        }
        return shadowApp.nextStartedActivity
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
     * pop-up or dialog on top of the activity if one is shown.
     */
    private fun where(activity: Activity, target: String): Pair<Float, Float>? {
        Regex("""(\d+)\s*,\s*(\d+)""").matchEntire(target)?.let { return it.groupValues[1].toFloat() to it.groupValues[2].toFloat() }
        val root = windows(activity).lastOrNull() ?: activity.window.decorView
        // a text scrolled out of the window can't be touched: only those on the screen count
        val view = views(root).firstOrNull { v ->
            v.isShown && v.getGlobalVisibleRect(Rect()) && ((v as? TextView)?.text?.contains(target, ignoreCase = true) == true ||
                v.contentDescription?.contains(target, ignoreCase = true) == true)
        }
        if (view == null && root === activity.window.decorView) {
            // a Compose screen: its nodes' texts and descriptions, where it lays them out in the window (a node scrolled
            // out of it has no bounds there)
            val node = composeNodes(activity).firstOrNull { n ->
                !n.boundsInWindow.isEmpty && composeTexts(n).any { it.contains(target, ignoreCase = true) }
            } ?: return null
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
     * top: a pop-up or dialog shown over the activity, or the activity's.
     */
    private fun touch(activity: Activity, x: Float, y: Float, x2: Float = x, y2: Float = y) {
        val time = SystemClock.uptimeMillis()
        val top = windows(activity).lastOrNull()
        val origin = IntArray(2).also { top?.getLocationOnScreen(it) }
        val window = { event: MotionEvent ->
            event.offsetLocation(-origin[0].toFloat(), -origin[1].toFloat())
            // the window's root hands it to its own (the dialog's or activity's dispatchTouchEvent, the pop-up's view)
            top?.dispatchTouchEvent(event) ?: activity.dispatchTouchEvent(event)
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
            windows(activity).forEach { window ->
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
        popup(activity)?.let { println("   pop-up: ${shownTexts(it).joinToString(" | ")}") }
        val composed = composeNodes(activity).flatMap { composeTexts(it) }.map { it.trim() }.filter { it.isNotEmpty() }
        if (composed.isNotEmpty()) println("   compose texts: ${composed.distinct().joinToString(" | ")}")
    }

    override fun shownTexts(root: View): List<String> = views(root).filter { it is TextView && it.isShown }
        .map { (it as TextView).text.toString().trim().replace(Regex("\\s+"), " ") }.filter { it.isNotEmpty() }

    /** The dialogs shown over the activity (a bottom sheet, an alert), the one on top last. */
    private fun dialogs(activity: Activity): List<Dialog> = ShadowDialog.getShownDialogs().filter { dialog ->
        var context = dialog.context
        while (context !is Activity && context is ContextWrapper) context = context.baseContext
        context === activity && dialog.isShowing && dialog.window != null
    }

    /**
     * The pop-up shown over the activity or one of its dialogs (a Spinner's or dropdown's list, a menu): the root view of
     * its window, which the system adds over the window of the view it drops from.
     */
    private fun popup(activity: Activity): View? {
        val popup = shadowOf(app).latestPopupWindow?.takeIf { it.isShowing } ?: return null
        val root = popup.contentView?.rootView?.takeIf { it.isAttachedToWindow } ?: return null
        val owners = (listOf(activity.window.decorView) + dialogs(activity).map { it.window!!.decorView }).map { it.windowToken }
        return root.takeIf { (it.layoutParams as? WindowManager.LayoutParams)?.token in owners }
    }

    /** The windows shown over the activity's own (its dialogs, then a pop-up), each as its root view, the one on top last. */
    private fun windows(activity: Activity): List<View> =
        dialogs(activity).map { it.window!!.decorView } + listOfNotNull(popup(activity))

    private fun visibleFragments(fragments: List<Fragment>, prefix: String): List<String> = fragments
        .filter { it.isVisible }
        .flatMap { f ->
            val here = prefix + f.javaClass.simpleName + (f.tag?.let { "[$it]" } ?: "")
            listOf(here) + visibleFragments(f.childFragmentManager.fragments, "$here > ")
        }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
