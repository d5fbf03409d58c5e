package com.selvoro.nativesdk.myfavorites

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.selvoro.architecture.Resource
import com.selvoro.nativesdk.myfavorites.core.di.MyFavoritesSDK
import com.selvoro.nativesdk.myfavorites.domain.entity.FavoritesType
import com.selvoro.nativesdk.myfavorites.domain.entity.MyFavoritesSortBy
import com.selvoro.nativesdk.myfavorites.domain.entity.NewsArticle
import com.selvoro.nativesdk.myfavorites.domain.exceptions.UnauthenticatedError
import com.selvoro.nativesdk.myfavorites.domain.usecase.MyFavoritesUseCase
import com.selvoro.nativesdk.myfavorites.presentation.MyFavoritesListener
import com.selvoro.nativesdk.myfavorites.presentation.ui.MyFavoritesFeedViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServerRule

@RunWith(RobolectricTestRunner::class)
class MyFavoritesTest {
    @get:Rule val server = StubServerRule()

    private val first = "https://gshow.portal.example/novelas/noticia/2024/05/capitulo-de-hoje.ghtml"
    private val second = "https://receitas.portal.example/receitas/noticia/2024/05/bolo-de-cenoura.ghtml"

    @Before
    fun init() = MyFavoritesSDK.init(ApplicationProvider.getApplicationContext())

    private fun useCase() = MyFavoritesSDK.get().koin.get<MyFavoritesUseCase>()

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
        assertEquals(Resource.Success(false), useCase.isFavorite(first, token, FavoritesType.NEWS_ARTICLE))
        assertEquals(Resource.Success(true), useCase.saveFavorite(first, token, FavoritesType.NEWS_ARTICLE))
        assertEquals(Resource.Success(true), useCase.isFavorite(first, token, FavoritesType.NEWS_ARTICLE))

        val all = useCase.getAllFavoriteNewsArticles(token) as Resource.Success
        assertEquals(listOf("Capítulo de hoje: reencontro muda a trama"), all.data!!.map { it.title })
        assertTrue(all.data!!.single().published != null)

        assertEquals(Resource.Success(true), useCase.removeFavorite(first, token, FavoritesType.NEWS_ARTICLE))
        assertEquals(Resource.Success(false), useCase.isFavorite(first, token, FavoritesType.NEWS_ARTICLE))
    }

    @Test
    fun withoutAUserTheServiceAnswersUnauthenticated() = runBlocking {
        val result = useCase().getAllFavoriteNewsArticles("")
        assertTrue((result as Resource.Error).throwable is UnauthenticatedError)
    }

    @Test
    fun feedListsSortsAndRemovesWithUndo() {
        val token = "token-feed"
        runBlocking {
            useCase().saveFavorite(second, token, FavoritesType.NEWS_ARTICLE)
            Thread.sleep(1100) // the second save is a later "created"
            useCase().saveFavorite(first, token, FavoritesType.NEWS_ARTICLE)
        }
        val viewModel = MyFavoritesFeedViewModel(useCase()).apply { favoritesType = FavoritesType.NEWS_ARTICLE }
        viewModel.showFavoritesList.observeForever { }
        viewModel.favoriteRemoved.observeForever { }
        viewModel.errorMessage.observeForever { }

        viewModel.onRefreshFavorites { token }
        // SAVED: newest saved first
        assertEquals(listOf(first, second), await { viewModel.showFavoritesList.value?.takeIf { it.size == 2 } }.map { it.url })
        // PUBLISHED: oldest published first (the recipe is from May 8th, the chapter from May 10th)
        viewModel.onSortItemsBy(MyFavoritesSortBy.PUBLISHED)
        assertEquals(listOf(second, first), await { viewModel.showFavoritesList.value?.takeIf { it.first().url == second } }.map { it.url })

        viewModel.onRemoveFavorite(first, FavoritesType.NEWS_ARTICLE) { token }
        assertEquals(first to FavoritesType.NEWS_ARTICLE, await { viewModel.favoriteRemoved.value })
        assertEquals(listOf(second), await { viewModel.showFavoritesList.value?.takeIf { it.size == 1 } }.map { it.url })

        // undo: the fragment saves the removed url again
        viewModel.onSaveFavorite(first, FavoritesType.NEWS_ARTICLE) { token }
        await { viewModel.showFavoritesList.value?.takeIf { it.size == 2 } }

        // a failing call is reported with its action
        viewModel.onRemoveFavorite(first, FavoritesType.NEWS_ARTICLE) { "" }
        assertEquals(MyFavoritesListener.Action.REMOVE_FAVORITE, await { viewModel.errorMessage.value }.first)
        assertTrue((viewModel.showFavoritesList.value!!.first() as NewsArticle).title.isNotEmpty())
    }
}
