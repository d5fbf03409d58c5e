package com.selvoro.appsplatform.start

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.selvoro.video.player.Player
import com.selvoro.video.player.base.InternalEvent
import com.selvoro.video.player.base.PlayerMimeType
import com.selvoro.video.player.internal.getMetricsSession
import com.selvoro.video.player.plugin.control.DrawerAccessibilityPlugin
import com.selvoro.video.player.plugin.core.drawer.DrawerPlugin
import io.meltaria.player.base.Options
import io.meltaria.player.components.Core
import io.meltaria.player.plugin.Loader
import io.meltaria.player.plugin.PluginEntry
import stubserver.parts.AnalyticsStore

/**
 * -Dstart.example=drawer: a calling app's drawer on the video player (DrawerPlugin, which no screen of this app makes):
 * its own DrawerPlugin with its next videos, registered as a caller registers a plugin, on video 1001 of the player on
 * its screen; the drawer offers its hint once the video plays. The user swipes up on the player (the drawer opens) and
 * down on the drawer (it closes); the example prints the drawer's states and what the player's plugins report: the
 * drawer's screen-reader button (DrawerAccessibilityPlugin) and the Horizon events of the video's session.
 */
object DrawerExample {
    private const val NAME = "nextVideosDrawer"
    private val NEXT = listOf("Capítulo 13", "Melhores momentos", "Bastidores da gravação")

    /** The calling app's drawer: its next videos; a swipe down on them closes it. */
    class NextVideosDrawer(core: Core) : DrawerPlugin(core, NAME) {
        private var downY = 0f

        override val contentView: View by lazy {
            LinearLayout(applicationContext).apply {
                orientation = LinearLayout.VERTICAL
                (listOf("A seguir") + NEXT).forEach { title ->
                    addView(TextView(applicationContext).apply { text = title; textSize = 16f; setPadding(32, 16, 32, 16) })
                }
                @SuppressLint("ClickableViewAccessibility")
                setOnTouchListener { _, event ->
                    if (event.actionMasked == MotionEvent.ACTION_DOWN) downY = event.y
                    if (event.actionMasked == MotionEvent.ACTION_UP && event.y - downY > 40) hideDrawer()
                    true
                }
            }
        }

        init {
            drawerHintContentAccessibility = "A seguir: ${NEXT.joinToString()}"
        }

        override fun onDrawerShowHint() = println("drawer: the hint shows")
        override fun onDrawerShow() = println("drawer: open")
        override fun onDrawerHide() = println("drawer: closed")
        override fun onDrawerHideHint() = println("drawer: the hint is gone")
    }

    fun run(host: StartHost, from: Activity): Activity {
        Loader.register(PluginEntry.Core(NAME) { NextVideosDrawer(it) })
        val screen = host.open(Intent(host.app, FragmentActivity::class.java)) as? FragmentActivity ?: return from
        io.meltaria.player.Player.initialize(screen)
        val player = Player()
        screen.supportFragmentManager.beginTransaction().add(android.R.id.content, player).commitNow()
        player.configure(Options("1001", PlayerMimeType.VIDEO_ID.value, hashMapOf()))
        repeat(10) { if (player.state != io.meltaria.player.Player.State.PLAYING) host.settle() }
        val core = player.core ?: return screen.also { println("drawer: no player") }
        println("drawer: the player ${player.state}")
        listOf(InternalEvent.DID_SHOW_DRAWER_HINT, InternalEvent.DID_SHOW_DRAWER, InternalEvent.DID_HIDE_DRAWER,
            InternalEvent.DID_HIDE_DRAWER_HINT).forEach { event -> core.on(event.value) { println("drawer: the core tells ${event.name}") } }
        val drawer = core.plugins.filterIsInstance<NextVideosDrawer>().single()
        val button = core.plugins.filterIsInstance<DrawerAccessibilityPlugin>().singleOrNull()
        val sessionId = core.activeContainer?.sharedData?.getMetricsSession()?.videoSessionId
        val sent = horizon(sessionId).size

        // the app offers its next videos as the video plays: the hint at the foot of the player
        drawer.showHint()
        host.settle()
        host.show(screen, "drawer-hint")
        println("drawer: DrawerAccessibilityPlugin ${if (button?.view?.isShown == true) "shows" else "hidden (no screen reader)"}, " +
            "its description: ${button?.view?.contentDescription}")
        // the user swipes up on the player: the drawer opens; then down on the drawer: it closes
        host.act(screen, "360,900>360,400")
        println("drawer: shows ${host.shownTexts(drawer.view).joinToString(" | ")}")
        host.act(screen, "360,${screen.window.decorView.height - 200}>360,${screen.window.decorView.height - 20}")
        println("drawer: ${if (drawer.view.visibility == View.VISIBLE) "still shown" else "hidden"}")
        host.settle()
        println("drawer: Horizon got for the session meanwhile: " + horizon(sessionId).drop(sent).joinToString()
            .ifEmpty { "nothing (no drawer event is among those its plugins forward)" })
        Loader.unregisterPlugin(NAME)
        return screen
    }

    /** The player events the Horizon collector holds for the video session, as they came. */
    private fun horizon(sessionId: String?): List<String> = AnalyticsStore.horizon("gshow")
        .filter { it.get("schemaId").asString == "player-events" }.map { it.getAsJsonObject("properties") }
        .filter { it.get("videoSessionId")?.asString == sessionId }.map { it.get("event").asString }
}
