/*
 * Gives the article tests their shared steps. open starts MainActivity with an article link, and
 * article and waitUntil run the main looper until the page shows. texts and nodes read what the
 * View and Compose trees show. QuietPageHost turns each listener report it implements into a call
 * that returns Unit, so a test host overrides only the reports it records.
 */
package com.dortavik.multicontent

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.test.core.app.ApplicationProvider
import com.selvoro.appsplatform.MainActivity
import com.selvoro.appsplatform.MulticontentFragment
import com.selvoro.navigation.Navigator
import com.dortavik.multicontent.core.util.player.PlayerEventActions
import com.dortavik.multicontent.data.entity.ApiRawPostCommercial
import com.dortavik.multicontent.domain.ABExperimentalProperties
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.block.PodcastBackstage
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The steps the article tests take through the app's main screen: an article link sent to MainActivity as Navigator
 * sends one (EXTRA_URL, cameFromPush), and the host's article screen it opens.
 */
object ArticleHostScreen {
    const val URL = "https://gshow.portal.example/novelas/noticia/2024/05/capitulo-de-hoje.ghtml"
    /**
     * The text that marks the page as shown: article waits for it, and the refresh test waits for
     * it again.
     */
    const val FIRST_PARAGRAPH = "O capítulo de hoje traz o reencontro mais esperado da novela."

    fun open(url: String = URL): ActivityController<MainActivity> {
        // The intent targets MainActivity directly, with the link carried in the extras Navigator
        // defines.
        val link = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra(Navigator.EXTRA_VIDEO_ID_OR_URL, url)
            .putExtra(Navigator.CAME_FROM_PUSH, true)
        // setup runs create, start and resume, so the activity has its intent before this returns.
        return Robolectric.buildActivity(MainActivity::class.java, link).setup()
    }

    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        // Each round idles the main looper by 100 ms of virtual time, then sleeps 20 ms of real
        // time so other threads can deliver; a condition already true returns at once.
        while (!done()) {
            // The 30 s limit is real time, so the looper's virtual clock never brings it closer.
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** The article screen on top, once its page shows its first paragraph. */
    fun article(main: MainActivity): MulticontentFragment {
        // Checks only the topmost fragment, and only when it is a MulticontentFragment with a
        // view; otherwise the text list is empty and the wait goes on.
        waitUntil { (main.supportFragmentManager.fragments.lastOrNull() as? MulticontentFragment)?.view?.let(::texts).orEmpty().contains(FIRST_PARAGRAPH) }
        // Reads the last fragment again after the wait; the cast throws if another fragment was
        // added meanwhile.
        return main.supportFragmentManager.fragments.last() as MulticontentFragment
    }

    /**
     * Collects the trimmed text of each shown TextView, depth first in child order.
     */
    fun texts(view: View): List<String> = when {
        // isShown is false under any hidden ancestor, so a hidden group drops its whole subtree.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString().trim())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The Compose nodes a ComposeView shows. */
    fun nodes(view: ViewGroup): List<SemanticsNode> =
        (view.getChildAt(0) as? ViewRootForTest)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true).orEmpty()
}

/** A host of the article page that acts only on what it overrides: the page's other reports go nowhere. */
abstract class QuietPageHost : MultiContentListener {
    override fun onUnknowBlockFound(hasUnknownBlock: Boolean) = Unit
    override fun onSummaryClicked() = Unit
    override fun onUrlClicked(url: String, openInBrowser: Boolean) = Unit
    override fun onAutoPlayEvents(event: PlayerEventActions) = Unit
    override fun onVerticalScroll(dy: Int) = Unit
    override fun onPlayVideo(id: Long, videoUrl: String, commercialData: ApiRawPostCommercial) = Unit
    override fun onPlayPodcast(podcast: PodcastBackstage.PodcastBackstageData) = Unit
    override fun onABExperimentPropertiesInfo(abExperimentalProperties: List<ABExperimentalProperties>) = Unit
    override fun onBlocksLoaded(blocks: List<GenericItem>) = Unit
}
