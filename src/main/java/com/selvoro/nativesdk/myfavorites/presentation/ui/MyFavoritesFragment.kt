/*
 * Shows the user's saved favorites of one type in a list, with pull-to-refresh, a sort spinner and
 * a container that can show loading, empty or error views supplied by the host's
 * MyFavoritesListener. onCreateView inflates the layout and gets the view model, onActivityCreated
 * hands it the favorites type and wires observers, list, swipe and spinner, and onResume loads the
 * feed. The view model's LiveData then drives the screen: list emissions refill myFavoritesList,
 * which the adapter shares, while progress and error emissions swap the state container in or out.
 * The adapter reports clicks and removals back through UiEvents; clicks go to the listener, and
 * removals go to the view model and end in a snackbar offering undo.
 */
package com.selvoro.nativesdk.myfavorites.presentation.ui

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selvoro.architecture.extension.bind
import com.selvoro.architecture.extension.gone
import com.selvoro.architecture.extension.invisible
import com.selvoro.architecture.extension.visible
import com.selvoro.nativesdk.myfavorites.R
import com.selvoro.nativesdk.myfavorites.UiEvents
import com.selvoro.nativesdk.myfavorites.core.di.MyFavoritesFeedViewModelFactory
import com.selvoro.nativesdk.myfavorites.core.di.MyFavoritesSDK
import com.selvoro.nativesdk.myfavorites.databinding.MyFavoritesFragmentBinding
import com.selvoro.nativesdk.myfavorites.domain.entity.FavoritesType
import com.selvoro.nativesdk.myfavorites.domain.entity.MyFavoritesItem
import com.selvoro.nativesdk.myfavorites.domain.entity.MyFavoritesSortBy
import com.selvoro.nativesdk.myfavorites.presentation.MyFavoritesListener
import com.selvoro.nativesdk.myfavorites.presentation.ui.adapter.MyFavoritesAdapter
import com.selvoro.nativesdk.myfavorites.presentation.ui.adapter.SortSpinnerAdapter
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

@Suppress("TooManyFunctions")
class MyFavoritesFragment : Fragment(), CoroutineScope, UiEvents {

    /**
     * Set in onCreateView; reading binding before that throws a NullPointerException from the !!
     * in its getter.
     */
    private var _binding: MyFavoritesFragmentBinding? = null
    private val binding: MyFavoritesFragmentBinding
        get() = _binding!!

    /**
     * Views are looked up by id through the bind extension; only swipeRefreshLayout is non-null,
     * so every use of the others goes through ?.
     */
    private val swipeRefreshLayout: SwipeRefreshLayout by bind(R.id.feed_swipe_refresh_layout)
    private val recyclerFavorites: RecyclerView? by bind(R.id.fragment_favorites_rv)
    private val favoritesStateContainer: ViewGroup? by bind(R.id.fragment_state)
    private val spnSort: Spinner? by bind(R.id.fragment_favorites_spn_sort)

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + SupervisorJob()

    private lateinit var myFavoritesAdapter: MyFavoritesAdapter
    private lateinit var viewModel: MyFavoritesFeedViewModel

    /**
     * Only newInstance sets the listener; it can't be kept in the arguments, so a fragment the
     * system recreates has none.
     */
    private var myFavoritesListener: MyFavoritesListener? = null
    /**
     * Only newInstance can set this key, and it is never used alone: it is ANDed with the device's
     * night mode, so true on a device in day mode still gives the adapters false.
     */
    private val tenantIsDarkModeEnabled: Boolean by lazy {
        (arguments?.get(EXTRA_ENABLE_DARK_MODE) as? Boolean) ?: false
    }

    /**
     * EXTRA_TENANT_COLOR must hold a string Color.parseColor accepts, such as "#RRGGBB". Without
     * it, as with newInstance's default extras, black is used; a malformed value makes the sort
     * adapter and the swipe setup throw.
     */
    private val tenantColor: String by lazy {
        (arguments?.get(EXTRA_TENANT_COLOR) as? String) ?: DEFAULT_TENANT_COLOR
    }

    /**
     * Falls back to NEWS_ARTICLE when there are no arguments or the value under the key is not a
     * FavoritesType.
     */
    private val favoritesType: FavoritesType by lazy {
        (arguments?.get(EXTRA_FAVORITE_TYPE) as? FavoritesType) ?: FavoritesType.NEWS_ARTICLE
    }

    private val useCodexTheme: Boolean by lazy {
        (arguments?.get(EXTRA_USE_CODEX_THEME) as? Boolean) ?: false
    }

    /**
     * Lazy so requireContext and resources are first touched in setupSortSpinnerView, once the
     * fragment is attached.
     */
    private val sortAdapter: SortSpinnerAdapter by lazy {
        SortSpinnerAdapter(
                requireContext(),
                Color.parseColor(tenantColor),
                tenantIsDarkModeEnabled && isDarkModeEnabled(resources.configuration)
        )
    }

    /**
     * The adapter holds this same instance, so the list observer changes it in place rather than
     * replacing it.
     */
    private val myFavoritesList = ArrayList<MyFavoritesItem>()

    companion object {
        const val EXTRA_TENANT_COLOR = "EXTRA_TENANT_COLOR"
        const val EXTRA_FAVORITE_TYPE = "EXTRA_FAVORITE_TYPE"
        const val EXTRA_USE_CODEX_THEME = "EXTRA_USE_CODEX_THEME"
        private const val EXTRA_ENABLE_DARK_MODE = "EXTRA_ENABLE_DARK_MODE"
        private const val DEFAULT_TENANT_COLOR = "#000000"

        // Bundle(extras) copies the caller's extras, so the caller's bundle is left unchanged;
        // enableDarkMode overwrites any value already under EXTRA_ENABLE_DARK_MODE.
        fun newInstance(
            extras: Bundle = Bundle(),
            listener: MyFavoritesListener,
            enableDarkMode: Boolean = false
        ): MyFavoritesFragment {
            return MyFavoritesFragment().apply {
                myFavoritesListener = listener
                arguments = Bundle(extras).apply { putBoolean(EXTRA_ENABLE_DARK_MODE, enableDarkMode) }
            }
        }
    }

    /**
     * Only the night bits of uiMode are compared, so UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED
     * both give false.
     */
    fun isDarkModeEnabled(config: Configuration) =
        config.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = MyFavoritesFragmentBinding.inflate(inflater, container, false)
        // The SDK is initialised before the factory below runs; without an attached activity the
        // init is skipped.
        activity?.applicationContext?.let {
            MyFavoritesSDK.init(it)
        }
        // Scoped to this fragment, so a later call with the same owner returns the existing view
        // model instead of a new one.
        viewModel = ViewModelProvider(
                this,
                MyFavoritesFeedViewModelFactory()
        ).get(MyFavoritesFeedViewModel::class.java)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set before any refresh; onResume's refreshFeed runs after this, so the first load
        // already uses the arguments' type.
        viewModel.favoritesType = favoritesType

        // Observers are registered before setupRecyclerView assigns myFavoritesAdapter; this works
        // because LiveData dispatches only once viewLifecycleOwner is started, which happens after
        // this method returns.
        setupObservers()
        setupRecyclerView()
        setupSwipeRefreshLayout()
        setupSortSpinnerView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the screen reloads the feed.
        refreshFeed()
    }

    private fun setupRecyclerView() {
        recyclerFavorites?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerFavorites?.setHasFixedSize(true)
        // Passing this as the UiEvents argument routes item clicks and removals to
        // onFavoriteClicked and onFavoriteRemoved below; the dark-mode flag is combined the same
        // way as in sortAdapter.
        myFavoritesAdapter = MyFavoritesAdapter(
                activity,
                tenantColor,
                this,
                myFavoritesList,
                (tenantIsDarkModeEnabled && isDarkModeEnabled(resources.configuration))
        )
        recyclerFavorites?.adapter = myFavoritesAdapter
    }

    private fun setupSortSpinnerView() {
        spnSort?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, index: Int, id: Long) {
                // A null item leaves the selection ignored; otherwise the adapter's currentItem is
                // updated before the view model re-sorts.
                sortAdapter.getItem(index)?.let {
                    sortAdapter.currentItem = it
                    viewModel.onSortItemsBy(it)
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
                // no-op
            }
        }
        spnSort?.adapter = sortAdapter
    }

    private fun setupSwipeRefreshLayout() {
        // Parses the same tenantColor string as the sort adapter, so both fail in the same way on
        // a malformed value.
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor(tenantColor))
        swipeRefreshLayout.setOnRefreshListener {
            refreshFeed()
        }
    }

    private fun setupObservers() {
        // Re-enables the swipe gesture and spinner that setFavoritesStateContainer turned off,
        // then replaces the whole list; an empty result shows the listener's empty view, or
        // nothing if there is no listener or it returns null.
        viewModel.showFavoritesList.observe(viewLifecycleOwner, Observer { items ->
            swipeRefreshLayout.isEnabled = true
            spnSort?.visible()

            myFavoritesList.clear()
            myFavoritesList.addAll(items)
            myFavoritesAdapter.notifyDataSetChanged()

            if (myFavoritesList.isEmpty()) {
                myFavoritesListener?.onEmptyListView()?.let(::setFavoritesStateContainer)
            }
        })
        // The undo action saves the same url and type again.
        viewModel.favoriteRemoved.observe(viewLifecycleOwner, Observer { favoriteRemoved ->
            val (url, favoriteType) = favoriteRemoved
            showSnackbar(R.string.my_favorites_favorite_removed_msg, R.string.my_favorites_undo_favorite_removed_btn) {
                viewModel.onSaveFavorite(url, favoriteType) { myFavoritesListener?.onGetGloboIdAccessToken() }
            }
        })
        // The emitted Boolean decides whether to scroll to the top; the listener is told in either
        // case, before the snackbar appears.
        viewModel.favoriteAdded.observe(viewLifecycleOwner, Observer {
            myFavoritesListener?.onFavoriteAdded()

            if (it) {
                recyclerFavorites?.smoothScrollToPosition(0)
            }

            showSnackbar(R.string.my_favorites_favorite_added_msg)
        })
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer { (action, error) ->
            setError(action, error)
        })
        viewModel.showProgress.observe(viewLifecycleOwner, Observer { isLoading ->
            setLoading(isLoading)
        })
    }

    /**
     * The action button is added only when an activity is attached and btnTextId is given, and it
     * gets a click handler only when btnAction is also non-null; otherwise textAction stays null
     * and only the message text is styled.
     */
    private fun showSnackbar(
        @StringRes msgId: Int,
        @StringRes btnTextId: Int? = null,
        btnAction: (() -> Unit)? = null
    ) {
        var textAction: TextView? = null
        val snackbar = Snackbar.make(binding.feedSwipeRefreshLayout, resources.getString(msgId), Snackbar.LENGTH_LONG)

        val textSnackbar = snackbar.view.findViewById(R.id.snackbar_text) as TextView
        activity?.let { myActivity ->
            btnTextId?.let {
                snackbar.setActionTextColor(ContextCompat.getColor(myActivity, R.color.white))
                textAction = snackbar.view.findViewById(R.id.snackbar_action) as TextView
                btnAction?.let { densAction ->
                    snackbar.setAction(it) {
                        densAction()
                    }
                }
            }
        }

        // Runs after the action view is looked up, so the button text gets its style too.
        setupSnackBarTextAppearance(textSnackbar, textAction, useCodexTheme)
        snackbar.show()
    }

    private fun setupSnackBarTextAppearance(
        textView: TextView,
        textAction: TextView? = null,
        isCodexTheme: Boolean = false
    ) {
        // The OpenSans variants are the default; useCodexTheme swaps in the plain Codex styles for
        // both the message and the button.
        var textParagraphStyle = R.style.TextAppearance_Codex_Paragraph_Small_OpenSans
        var textActionStyle = R.style.TextAppearance_Codex_Headline_Small_OpenSans

        if (isCodexTheme) {
            textParagraphStyle = R.style.TextAppearance_Codex_Paragraph_Small
            textActionStyle = R.style.TextAppearance_Codex_Headline_Small
        }

        TextViewCompat.setTextAppearance(textView, textParagraphStyle)
        textAction?.let {
            it.isAllCaps = false
            TextViewCompat.setTextAppearance(it, textActionStyle)
        }
    }

    @VisibleForTesting
    fun refreshFeed() {
        // The lambda lets the view model ask the host for a token; it yields null when no listener
        // was set.
        viewModel.onRefreshFavorites { myFavoritesListener?.onGetGloboIdAccessToken() }
    }

    /**
     * With an empty list, loading hides the swipe spinner and shows the listener's initial loading
     * view, and the end of loading hides the container. With items, the swipe spinner follows
     * isLoading and the container is hidden, so a refresh of a filled list never covers it.
     */
    private fun setLoading(isLoading: Boolean = true) {
        if (myFavoritesList.isEmpty()) {
            if (isLoading) {
                swipeRefreshLayout.isRefreshing = false
                myFavoritesListener?.onInitialLoadingView()?.let(::setFavoritesStateContainer)
            } else {
                favoritesStateContainer?.gone()
            }
        } else {
            swipeRefreshLayout.isRefreshing = isLoading
            favoritesStateContainer?.gone()
        }
    }

    /**
     * A null message is passed as an empty string, and refreshFeed is given as the retry action.
     */
    private fun setError(action: MyFavoritesListener.Action, message: String?) {
        myFavoritesListener?.onErrorView(
            action,
            message.orEmpty(),
            ::refreshFeed
        )?.let(::setFavoritesStateContainer)
    }

    /**
     * removeAllViews keeps at most one state view in the container; the spinner is made invisible
     * rather than gone, so it keeps its space, and swipe stays disabled until the next list
     * emission.
     */
    private fun setFavoritesStateContainer(view: View) {
        swipeRefreshLayout.isEnabled = false
        spnSort?.invisible()
        favoritesStateContainer?.removeAllViews()
        favoritesStateContainer?.addView(view)
        favoritesStateContainer?.visible()
    }

    //region Interfaces implementation
    override fun onFavoriteClicked(favoriteItem: MyFavoritesItem) {
        // Clicks are only forwarded; without a listener they are dropped.
        myFavoritesListener?.onFavoriteClicked(favoriteItem)
    }

    override fun onFavoriteRemoved(url: String, type: FavoritesType) {
        // The removal goes to the view model, whose favoriteRemoved emission then shows the undo
        // snackbar.
        viewModel.onRemoveFavorite(url, type) { myFavoritesListener?.onGetGloboIdAccessToken() }
    }
    //endregion
}
