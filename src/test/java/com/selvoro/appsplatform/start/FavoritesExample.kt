package com.selvoro.appsplatform.start

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.dortavik.multicontent.Action
import com.dortavik.multicontent.MultiContentFavActionStatus
import com.dortavik.multicontent.QuietPageHost
import com.dortavik.multicontent.MultiContentPageInfo
import com.dortavik.multicontent.Succeeded
import com.dortavik.multicontent.presentation.fragment.MultiContentFragment
import com.selvoro.globoid.connect.mobile.GloboIDConnect
import com.selvoro.globoid.connect.operation.performaction.PerformActionParameters
import com.selvoro.nativesdk.myfavorites.domain.entity.FavoritesType
import com.selvoro.nativesdk.myfavorites.R
import com.selvoro.nativesdk.myfavorites.domain.entity.MyFavoritesItem
import com.selvoro.nativesdk.myfavorites.presentation.MyFavoritesListener
import com.selvoro.nativesdk.myfavorites.presentation.ui.MyFavoritesFragment
import com.selvoro.nativesdk.myfavorites.presentation.ui.adapter.SortSpinnerAdapter
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * -Dstart.example=favorites: a calling app's part of favourites, for the signed-in user (StartSignIn). Its article
 * screen shows the page SDK's fragment with myFavoritesEnabled on (the app's own article screen leaves it off) and a
 * button of its own that saves or removes the article through the page; the page asks the app for the user's access
 * token. Each article of -Dstart.articles (URLs, comma-separated) is opened and saved, and the app's "Meus favoritos"
 * screen (MyFavoritesFragment) lists them; the user chooses the other order from the list's sort spinner, then removes
 * the first row with its own control, and the list shows the others. Each article is then opened again: the one removed
 * is no longer saved, the others are removed through the page, and the list is shown once more.
 */
object FavoritesExample {
    private const val DEFAULT = "https://receitas.portal.example/receitas/noticia/2024/05/bolo-de-cenoura.ghtml," +
        "https://gshow.portal.example/novelas/noticia/2024/05/capitulo-de-hoje.ghtml"

    fun run(host: StartHost, current: Activity): Activity {
        val (top, user) = StartSignIn.signIn(host, current)
        if (user == null) return top
        val articles = (System.getProperty("start.articles")?.takeIf { it.isNotBlank() } ?: DEFAULT)
            .split(',').map { it.trim() }.filter { it.isNotEmpty() }
        var screen = top
        articles.forEach { url -> screen = article(host, url, save = true) ?: screen }
        val favorites = list(host) ?: return screen
        sort(host, favorites)
        // the user removes the first row with its own control; the list then shows the others
        screen = host.act(favorites, favorites.getString(R.string.my_favorites_remove_description))
        repeat(3) { host.settle() }
        host.show(favorites, "favorites-removed")
        articles.forEach { url -> screen = article(host, url, save = false) ?: screen }
        return list(host) ?: screen
    }

    /** The signed-in user's access token, as the app's AuthManager gets it. */
    private suspend fun accessToken(context: Context): String? = suspendCoroutine { done ->
        GloboIDConnect.performAction(context, PerformActionParameters(refreshIfNeeded = true)) { done.resume(it.getOrNull()?.accessToken) }
    }

    /** The app's article screen: its favourite button over the page; the user touches the button. */
    private fun article(host: StartHost, url: String, save: Boolean): Activity? {
        println("favorites: the app opens $url")
        val screen = host.open(Intent(host.app, AppCompatActivity::class.java)) as? AppCompatActivity ?: return null
        val button = Button(screen).apply { isEnabled = false; text = "…" }
        var info: MultiContentPageInfo? = null
        var status: MultiContentFavActionStatus? = null
        var failed: Exception? = null
        val listener = object : QuietPageHost() {
            override suspend fun onGetGloboIdAccessToken(): String? = accessToken(host.app)
            override fun onPageInfoInfoReady(pageInfo: MultiContentPageInfo) { info = pageInfo }
            override fun onFavoriteActionResponse(status: MultiContentFavActionStatus) {
                println("favorites: the page answers ${status.javaClass.simpleName} ${status.action}")
                this@FavoritesExample.last = status
                // the app's button now offers the other action
                if (status is Succeeded) button.text = if (status.action == Action.SAVE_FAVORITE) REMOVE else SAVE
            }
            override fun onError(exception: Exception) { failed = exception }
        }
        val page = MultiContentFragment.newInstance(url, listener, { _, _, _, _, _ -> },
            multicontentRemoteConfigKeys = emptyMap(), myFavoritesEnabled = true)
        val container = FrameLayout(screen).apply { id = View.generateViewId() }
        screen.setContentView(LinearLayout(screen).apply {
            orientation = LinearLayout.VERTICAL
            addView(button)
            addView(container, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        screen.supportFragmentManager.beginTransaction().replace(container.id, page).commitNow()
        for (i in 1..10) {
            if (info != null || failed != null) break
            host.settle()
        }
        if (info == null) {
            host.show(screen, "article")
            println("favorites: the page did not load: ${failed?.message ?: "no answer"}")
            return screen
        }
        val saved = info!!.isFavorite
        println("favorites: '${info!!.title}' saved: $saved")
        button.isEnabled = true
        button.text = if (saved) REMOVE else SAVE
        button.setOnClickListener {
            if (button.text == REMOVE) page.removeFavorite(FavoritesType.NEWS_ARTICLE) else page.saveFavorite(FavoritesType.NEWS_ARTICLE)
        }
        host.show(screen, "article")
        if (saved == save) return screen
        last = null
        val after = host.act(screen, button.text.toString())
        for (i in 1..10) {
            if (last != null) break
            host.settle()
        }
        return after
    }

    private var last: MultiContentFavActionStatus? = null
    private const val SAVE = "Salvar nos favoritos"
    private const val REMOVE = "Remover dos favoritos"

    /** The user chooses the order not shown from the list's sort spinner (Spinner.setSelection, as a choice in its list does). */
    private fun sort(host: StartHost, screen: Activity) {
        val spinner = screen.findViewById<Spinner>(R.id.fragment_favorites_spn_sort) ?: return
        val sorts = spinner.adapter as SortSpinnerAdapter
        val choice = (0 until sorts.count).firstOrNull { sorts.getItem(it).let { item -> item != null && item != sorts.currentItem } } ?: return
        println("favorites: the user sorts the list by ${screen.getString(sorts.getItem(choice)!!.localizedNameRes)}")
        spinner.setSelection(choice)
        repeat(2) { host.settle() }
        host.show(screen, "favorites-sorted")
    }

    /** The app's "Meus favoritos" screen: the SDK's list, with the app's views for loading, empty and error. */
    private fun list(host: StartHost): Activity? {
        println("favorites: the app opens its list")
        val screen = host.open(Intent(host.app, AppCompatActivity::class.java)) as? AppCompatActivity ?: return null
        val listener = object : MyFavoritesListener {
            override suspend fun onGetGloboIdAccessToken(): String? = accessToken(host.app)
            override fun onFavoriteAdded() = println("favorites: the list added one back")
            override fun onInitialLoadingView(): View = ProgressBar(screen)
            override fun onEmptyListView(): View = TextView(screen).apply { text = "Nenhum favorito salvo" }
            override fun onErrorView(action: MyFavoritesListener.Action, errorMessage: String, onRetryAction: () -> Unit): View =
                TextView(screen).apply { text = "Não foi possível carregar: $errorMessage" }
                    .also { println("favorites: the list fails: $action $errorMessage") }
            override fun onFavoriteClicked(favoriteItem: MyFavoritesItem) = println("favorites: the app opens ${favoriteItem.url}")
        }
        val fragment = MyFavoritesFragment.newInstance(bundleOf(MyFavoritesFragment.EXTRA_TENANT_COLOR to "#C4170C"), listener)
        screen.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        repeat(3) { host.settle() }
        host.show(screen, "favorites")
        return screen
    }
}
