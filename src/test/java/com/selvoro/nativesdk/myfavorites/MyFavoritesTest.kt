/*
 * Tests the favorites SDK at three levels against StubServerRule. The use case is exercised
 * directly: save, check, list, remove, and a call without a user. The feed view model is tested
 * for sorting, removal with undo, error reporting and stopping the spinner. The list fragment is
 * tested in a Robolectric activity for rows, spinner sort, removal by touch, default extras, and
 * dark mode across a configuration change. MyFavoritesSDK is initialised before each test, and the
 * use case comes from its Koin container. Each test uses its own token.
 */
package com.selvoro.nativesdk.myfavorites

import android.graphics.Color
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.selvoro.architecture.Resource
import com.selvoro.nativesdk.myfavorites.core.di.MyFavoritesSDK
import com.selvoro.nativesdk.myfavorites.domain.entity.FavoritesType
import com.selvoro.nativesdk.myfavorites.domain.entity.MyFavoritesItem
import com.selvoro.nativesdk.myfavorites.domain.entity.MyFavoritesSortBy
import com.selvoro.nativesdk.myfavorites.domain.entity.NewsArticle
import com.selvoro.nativesdk.myfavorites.domain.exceptions.UnauthenticatedError
import com.selvoro.nativesdk.myfavorites.domain.usecase.MyFavoritesUseCase
import com.selvoro.nativesdk.myfavorites.presentation.MyFavoritesListener
import com.selvoro.nativesdk.myfavorites.presentation.ui.MyFavoritesFeedViewModel
import com.selvoro.nativesdk.myfavorites.presentation.ui.MyFavoritesFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServerRule

@RunWith(RobolectricTestRunner::class)
class MyFavoritesTest {
    @get:Rule val server = StubServerRule()

    /**
     * Two article URLs whose titles and dates come back from the server: the chapter was published
     * 10 May and the recipe 8 May, as the metadata assertions show.
     */
    private val first = "https://gshow.portal.example/novelas/noticia/2024/05/capitulo-de-hoje.ghtml"
    private val second = "https://receitas.portal.example/receitas/noticia/2024/05/bolo-de-cenoura.ghtml"

    @Before
    fun init() = MyFavoritesSDK.init(ApplicationProvider.getApplicationContext())

    private fun useCase() = MyFavoritesSDK.get().koin.get<MyFavoritesUseCase>()

    /**
     * Polls up to 200 rounds: idle the main looper, read, and return the first non-null value,
     * sleeping 25 ms between rounds (about 5 s of sleeps in all). Callers use takeIf to turn "not
     * there yet" into null.
     */
    private fun <T> await(read: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun saveCheckListAndRemoveAFavorite() = runBlocking {
        val token = "token-save"
        val useCase = useCase()
        // Order matters: not a favorite before the save, a favorite after it, and not a favorite
        // again after the removal below.
        assertEquals(Resource.Success(false), useCase.isFavorite(first, token, FavoritesType.NEWS_ARTICLE))
        assertEquals(Resource.Success(true), useCase.saveFavorite(first, token, FavoritesType.NEWS_ARTICLE))
        assertEquals(Resource.Success(true), useCase.isFavorite(first, token, FavoritesType.NEWS_ARTICLE))

        val all = useCase.getAllFavoriteNewsArticles(token) as Resource.Success
        assertEquals(listOf("Capítulo de hoje: reencontro muda a trama"), all.data!!.map { it.title })
        // The listed article carries a publication date, which the PUBLISHED sort and the metadata
        // row both rely on.
        assertTrue(all.data!!.single().published != null)

        assertEquals(Resource.Success(true), useCase.removeFavorite(first, token, FavoritesType.NEWS_ARTICLE))
        assertEquals(Resource.Success(false), useCase.isFavorite(first, token, FavoritesType.NEWS_ARTICLE))
    }

    @Test
    fun withoutAUserTheServiceAnswersUnauthenticated() = runBlocking {
        // An empty token yields Resource.Error whose throwable is UnauthenticatedError, rather
        // than an exception.
        val result = useCase().getAllFavoriteNewsArticles("")
        assertTrue((result as Resource.Error).throwable is UnauthenticatedError)
    }

    /**
     * The 1.1 s pause gives the first URL a later saved time than the second. Saved order is
     * therefore first then second, while published order (8 May before 10 May) is second then
     * first. Because the two orders differ, the sort checks can tell them apart.
     */
    private fun saveSecondThenFirst(token: String) = runBlocking {
        useCase().saveFavorite(second, token, FavoritesType.NEWS_ARTICLE)
        Thread.sleep(1100) // the second save is a later "created"
        useCase().saveFavorite(first, token, FavoritesType.NEWS_ARTICLE)
    }

    @Test
    fun feedListsSortsAndRemovesWithUndo() {
        val token = "token-feed"
        saveSecondThenFirst(token)
        // The type is set before any call so that the view model loads news articles.
        val viewModel = MyFavoritesFeedViewModel(useCase()).apply { favoritesType = FavoritesType.NEWS_ARTICLE }
        // An observer on each LiveData the test reads keeps it active for the whole test.
        viewModel.showFavoritesList.observeForever { }
        viewModel.favoriteRemoved.observeForever { }
        viewModel.errorMessage.observeForever { }

        // The lambda supplies the token for this refresh.
        viewModel.onRefreshFavorites { token }
        // SAVED: newest saved first
        assertEquals(listOf(first, second), await { viewModel.showFavoritesList.value?.takeIf { it.size == 2 } }.map { it.url })
        // PUBLISHED: oldest published first (the recipe is from May 8th, the chapter from May 10th)
        viewModel.onSortItemsBy(MyFavoritesSortBy.PUBLISHED)
        // The condition waits on the first URL, not the size, because the list already held two
        // items before the re-sort.
        assertEquals(listOf(second, first), await { viewModel.showFavoritesList.value?.takeIf { it.first().url == second } }.map { it.url })

        viewModel.onRemoveFavorite(first, FavoritesType.NEWS_ARTICLE) { token }
        // favoriteRemoved reports the removed URL together with its type.
        assertEquals(first to FavoritesType.NEWS_ARTICLE, await { viewModel.favoriteRemoved.value })
        assertEquals(listOf(second), await { viewModel.showFavoritesList.value?.takeIf { it.size == 1 } }.map { it.url })

        // undo: the fragment saves the removed url again
        viewModel.onSaveFavorite(first, FavoritesType.NEWS_ARTICLE) { token }
        // Undo is just a new save of the removed URL; the list returns to two items.
        await { viewModel.showFavoritesList.value?.takeIf { it.size == 2 } }

        // a failing call is reported with its action
        viewModel.onRemoveFavorite(first, FavoritesType.NEWS_ARTICLE) { "" }
        // The empty token makes the removal fail; errorMessage pairs the failed action with its
        // message.
        assertEquals(MyFavoritesListener.Action.REMOVE_FAVORITE, await { viewModel.errorMessage.value }.first)
        // After the failed removal, the list still holds article entries with titles.
        assertTrue((viewModel.showFavoritesList.value!!.first() as NewsArticle).title.isNotEmpty())
    }

    @Test
    fun aRefreshWithoutAUserStopsTheSpinner() {
        val viewModel = MyFavoritesFeedViewModel(useCase()).apply { favoritesType = FavoritesType.NEWS_ARTICLE }
        viewModel.showProgress.observeForever { }
        // With a null token the refresh ends with showProgress false rather than leaving the
        // spinner on.
        viewModel.onRefreshFavorites { null }
        assertEquals(false, await { viewModel.showProgress.value })
    }

    @Test
    fun theListScreenShowsEachRowSortsByTheSpinnerAndRemovesWithTheRowsControl() {
        val token = "token-screen"
        saveSecondThenFirst(token)
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The fragment gets the tenant color extra and a listener that hands out this test's
        // token.
        screen.supportFragmentManager.beginTransaction().replace(android.R.id.content,
            MyFavoritesFragment.newInstance(bundleOf(MyFavoritesFragment.EXTRA_TENANT_COLOR to "#C4170C"), quietListener(screen, token))).commitNow()
        val list = screen.findViewById<RecyclerView>(R.id.fragment_favorites_rv)
        // Reads the RecyclerView's attached children, which is enough for two short rows.
        fun rows() = (0 until list.childCount).map { list.getChildAt(it) }
        fun texts(id: Int) = rows().map { it.findViewById<TextView>(id).text.toString() }
        assertEquals(listOf("Capítulo de hoje: reencontro muda a trama", "Bolo de cenoura com cobertura"),
            await { texts(R.id.news_article_title).takeIf { it.size == 2 } })
        // Dates are shown as day/month/year after "Publicado em", in the same row order as the
        // titles.
        assertEquals(listOf("Publicado em 10/05/2024", "Publicado em 08/05/2024"), texts(R.id.news_article_metadata))

        // choosing the other order from the sort spinner re-sorts the list
        val spinner = screen.findViewById<Spinner>(R.id.fragment_favorites_spn_sort)
        // The default selection is the "saved recently" order, matching the newest-saved-first
        // rows above.
        assertEquals("Ordenar por Salvos recentemente", spinner.selectedView.findViewById<TextView>(R.id.my_fav_spn_item).text.toString())
        // Index 2 is the entry that puts the 8 May recipe first, that is, the published order.
        spinner.setSelection(2)
        await { texts(R.id.news_article_title).takeIf { it.first() == "Bolo de cenoura com cobertura" } }

        // a finger on the first row's remove icon removes that article
        val icon = rows().first().findViewById<View>(R.id.news_article_remove_img)
        // The icon's center in window coordinates. Sending a down and then an up 50 ms later
        // through the activity makes a tap that goes through normal touch dispatch, not
        // performClick.
        val at = IntArray(2).also { icon.getLocationInWindow(it) }
        val x = at[0] + icon.width / 2f
        val y = at[1] + icon.height / 2f
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0))
        // After the published re-sort the first row is the recipe, so removing it leaves only the
        // chapter.
        assertEquals(listOf("Capítulo de hoje: reencontro muda a trama"), await { texts(R.id.news_article_title).takeIf { it.size == 1 } })
    }

    /**
     * Listener returning a fixed token, with blank views for the loading, empty and error states.
     */
    private fun quietListener(screen: AppCompatActivity, token: String) = object : MyFavoritesListener {
        override suspend fun onGetGloboIdAccessToken(): String? = token
        override fun onFavoriteAdded() = Unit
        override fun onInitialLoadingView(): View = View(screen)
        override fun onEmptyListView(): View = View(screen)
        override fun onErrorView(action: MyFavoritesListener.Action, errorMessage: String, onRetryAction: () -> Unit): View = View(screen)
        override fun onFavoriteClicked(favoriteItem: MyFavoritesItem) = Unit
    }

    @Test
    fun aListOpenedWithTheDefaultExtrasShowsTheSavedFavorite() {
        val token = "token-default-extras"
        runBlocking { useCase().saveFavorite(first, token, FavoritesType.NEWS_ARTICLE) }
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        screen.supportFragmentManager.beginTransaction().replace(android.R.id.content,
            MyFavoritesFragment.newInstance(listener = quietListener(screen, token))).commitNow()
        val list = screen.findViewById<RecyclerView>(R.id.fragment_favorites_rv)
        assertEquals("Capítulo de hoje: reencontro muda a trama",
            await { list.getChildAt(0)?.findViewById<TextView>(R.id.news_article_title)?.text?.toString() })
    }

    @Test
    fun theDarkListStaysDarkWhenThePhoneTurns() {
        // Night qualifier set before the activity is built, so it starts in dark configuration.
        RuntimeEnvironment.setQualifiers("+night")
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction().replace(android.R.id.content,
            MyFavoritesFragment.newInstance(bundleOf(MyFavoritesFragment.EXTRA_TENANT_COLOR to "#C4170C"),
                quietListener(controller.get(), "token-dark"), enableDarkMode = true), "favoritos").commitNow()
        // the phone turns: the system makes the screen again from its saved state
        RuntimeEnvironment.setQualifiers("+land")
        // Applies the landscape change and brings the activity back to visible, so the fragment's
        // views are rebuilt.
        controller.configurationChange().visible()
        val spinner = controller.get().findViewById<Spinner>(R.id.fragment_favorites_spn_sort)
        // Waits until the spinner's selected title is a Spanned, that is, styled text.
        val title = await { spinner.selectedView?.findViewById<TextView>(R.id.my_fav_spn_item)?.text as? Spanned }
        // Exactly one ForegroundColorSpan, and it is white, so the dark styling survived the
        // configuration change.
        assertEquals(Color.WHITE, title.getSpans(0, title.length, ForegroundColorSpan::class.java).single().foregroundColor)
    }
}
