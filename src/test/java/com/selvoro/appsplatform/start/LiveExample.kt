package com.selvoro.appsplatform.start

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.FragmentActivity
import com.selvoro.liveevents.model.LiveEventsListeners
import com.selvoro.liveevents.player.model.PlayerSidingListeners
import com.selvoro.liveevents.view.LiveEventsPlayerFragment
import com.selvoro.video.player.Player

/**
 * -Dstart.example=live: a calling app's part of the live coverage with its player (LiveEventsPlayerFragment): its
 * screen shows the fragment for each coverage of -Dstart.live (paths on the tenant's site, comma-separated), hands it
 * the listeners, and prints what the library reports: the coverage, the player's state, the video's error. Where the
 * player shows an error with a button, the user touches it and the app's listener says which it got.
 */
object LiveExample {
    private const val DEFAULT = "realities/final-ao-vivo.ghtml,novelas/estreia-da-novela.ghtml"

    fun run(host: StartHost, current: Activity): Activity {
        val paths = System.getProperty("start.live")?.takeIf { it.isNotBlank() } ?: DEFAULT
        var top = current
        paths.split(',').map { it.trim() }.filter { it.isNotEmpty() }.forEach { path ->
            top = show(host, path) ?: top
        }
        return top
    }

    private fun show(host: StartHost, path: String): Activity? {
        val url = "https://gshow.example/$path"
        println("live: $url")
        // the calling app's screen, with the fragment as its content
        val screen = host.open(Intent(host.app, FragmentActivity::class.java)) as? FragmentActivity ?: return null
        val siding = object : PlayerSidingListeners {
            override fun onLoginClick() = println("live: the app asked to sign the user in")
            override fun onHelpClick() = println("live: the app asked to open the help")
            override fun onKnowPlansClick() = println("live: the app asked to show the plans")
        }
        val listeners = object : LiveEventsListeners {
            override fun onLinkClick(url: String) = println("live: the app asked to open $url")
            override fun onPollClick(url: String) = println("live: the app asked to open the poll $url")
            override fun onShareClick(url: String) = println("live: the app asked to share $url")
            override fun onPlayClick(videoId: Long) = println("live: the app asked to play video $videoId")
        }
        val fragment = LiveEventsPlayerFragment(siding, listeners, tenant = "gshow",
            tenantColor = Color(0xFF5001B3), url = url, adAccountId = "95377733", loadBanner = { _, _, _, _, _ -> })
        screen.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val model = fragment.viewModel
        for (i in 1..10) {
            host.settle()
            val playing = player(screen)?.state == io.meltaria.player.Player.State.PLAYING
            if (model.onError.value || model.videoError.value != null || playing) break
        }
        host.show(screen, "live")
        val coverage = model.coverageEntity.value
        println("live: coverage " + (coverage?.let { "'${it.title}' (video ${model.pInitialize.video.source})" }
            ?: if (model.onError.value) "not loaded: the library shows its error" else "still loading"))
        println("live: player ${player(screen)?.state ?: "none"}; video error: ${model.videoError.value?.javaClass?.simpleName ?: "none"}")
        model.videoError.value?.let { error ->
            val button = screen.getString(error.primaryButtonText)
            return host.act(screen, button)
        }
        return screen
    }

    private fun player(screen: FragmentActivity): Player? =
        screen.supportFragmentManager.fragments.filterIsInstance<Player>().firstOrNull()
}
