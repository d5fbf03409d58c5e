/*
 * Opens the page SDK's MultiContentFragment on an article URL with the host's draft params for six
 * block types, then checks that each block renders and hands its taps to the host through the
 * listener and the binder callbacks. Koin must already hold CategoriaViewModel; multiContentModule
 * is loaded only when IRecommendationRepository cannot be resolved, so a second test does not load
 * it again. The page, the most-read rail, the shorts rail and the automatic mini-posts fill
 * asynchronously, so await idles the main looper until each appears. Each test that opens an
 * activity stores its controller in screen, so closeScreen can destroy it.
 */
package com.selvoro.multicontent

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.appsplatform.di.multiContentModule
import com.selvoro.draftblocksmapper.block.MiniPostMapper
import com.selvoro.draftblocksmapper.block.PlaylistMapper
import com.selvoro.draftblocksmapper.block.TrendingsMapper
import com.selvoro.draftjssdk.datatypeslocal.block.PodcastBackstage
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.feed.presentation.CategoriaViewModel
import com.selvoro.multicontent.datatype.GShowApiBlockIntertitulo
import com.selvoro.multicontent.datatype.GShowApiBlockMaisLidas
import com.selvoro.multicontent.datatype.GShowApiBlockMiniPost
import com.selvoro.multicontent.datatype.GShowApiBlockPlaylist
import com.selvoro.multicontent.datatype.GShowApiBlockVotacaoDupla
import com.selvoro.multicontent.datatype.GshowApiBlockGshortz
import com.selvoro.multicontent.mapper.GshortzMapper
import com.selvoro.multicontent.model.Gshortz
import com.selvoro.multicontent.presentation.GshortzBinder
import com.selvoro.multicontent.domain.IRecommendationRepository
import com.selvoro.multicontent.mapper.GShowMaisLidasMapper
import com.selvoro.multicontent.mapper.GShowMiniPostMapper
import com.selvoro.multicontent.mapper.GShowPlaylistMapper
import com.selvoro.multicontent.mapper.GShowVotacaoDuplaMapper
import com.selvoro.multicontent.mapper.GshowIntertituloMapper
import com.selvoro.multicontent.model.GShowMaisLidas
import com.selvoro.multicontent.model.GShowMiniPost
import com.selvoro.multicontent.model.GShowPlaylist
import com.selvoro.multicontent.model.GShowVotacaoDupla
import com.selvoro.multicontent.model.GshowIntertitulo
import com.selvoro.multicontent.presentation.GShowMaisLidasBinder
import com.selvoro.multicontent.presentation.GShowMiniPostBinder
import com.selvoro.multicontent.presentation.GShowPlaylistBinder
import com.selvoro.multicontent.presentation.GShowVotacaoDuplaBinder
import com.selvoro.multicontent.presentation.GshowIntertituloBinder
import com.dortavik.multicontent.MultiContentDraftParam
import com.dortavik.multicontent.MultiContentDraftParam.AtomicSerializationInfo
import com.dortavik.multicontent.MultiContentDraftParam.Binder
import com.dortavik.multicontent.MultiContentDraftParam.DraftMapper
import com.dortavik.multicontent.MultiContentDraftParam.OverrideDraftMapper
import com.dortavik.multicontent.MultiContentFavActionStatus
import com.dortavik.multicontent.MultiContentListener
import com.dortavik.multicontent.MultiContentPageInfo
import com.dortavik.multicontent.core.util.player.PlayerEventActions
import com.dortavik.multicontent.data.entity.ApiRawPostCommercial
import com.dortavik.multicontent.domain.ABExperimentalProperties
import com.dortavik.multicontent.presentation.fragment.MultiContentFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.loadKoinModules
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServerRule

/**
 * The app's own blocks on an article page: the page SDK's fragment opened with the draft params the host's
 * article screen registers (serialization info, mapper, binder per block), on the stand-in server's article.
 */
@RunWith(RobolectricTestRunner::class)
class CustomBlocksTest {
    /**
     * Stays null in theRecommendationsAnswerOnTheMainThread, which opens no activity; JUnit makes
     * a new instance for each test, and the safe calls in closeScreen then skip the teardown.
     */
    private var screen: org.robolectric.android.controller.ActivityController<*>? = null

    /** The screen ends with the test, as the next test's Compose or fragment work needs an idle sandbox. */
    @org.junit.After fun closeScreen() { screen?.pause()?.stop()?.destroy() }

    @get:Rule val server = StubServerRule()

    /**
     * Gets URLs from onUrlClicked and also "voto:"-prefixed entries from the double vote's own
     * callback.
     */
    private val clicked = mutableListOf<String>()
    private val played = mutableListOf<Long>()
    /**
     * Fragments the shorts binder passes to the host when a short is tapped.
     */
    private val openedShorts = mutableListOf<androidx.fragment.app.Fragment>()

    private val listener = object : MultiContentListener {
        // An error reported by the fragment throws at once, failing the test instead of leaving a
        // half-drawn page for a later timeout.
        override fun onError(exception: Exception) = throw AssertionError(exception)
        override fun onUnknowBlockFound(hasUnknownBlock: Boolean) = Unit
        override fun onSummaryClicked() = Unit
        override fun onUrlClicked(url: String, openInBrowser: Boolean) { clicked += url }
        override fun onPageInfoInfoReady(pageInfo: MultiContentPageInfo) = Unit
        override fun onFavoriteActionResponse(status: MultiContentFavActionStatus) = Unit
        override fun onAutoPlayEvents(event: PlayerEventActions) = Unit
        override fun onVerticalScroll(dy: Int) = Unit
        override fun onPlayVideo(id: Long, videoUrl: String, commercialData: ApiRawPostCommercial) { played += id }
        override fun onPlayPodcast(podcast: PodcastBackstage.PodcastBackstageData) = Unit
        override fun onABExperimentPropertiesInfo(abExperimentalProperties: List<ABExperimentalProperties>) = Unit
        override fun onBlocksLoaded(blocks: List<GenericItem>) = Unit
    }

    /** The host's list: each block's serialization info, mapper and binder. */
    private fun draftParams(activity: AppCompatActivity): List<MultiContentDraftParam> {
        // Both lookups use the global Koin context. The caller must have loaded the recommendation
        // module first; CategoriaViewModel is expected to be registered already.
        val categoria = KoinContextHandler.get().get<CategoriaViewModel>()
        val repository = KoinContextHandler.get().get<IRecommendationRepository>()
        // One shared function reference is used for every block that opens links, so all of them
        // land in clicked.
        val onUrl: (String, Boolean) -> Unit = listener::onUrlClicked
        // Each block type adds three entries: the serializer for its atomic type string, a mapper,
        // and a binder keyed by the model class it binds. OverrideDraftMapper replaces the SDK's
        // own mini-post, playlist and trending mappers; DraftMapper adds the app-only types.
        return listOf(
            AtomicSerializationInfo("mini-post", GShowApiBlockMiniPost.serializer()),
            OverrideDraftMapper(MiniPostMapper::class.java, GShowMiniPostMapper()),
            Binder(GShowMiniPostBinder(categoria::getCacheOrDefaultByUrl, repository, activity, onUrl), GShowMiniPost::class.java),
            AtomicSerializationInfo("playlist", GShowApiBlockPlaylist.serializer()),
            OverrideDraftMapper(PlaylistMapper::class.java, GShowPlaylistMapper()),
            Binder(GShowPlaylistBinder(categoria::getCacheOrDefaultByUrl, listener::onPlayVideo), GShowPlaylist::class.java),
            AtomicSerializationInfo("mais-lidas", GShowApiBlockMaisLidas.serializer()),
            OverrideDraftMapper(TrendingsMapper::class.java, GShowMaisLidasMapper()),
            Binder(GShowMaisLidasBinder(categoria::getCacheOrDefaultByUrl, repository, onUrl), GShowMaisLidas::class.java),
            AtomicSerializationInfo("votacao-agregada", GShowApiBlockVotacaoDupla.serializer()),
            DraftMapper(GShowVotacaoDuplaMapper()),
            Binder(GShowVotacaoDuplaBinder(activity, onUrl) { clicked += "voto:$it" }, GShowVotacaoDupla::class.java),
            AtomicSerializationInfo("intertitulo-block", GShowApiBlockIntertitulo.serializer()),
            DraftMapper(GshowIntertituloMapper()),
            Binder(GshowIntertituloBinder(activity), GshowIntertitulo::class.java),
            AtomicSerializationInfo("show-shortz", GshowApiBlockGshortz.serializer()),
            DraftMapper(GshortzMapper()),
            Binder(GshortzBinder(activity, onUrl) { openedShorts += it }, Gshortz::class.java),
        )
    }

    /**
     * Makes up to 400 tries, 25 ms apart (about 10 s plus looper time). It idles the main looper
     * before each check so posted callbacks can run, and when the tries run out it throws with
     * what it was waiting for.
     */
    private fun await(what: String, check: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Collects the text of every TextView under this view, depth first, so checks can look for
     * strings without knowing layout ids. Buttons extend TextView, so their labels are included.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** As on a phone, the recommendation service answers on the main thread, where the most-read binder sets its rail. */
    @Test
    fun theRecommendationsAnswerOnTheMainThread() {
        // The module is loaded only when the repository does not resolve, which avoids loading it
        // a second time into the same Koin context.
        if (runCatching { KoinContextHandler.get().get<IRecommendationRepository>() }.isFailure) loadKoinModules(multiContentModule)
        var answered: Thread? = null
        KoinContextHandler.get().get<IRecommendationRepository>()
            .getListMaisLidas("https://recommendation.example/v3/service/ab/GSHOW-ANDROID-MAIS-LIDAS-item") { answered = Thread.currentThread() }
        await("the most-read answer") { answered != null }
        assertSame(Looper.getMainLooper().thread, answered)
    }

    @Test
    fun theAppsBlocksRenderOnTheArticleAndHandTheirClicksToTheHost() {
        // also stores the controller before anything else can fail, so closeScreen still tears the
        // activity down.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { screen = it }.get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        // the app's start (MainApplication) has set up Koin, remote config and analytics; the article module
        // (the blocks' recommendation repository) is not in its list yet, so it is added here as the app would load it
        if (runCatching { KoinContextHandler.get().get<IRecommendationRepository>() }.isFailure) {
            loadKoinModules(multiContentModule)
        }
        val fragment = MultiContentFragment.newInstance(
            "https://gshow.portal.example/realities/noticia/2024/05/estrela-da-casa-semana.ghtml",
            listener,
            { _, _, _, _, _ -> },
            draftParams(activity),
            multicontentRemoteConfigKeys = emptyMap()
        )
        // The fragment goes into the activity's content frame; commitNow makes requireView usable
        // on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val page = fragment.requireView()
        // the most-read rail fills from the recommendation service after the page is drawn
        await("the page and the most-read rail") {
            // The title and the rail header can appear before the service answers, so the wait
            // also needs the rail's adapter to hold its three items.
            page.texts().contains("Estrela da Casa: a semana decisiva") && page.texts().contains("Mais lidas") &&
                page.findViewsWithTitle("Mais lidas")?.adapter?.itemCount == 3
        }
        val texts = page.texts()
        // inter-title, double vote, mini-post
        assertTrue(texts.contains("Quem fica?"))
        assertTrue(texts.contains("Quem você quer na final?"))
        assertTrue(texts.contains("Capítulo de hoje: reencontro muda a trama"))

        // the playlist shows five of its seven videos and a banner for the whole list
        val playlist = page.findViewsWithTitle("Vídeos da semana")!!
        // Six items: five of the seven videos plus the banner, the same rule CustomBlockRulesTest
        // checks on the adapter alone.
        assertEquals(6, playlist.adapter!!.itemCount)
        // A RecyclerView has no child holders until it is measured and laid out. An unspecified
        // measure and a 4000 × 800 layout give room to reach position 5.
        playlist.measure(0, 0); playlist.layout(0, 0, 4000, 800)
        val banner = playlist.findViewHolderForAdapterPosition(5)!!.itemView
        assertTrue(banner.texts().contains("Ver todos os 7 vídeos"))
        playlist.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Position 1 is the second video. Its tap calls onPlayVideo, so played holds that video's
        // id and nothing else.
        assertEquals(listOf(1002L), played)

        // most read: the service's order (most viewed first), ranked from 1
        val mostRead = page.findViewsWithTitle("Mais lidas")!!
        mostRead.measure(0, 0); mostRead.layout(0, 0, 4000, 800)
        val first = mostRead.findViewHolderForAdapterPosition(0)!!.itemView
        // The rank text counts from "1" in the order of the service's list, next to the post
        // title.
        assertTrue(first.texts().containsAll(listOf("1", "Estrela da Casa: a semana decisiva")))
        val second = mostRead.findViewHolderForAdapterPosition(1)!!.itemView
        assertTrue(second.texts().containsAll(listOf("2", "Capítulo de hoje: reencontro muda a trama")))
        second.performClick()
        // last() is used because earlier taps on the page may already have added entries.
        assertEquals("https://gshow.portal.example/novelas/noticia/2024/05/capitulo-de-hoje.ghtml", clicked.last())

        // the shorts rail block: its videos come from the shorts feed service, a tap hands the host the pager
        val shorts = page.findViewById<RecyclerView>(com.selvoro.shortvideos.ui.R.id.rv_rail_items)
        // The shorts rail fills from its own request, so it is awaited separately from the page
        // and the most-read rail.
        await("the shorts rail") { (shorts.adapter?.itemCount ?: 0) > 0 }
        assertEquals(3, shorts.adapter!!.itemCount)
        assertTrue(page.texts().contains("Bastidores em vídeos curtos"))
        shorts.measure(0, 0); shorts.layout(0, 0, 4000, 800)
        shorts.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // One tap must give exactly one fragment to the host.
        assertEquals(1, openedShorts.size)

        // the single vote of the Estrela da Casa poll goes to the host as a link
        clicked.clear()
        // findViewById returns the first match in the tree, and this page has one double-vote
        // block.
        page.findViewById<View>(com.selvoro.multicontent.R.id.voto_unico_button).performClick()
        assertEquals(listOf("https://gshow.portal.example/realities/estrela-da-casa/votacao/unica.ghtml"), clicked)
    }

    /** The automatic mini-post cards draw from the recommendation service's list, here its two posts; a tap opens the post once. */
    @Test
    fun automaticMiniPostsTakeTheServicesPostsAndATapOpensOnce() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { screen = it }.get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        if (runCatching { KoinContextHandler.get().get<IRecommendationRepository>() }.isFailure) loadKoinModules(multiContentModule)
        // Builds the mini-post binder outside the fragment with the same dependencies draftParams
        // uses. The bare get() takes IRecommendationRepository from the parameter's type.
        val binder = GShowMiniPostBinder(KoinContextHandler.get().get<CategoriaViewModel>()::getCacheOrDefaultByUrl,
            KoinContextHandler.get().get(), activity, listener::onUrlClicked)
        val parent = android.widget.FrameLayout(activity).also { activity.setContentView(it) }
        // Three holders for the same item show how the binder spreads the service's posts over
        // several cards.
        val cards = (1..3).map { binder.createGenericHolder(parent).also { parent.addView(it.rootView) } }
        // The item's own text fields are empty, so any title a card shows must come from the
        // service's list.
        val item = GShowMiniPost(GShowMiniPost.Data("", "", "", "mini-post", "automatico"), " ", 0, emptyList(), emptyList(),
            "atomic", com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyleImpl(0), "m1", "https://gshow.portal.example/materia")
        fun title(i: Int) = cards[i].rootView.findViewById<TextView>(R.id.minipost_titulo).text.toString()
        binder.bind(item, cards[0])
        // Only the first bind is awaited; the later binds are expected to fill at once, with no
        // further looper idling.
        await("the service's mini-posts") { title(0).isNotEmpty() }
        binder.bind(item, cards[1])
        binder.bind(item, cards[2])
        val posts = setOf("Estrela da Casa: a semana decisiva", "Capítulo de hoje: reencontro muda a trama")
        // With two service posts, the first two cards show both of them, one each.
        assertEquals(posts, setOf(title(0), title(1)))
        // The third card must repeat one of the same two posts, since the service returned only
        // two.
        assertTrue(title(2) in posts)

        cards[0].rootView.performClick()
        // One tap must give exactly one URL, not one per card and not a repeated open.
        assertEquals(1, clicked.size)
    }

    /** The rail (list_trilho) whose title reads [title]. */
    private fun View.findViewsWithTitle(title: String): RecyclerView? {
        // findViewById searches the whole subtree, so the check that the title's parent is this
        // group stops an outer group from claiming a nested rail. Otherwise the search continues
        // depth first through the children, and the first rail found is returned.
        if (this is android.view.ViewGroup) {
            val titleView = findViewById<TextView>(com.selvoro.multicontent.R.id.trilhoTitulo)
            if (titleView?.text?.toString() == title && titleView.parent == this) {
                return findViewById(com.selvoro.multicontent.R.id.trilhoList)
            }
            for (i in 0 until childCount) getChildAt(i).findViewsWithTitle(title)?.let { return it }
        }
        return null
    }
}
