/*
 * Checks the article page's path from a raw post to rendered rows. A view model built by hand
 * opens an article URL against the server rule and waits on its LiveData until the load settles,
 * then checks the header, summary, draft blocks and page info it maps. The mapped items are then
 * fed into the draft SDK's GenericAdapter, inside an AppCompatActivity of their own, to check that
 * each block type binds, unknown ones included. It also checks that a row keeps the right text
 * after the list changes. A last case runs DraftMapper directly on three hand-built blocks. The
 * tests share only the screen field, which the @After hook tears down.
 */
package com.dortavik.multicontent

import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dortavik.multicontent.core.di.ApiInstagramExtrasProvider
import com.dortavik.multicontent.core.di.ApiTwitterExtrasProvider
import com.dortavik.multicontent.core.di.ConverterFactoryProvider
import com.dortavik.multicontent.core.util.ImageLoader
import com.dortavik.multicontent.core.util.InstagramExtrasLoader
import com.dortavik.multicontent.core.util.LoadableData
import com.dortavik.multicontent.core.util.TwitterExtrasLoader
import com.dortavik.multicontent.core.util.player.PlayerEventActions
import com.dortavik.multicontent.core.util.player.VideoOnTopParameters
import com.dortavik.multicontent.domain.MultiContentAd
import com.dortavik.multicontent.domain.MultiContentHeader
import com.dortavik.multicontent.domain.recommendation.usecase.RecommendationUseCaseFactory
import com.dortavik.multicontent.domain.usecase.VideoStatus
import com.dortavik.multicontent.presentation.usecase.AutoPlayMulticontentUseCase
import com.dortavik.multicontent.presentation.viewmodel.MultiContentViewModel
import com.selvoro.draftblocksmapper.DraftMapper
import com.selvoro.draftjssdk.datatypesapi.ApiBlock
import com.selvoro.draftjssdk.datatypesapi.ApiBlockDataUnknown
import com.selvoro.draftjssdk.datatypesapi.ApiRawPostResourceBodyData
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyleImpl
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.block.BackstagePhoto
import com.selvoro.draftjssdk.datatypeslocal.block.HeaderTwo
import com.selvoro.draftjssdk.datatypeslocal.block.TablePlugin
import com.selvoro.draftjssdk.datatypeslocal.block.UnknownBlock
import com.selvoro.draftjssdk.datatypeslocal.block.Unstyled
import com.selvoro.draftjssdk.draftadapter.GenericAdapter
import com.selvoro.draftjssdk.draftadapter.R
import com.selvoro.nativesdk.myfavorites.core.di.MyFavoritesSDK
import com.selvoro.nativesdk.myfavorites.domain.usecase.MyFavoritesUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServerRule

@RunWith(RobolectricTestRunner::class)
class MultiContentPageTest {
    /**
     * Holds the activity controller that draftList built, so closeScreen can pause, stop and
     * destroy it; it stays null when a test never builds a list, and the ?. calls then skip the
     * teardown.
     */
    private var screen: org.robolectric.android.controller.ActivityController<*>? = null

    /** The screen ends with the test, as the next test's Compose or fragment work needs an idle sandbox. */
    @org.junit.After fun closeScreen() { screen?.pause()?.stop()?.destroy() }

    /**
     * openArticle waits for a Success state for a gshow.portal.example page, so every test that
     * opens an article relies on this rule answering that host's requests.
     */
    @get:Rule val server = StubServerRule()

    private val url = "https://gshow.portal.example/novelas/noticia/2024/05/capitulo-de-hoje.ghtml"

    /** The page's view model as MultiContentViewModelFactory builds it, with no autoplay player behind it. */
    private fun viewModel(): MultiContentViewModel {
        // MyFavoritesSDK.init must run before MyFavoritesSDK.get() below, whose koin container
        // supplies the MyFavoritesUseCase.
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        MyFavoritesSDK.init(context)
        // One client and one converter are shared by the view model, the Instagram and Twitter
        // extras APIs and the recommendation use case.
        val okHttp = OkHttpClient()
        val converter = ConverterFactoryProvider().get()
        // Every member is a no-op or a fixed flow (ClearState and Idle, never changed), so the
        // view model can map and publish items without any player being set up.
        val noPlayer = object : AutoPlayMulticontentUseCase {
            override val videosListState = MutableStateFlow<VideoStatus>(VideoStatus.ClearState)
            override val playerEventActions = MutableStateFlow<PlayerEventActions>(PlayerEventActions.Idle)
            override fun setupPlayerManager(
                context: android.content.Context, lifecycle: androidx.lifecycle.Lifecycle,
                fragmentManager: androidx.fragment.app.FragmentManager, videoOnTopParameters: VideoOnTopParameters?
            ) = Unit
            override fun playFirstVideoOnMC(listItems: List<GenericItem>) = Unit
            override fun configurePlayer(id: Long?, videoUrl: String?) = Unit
        }
        return MultiContentViewModel(
            okHttp,
            ApiInstagramExtrasProvider(okHttp, converter).get(),
            ApiTwitterExtrasProvider(okHttp, converter).get(),
            MyFavoritesSDK.get().koin.get<MyFavoritesUseCase>(),
            RecommendationUseCaseFactory.make(okHttp, "https://www.news-portal.example/"),
            noPlayer
        )
    }

    /**
     * Each pass drains the main looper so that posted LiveData updates land, then reads; the first
     * non-null value returns at once. There are at most 200 passes with 25 ms sleeps, so about
     * 5000 ms of sleeping plus idle time before the AssertionError.
     */
    private fun <T> await(read: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    /** The SDK's draft adapter on a list shown in a screen of its own. */
    private fun draftList(): Pair<GenericAdapter, RecyclerView> {
        // setup() takes the activity through create, start and resume; the controller is kept in
        // screen so that closeScreen destroys it after the test.
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().also { screen = it }.get()
        // The theme is set before any view holder is made, since the adapter's views are created
        // from this activity's context.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        // The lambdas given to the default binders return null or ignore their arguments, so no
        // binder callback has an effect in these tests.
        val adapter = GenericAdapter.GenericAdapterBuilder()
            .addDefaultDraftBinders(ImageLoader(), { null }, { _, _ -> }, { _, _ -> })
            .build()
        val recycler = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            // With no item animator, a change made by updateItems leaves no animation pending, so
            // the next layout pass shows the final holders.
            itemAnimator = null
            this.adapter = adapter
        }
        activity.setContentView(FrameLayout(activity).apply { addView(recycler) })
        return adapter to recycler
    }

    private fun openArticle(viewModel: MultiContentViewModel, pageUrl: String): List<GenericItem> {
        viewModel.openUrl(pageUrl, "https://${java.net.URI(pageUrl).host}", emptyList()) { null }
        // The no-op observers keep each LiveData active for the rest of the test, since nothing
        // else in the test observes them.
        viewModel.state.observeForever { }
        viewModel.pageInfoLiveData.observeForever { }
        viewModel.hasUnknownBlockLiveData.observeForever { }
        // Only a Success ends the wait; an Error state keeps await polling until it times out.
        return await { (viewModel.state.value as? LoadableData.Success)?.data }
    }

    @Test
    fun openArticleMapsTheRawPostIntoHeaderSummaryAndBlocks() {
        val viewModel = viewModel()
        val items = openArticle(viewModel, url)

        // The cast throws if the first item is not the feature-image header, and the summary must
        // sit right after it at index 1.
        val header = items.first() as MultiContentHeader.HeaderFeatureImage
        assertEquals("Capítulo de hoje: reencontro muda a trama", header.headerTitle)
        assertTrue(items[1] is MultiContentHeader.Summary)
        assertEquals(
            "O capítulo de hoje traz o reencontro mais esperado da novela.",
            items.filterIsInstance<Unstyled>().first().text
        )
        // Each of the three block types must appear at least once; their order and count are not
        // checked.
        assertTrue(items.any { it is HeaderTwo } && items.any { it is BackstagePhoto } && items.any { it is TablePlugin })
        // the block type nothing maps is kept, as an unknown block, and reported
        assertTrue(items.any { it is UnknownBlock })
        // The flag may be published after state, so it is awaited rather than read once.
        assertEquals(true, await { viewModel.hasUnknownBlockLiveData.value })
        val pageInfo = await { viewModel.pageInfoLiveData.value }
        assertEquals("Novelas", pageInfo.editorialTitle)
        // 0xFFC4170C exceeds Int.MAX_VALUE, so Kotlin types it as a Long; toInt() keeps its low 32
        // bits so it can be compared with the Int color.
        assertEquals(0xFFC4170C.toInt(), pageInfo.style.colorPrimary)
    }

    @Test
    fun missingArticleEndsInError() {
        val viewModel = viewModel()
        // await returns only on an Error state; a Success or a lasting Loading state ends in a
        // time-out instead.
        viewModel.openUrl("https://gshow.portal.example/nao-existe", "https://gshow.portal.example", emptyList()) { null }
        viewModel.state.observeForever { }
        await { viewModel.state.value as? LoadableData.Error }
    }

    @Test
    fun genericAdapterRendersEachBlockTypeAndUnknownOnes() {
        val items = openArticle(viewModel(), url)
        val (adapter, recycler) = draftList()
        // the page's own items (header, summary, ads) have the page fragment's binders, not the SDK's
        adapter.updateItems(items.filter { it !is MultiContentHeader && it !is MultiContentHeader.Summary && it !is MultiContentAd })

        var unknownViews = 0
        // Each holder is created and bound directly rather than through layout, so every item is
        // bound, even one that would sit off screen.
        for (position in 0 until adapter.itemCount) {
            val holder = adapter.createViewHolder(recycler, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            // The count of holders containing unknownOpenInBrowser must equal the count of
            // UnknownBlock items, so only unknown blocks get that layout.
            if (holder.itemView.findViewById<TextView>(R.id.unknownOpenInBrowser) != null) unknownViews++
            if (adapter.getItem(position) is Unstyled && position == 0) {
                // This check runs only when the first filtered item is Unstyled; with any other
                // type at position 0, the text check is skipped.
                assertEquals(
                    "O capítulo de hoje traz o reencontro mais esperado da novela.",
                    holder.itemView.findViewById<TextView>(R.id.blockTextUnstyled).text.toString().trim()
                )
            }
        }
        assertEquals(items.count { it is UnknownBlock }, unknownViews)
        // More than ten bound rows shows that most of the article's blocks reach the adapter.
        assertTrue(adapter.itemCount > 10)
    }

    @Test
    fun aBlockLeavingTheTopLeavesTheNextBlocksWithTheirOwnText() {
        val items = openArticle(viewModel(), url)
        val (adapter, recycler) = draftList()
        val texts = items.filterIsInstance<Unstyled>()
        // The first list puts a HeaderTwo ahead of every Unstyled; the second update removes it,
        // so each text moves up one position.
        adapter.updateItems(listOf(items.first { it is HeaderTwo }) + texts)
        recycler.layout(0, 0, 720, 2000)
        adapter.updateItems(texts)
        recycler.layout(0, 0, 720, 2000)
        // The holder now at position 0 may be one reused from the first layout, so its text must
        // have been replaced with texts[0] on rebinding.
        val first = recycler.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(texts[0].text, first.findViewById<TextView>(R.id.blockTextUnstyled).text.toString().trim())
    }

    @Test
    fun aBlankParagraphLeavesTheBlocksAfterItMapped() {
        val okHttp = OkHttpClient()
        val converter = ConverterFactoryProvider().get()
        // Block "a" is an empty unstyled paragraph carrying unknown data; it comes before a header
        // and a text block.
        val blocks = listOf(
            ApiBlock("a", "", "unstyled", data = ApiBlockDataUnknown("")),
            ApiBlock("b", "O que aconteceu", "header-two"),
            ApiBlock("c", "Fim.", "unstyled")
        )
        // map() yields wrappers whose loadable.item holds each mapped item.
        val mapped = DraftMapper.DraftMapperBuilder()
            .addDefaultMappers(
                url,
                InstagramExtrasLoader(ApiInstagramExtrasProvider(okHttp, converter).get()),
                TwitterExtrasLoader(ApiTwitterExtrasProvider(okHttp, converter).get())
            )
            .build(ApiRawPostResourceBodyData(emptyMap(), blocks), DraftBlockStyleImpl(0), url)
            .map().map { it.loadable.item }
        // Three blocks must give exactly two items, and neither may be an UnknownBlock.
        assertEquals(listOf(false, false), mapped.map { it is UnknownBlock })
    }
}
