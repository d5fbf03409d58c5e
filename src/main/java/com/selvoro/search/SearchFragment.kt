/*
 * Hosts a search screen built from a search bar, a suggestion list, a recent-searches list,
 * keyword result tabs in a ViewPager2 and an explore section, and switches between them by
 * toggling view visibility. onAttach reads the tenant, the tab list, the back-button flag and the
 * explore items from the arguments that newInstance builds. onViewCreated then creates the two
 * SearchAdapter instances, subscribes to the view model's LiveData, wires up the search bar and
 * back button, and asks for recent searches. Typed text goes into a MutableStateFlow that the view
 * model turns into suggestions. Choosing a suggestion or submitting a query opens the result tabs,
 * which hides explore.
 */
package com.selvoro.search

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.FontRes
import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.selvoro.architecture.enum_.Tenant
import com.selvoro.architecture.exception.NativeSDKException
import com.selvoro.architecture.extension.gone
import com.selvoro.architecture.extension.tint
import com.selvoro.architecture.extension.visible
import com.selvoro.architecture.observeResource
import com.selvoro.search.core.enumerator.TabType
import com.selvoro.search.databinding.FragmentSearchBinding
import com.selvoro.search.di.SearchKoinComponent
import com.selvoro.search.di.SearchSDK
import com.selvoro.search.domain.model.NativeSearch
import com.selvoro.search.domain.model.SearchSuggestionDomain
import com.selvoro.search.presentation.ui.ExploreAdapter
import com.selvoro.search.presentation.ui.SearchAdapter
import com.selvoro.search.presentation.ui.SearchKeywordTypeAdapter
import com.selvoro.search.presentation.ui.SearchListener
import com.selvoro.search.presentation.viewmodel.SearchViewModel
import com.selvoro.search.utils.sendClickEventInTab
import com.selvoro.search.utils.sendClickEventMagnifyingGlass
import com.selvoro.search.utils.sendClickEventSearchInputFocus
import com.selvoro.search.utils.sendClickEventSoftInputSearch
import com.selvoro.search.utils.trackSearchExploreView
import com.selvoro.search.utils.trackSearchRecentEmptyView
import com.selvoro.search.utils.trackSearchRecentView
import com.selvoro.search.utils.trackSearchResultView
import com.selvoro.search.utils.trackSearchSuggestionView
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

/**
 * The layout id passed to Fragment is not what ends up on screen: onCreateView inflates the view
 * binding itself and returns the binding's root.
 */
class SearchFragment : Fragment(R.layout.fragment_search), SearchKoinComponent {

    /**
     * Non-null only between onCreateView and onDestroyView, and read through binding, which throws
     * outside that window.
     */
    private var _binding: FragmentSearchBinding? = null
    /**
     * Assigned in onAttach from the tenant URI argument, so any read before onAttach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tenant: Tenant
    /**
     * Assigned only in newInstance, so a fragment created any other way keeps it null, and every
     * call on it is a safe call.
     */
    private var events: SearchUiEvents? = null
    private val viewModel: SearchViewModel by viewModel()

    /**
     * Null when no explore list was passed; configureExploreLayout then shows the empty explore
     * container instead.
     */
    private var exploreList: List<NativeSearch.ExploreItem>? = null

    /**
     * Optional tracker assigned by newInstance; every call on it is null-safe, so leaving it null
     * only skips that tracking.
     */
    @VisibleForTesting
    internal var trackSearch: SearchBarViewEvents? = null
    /**
     * Comes from EXTRA_OPEN_SEARCH_BAR. When true, the back button stays visible, and pressing it
     * with no overlay or tabs open reports to events.onSearchBackPressed.
     */
    private var showBackButton = false

    /**
     * Both adapters are created in onViewCreated before setupView attaches them, so listeners and
     * observers that read them must not run earlier.
     */
    private lateinit var recentSearchesAdapter: SearchAdapter
    private lateinit var searchSuggestionAdapter: SearchAdapter

    /**
     * Filled in onAttach. Both the page adapter and the TabLayoutMediator title callback index
     * into this same list by position.
     */
    private var optionsArray: List<String> = listOf()
    private var tenantURI: String = ""

    private val suggestionListener = object : SearchListener {

        // A plain suggestion tap records the click and hands the item to the host; it does not
        // open the result tabs.
        override fun onSearchClick(search: SearchSuggestionDomain) {
            binding.headerInclude.searchBar.clearFocus()
            viewModel.saveClickedSearch(search)
            events?.onSearchSuggestionItemClick(search)
        }

        // Saves the title as the current query, records the click, then opens the result tabs;
        // keyboard submit reuses this path.
        override fun onQuerySearchClick(search: SearchSuggestionDomain) {
            binding.headerInclude.searchBar.clearFocus()
            viewModel.run {
                saveQuery(search.title)
                saveClickedSearch(search)
            }
            handleResultFragmentVisibility()
        }
    }

    private val recentListener = object : SearchListener {

        override fun onSearchClick(search: SearchSuggestionDomain) {
            binding.headerInclude.searchBar.clearFocus()
            // A recent entry that is a suggestion becomes the new query and opens the result tabs;
            // any other entry goes to the host like a tapped suggestion.
            if (search.isSuggestion()) {
                viewModel.run { saveQuery(search.title) }
                handleResultFragmentVisibility()
            } else {
                events?.onSearchSuggestionItemClick(search)
            }
        }

        override fun onDeleteClick(search: SearchSuggestionDomain) {
            viewModel.deleteRecentSearch(search)
        }

        // Unlike the suggestion listener, nothing is saved here, so the tabs open on whatever
        // query the view model already holds.
        override fun onQuerySearchClick(search: SearchSuggestionDomain) {
            binding.headerInclude.searchBar.clearFocus()
            handleResultFragmentVisibility()
        }
    }

    /**
     * Runs on every focus change of the search bar. With MIN_QUERY_SIZE 3: focused on "" shows
     * recents (if any), focused on "ab" shows neither list, and focused on "abc" shows
     * suggestions. Losing focus hides the response container and both lists.
     */
    private fun checkInputFocusRule(view: SearchView, hasFocus: Boolean) {
        val queryLength = view.query.length
        with(binding) {
            searchResponseContainer.isVisible = hasFocus
            // Stays visible while the bar is focused, when the flag asks for it, or while the
            // result tabs are showing.
            headerInclude.backButton.isVisible =
                hasFocus || showBackButton || keywordContainer.root.isVisible
            displaySuggestionSearchesList(hasFocus && queryLength >= MIN_QUERY_SIZE)
            displayRecentSearchesList(hasFocus && queryLength == 0)
        }
    }

    /**
     * Text changes can only hide suggestions; they reappear through updateSearchSuggestions when
     * the view model delivers a new list. Recents show only for an empty query.
     */
    private fun checkTextChangeRule(input: String) {
        val queryLength = input.length
        if (queryLength < MIN_QUERY_SIZE) {
            displaySuggestionSearchesList(false)
        }
        displayRecentSearchesList(queryLength == 0)
    }

    /**
     * Explore and the result tabs never show together. While the tabs are visible, both explore
     * containers are hidden and explore tracking is switched off. Otherwise tracking is switched
     * on and either the list or the empty state is shown.
     */
    private fun configureExploreLayout() {
        with(binding) {
            if (keywordContainer.root.isVisible) {
                viewModel.setTrackExploreView(false)
                exploreContainer.root.gone()
                exploreEmptyContainer.root.gone()
            } else {
                viewModel.setTrackExploreView(true)
                exploreList?.let { explores ->
                    if (!exploreContainer.root.isVisible) {
                        exploreContainer.root.visible()
                        exploreEmptyContainer.root.gone()
                        exploreContainer.searchExploreRecyclerView.adapter =
                            ExploreAdapter(explores, events, tenant.code)
                    }
                } ?: run {
                    exploreEmptyContainer.root.visible()
                    exploreContainer.root.gone()
                }
            }
        }
    }

    /**
     * textFlow is the single source the view model reads for suggestions. fetchSearchSuggestions
     * receives it once, and each text change updates its value and passes the same flow to
     * getInputQuery.
     */
    private fun configureSearchBarBehavior(searchView: SearchView) {
        onClickKeyboardSubmit(searchView)
        val textFlow = MutableStateFlow("")
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves SearchView's own submit handling in place; the app's
                // submit path is the editor action listener set in onClickKeyboardSubmit.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                checkTextChangeRule(newText.orEmpty())
                // A null text still runs the visibility rule above as an empty query but does not
                // touch the flow.
                newText?.let {
                    textFlow.value = it
                    viewModel.getInputQuery(textFlow)
                }
                return true
            }
        })
        viewModel.fetchSearchSuggestions(textFlow, tenant.code)
    }

    private fun configureSearchViewLayout(searchView: SearchView) {
        // The hint is formatted with the tenant code; the magnifying-glass icon is removed from
        // the edit frame and the plate background is made transparent.
        searchView.queryHint = getString(R.string.query_hint, tenant.code)
        val searchPlate = searchView.findViewById<LinearLayout>(R.id.search_plate)
        val searchMagIcon = searchView.findViewById<ImageView>(R.id.search_mag_icon)
        searchView.findViewById<LinearLayout>(R.id.search_edit_frame).removeView(searchMagIcon)
        searchPlate.background = ResourcesCompat.getDrawable(resources, android.R.color.transparent, null)
    }

    /**
     * Called each time the result tabs open, so the page adapter and a new TabLayoutMediator are
     * rebuilt from optionsArray on every call.
     */
    private fun configureTabLayout() {
        val tenantColor = Color.parseColor(tenant.hexColor)
        with(binding.keywordContainer.searchTabLayout) {
            setSelectedTabIndicatorColor(tenantColor)
            setTabTextColors(
                ResourcesCompat.getColor(this@SearchFragment.resources, R.color.neutral_light, null),
                ResourcesCompat.getColor(this@SearchFragment.resources, R.color.neutral_dark, null)
            )
        }
        // Made transparent while the result tabs show; the back-button branches that close the
        // tabs set it back to 255.
        binding.headerInclude.searchBarContainer.background.alpha = 0
        binding.keywordContainer.searchViewPager.adapter =
            SearchKeywordTypeAdapter(optionsArray, tenant.code, events, this)
        binding.keywordContainer.searchViewPager.offscreenPageLimit = 1

        TabLayoutMediator(
            binding.keywordContainer.searchTabLayout,
            binding.keywordContainer.searchViewPager
        ) { tab, position ->
            tab.text = optionsArray[position].replaceFirstChar { char ->
                if (char.isLowerCase()) {
                    char.titlecase(Locale.getDefault())
                } else {
                    char.toString()
                }
            }
        }.attach()
    }

    /**
     * Recents appear only when asked and the adapter holds items. When asked but empty, the
     * empty-view events fire instead; when not asked, nothing is tracked. Each call that shows the
     * list fires the view events again.
     */
    private fun displayRecentSearchesList(show: Boolean) {
        with(binding.recentSearchListInclude) {
            root.isVisible = show && recentSearchesAdapter.itemCount > 0
            if (root.isVisible) {
                trackSearchRecentView()
                trackSearch?.trackSearchRecentView()
            } else if (show) {
                trackSearchRecentEmptyView()
                trackSearch?.trackSearchRecentEmptyView()
            }
        }
    }

    private fun displaySuggestionSearchesList(show: Boolean) {
        binding.searchList.isVisible = show
    }

    /**
     * Throws NullPointerException when read before onCreateView or after onDestroyView, for
     * example from a callback that outlives the view.
     */
    @VisibleForTesting
    internal val binding: FragmentSearchBinding get() = _binding!!

    /**
     * Opens the result tabs: it rebuilds them, hides both lists and shows the keyword container
     * with the back button.
     */
    private fun handleResultFragmentVisibility() {
        configureTabLayout()
        binding.run {
            recentSearchListInclude.root.gone()
            searchList.gone()
            keywordContainer.root.visible()
            headerInclude.backButton.visible()
        }
        // After the result tabs are shown, so that explore is hidden while they are.
        configureExploreLayout()
    }

    private fun initObservers() {
        with(viewModel) {
            observeSearch()
            observeRecent()
            observeTrackExploreView()
        }
    }

    /**
     * An empty result still clears the adapter and hides recents, while an error leaves the last
     * list on screen.
     */
    private fun observeRecent() {
        with(viewModel) {
            recentListLiveData.observeResource(
                viewLifecycleOwner,
                onSuccess = {
                    recentSearchesAdapter.submitList(it)
                },
                onError = {
                    // nothing to do here
                },
                onEmpty = {
                    recentSearchesAdapter.submitList(it)
                    displayRecentSearchesList(false)
                }
            )
        }
    }

    /**
     * The progress bar shows only while loading, and both success and error hide it again.
     */
    private fun observeSearch() {
        with(viewModel) {
            suggestionListLiveData.observeResource(
                viewLifecycleOwner,
                onSuccess = {
                    binding.headerInclude.progressBar.gone()
                    updateSearchSuggestions(it)
                },
                onError = {
                    binding.headerInclude.progressBar.gone()
                },
                onLoading = {
                    binding.headerInclude.progressBar.visible()
                }
            )
        }
    }

    private fun observeTrackExploreView() {
        // Each time the view model emits true, an explore view event is sent; false emits send
        // nothing.
        viewModel.trackExploreView.observe(viewLifecycleOwner) { shouldTrack ->
            if (shouldTrack) {
                trackSearchExploreView()
            }
        }
    }

    /**
     * A keyboard search of at least MIN_QUERY_SIZE characters acts as a query tap on the last
     * suggestion in the current list and sends two click events with the typed text. With fewer
     * characters or no suggestions yet, it returns false so the editor handles the action itself.
     */
    private fun onClickKeyboardSubmit(searchView: SearchView) {
        searchView.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text).setOnEditorActionListener { view, actionId, _ ->
            val query = view.text.toString()
            if (actionId == EditorInfo.IME_ACTION_SEARCH && query.length >= MIN_QUERY_SIZE) {
                if (searchSuggestionAdapter.currentList.isNotEmpty()) {
                    // With suggestions [x, y], y is the one passed on and therefore saved as the
                    // query.
                    val lastSearchSuggestion = searchSuggestionAdapter.currentList.last()
                    suggestionListener.onQuerySearchClick(lastSearchSuggestion)
                    sendClickEventSoftInputSearch(query)
                    sendClickEventMagnifyingGlass(query)
                    return@setOnEditorActionListener true
                }
            }
            return@setOnEditorActionListener false
        }
    }

    /**
     * Each call builds a new callback object. On page selection it fetches the query from the view
     * model and reports the selected tab's text with it.
     */
    private fun searchViewPagerOnPageChange() = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            viewModel.getQuery { query ->
                val type = binding.keywordContainer.searchTabLayout.getTabAt(position)?.text?.toString() ?: ""
                trackSearchResultView(type, query)
                trackSearch?.trackSearchResultview(type, query)

                sendClickEventInTab(
                    type,
                    query,
                    binding.keywordContainer.searchTabLayout.getTabAt(position)?.position
                )
            }
            super.onPageSelected(position)
        }
    }

    private fun setSearchBarFontFamily(@FontRes fontRes: Int) {
        binding.headerInclude.searchBar
            .findViewById<TextView>(androidx.appcompat.R.id.search_src_text).typeface =
            ResourcesCompat.getFont(requireContext(), fontRes)
    }

    /**
     * Runs after setupView, so this listener replaces the one set there. Branches are checked in
     * order: an open response overlay is closed first. Next, with showBackButton set, open tabs
     * are closed. Next, with the flag set and nothing open, the host is told. Otherwise the tabs
     * are closed and the button is hidden.
     */
    private fun setupBackButton() {
        binding.headerInclude.run {
            backButton.isVisible = showBackButton
            backButton.setOnClickListener {
                when {
                    binding.searchResponseContainer.isVisible -> {
                        binding.searchResponseContainer.gone()
                        searchBar.clearFocus()
                        // Closing the overlay keeps the button visible only if tabs remain open or
                        // the flag asks for it.
                        if (binding.keywordContainer.root.isVisible || showBackButton) {
                            backButton.visible()
                        }
                    }
                    showBackButton && binding.keywordContainer.root.isVisible -> {
                        binding.keywordContainer.root.gone()
                        searchBar.clearFocus()
                        // Restores the search bar background that configureTabLayout made
                        // transparent.
                        searchBarContainer.background.alpha = 255
                        backButton.visible()
                        configureExploreLayout()
                    }
                    showBackButton -> events?.onSearchBackPressed()
                    else -> {
                        binding.keywordContainer.root.gone()
                        searchBar.clearFocus()
                        searchBarContainer.background.alpha = 255
                        configureExploreLayout()
                        backButton.gone()
                    }
                }
            }
        }
    }

    private fun setupView() {
        with(binding) {
            setSearchBarFontFamily(R.font.globotipo_book_normal_regular_normal)
            searchList.adapter = searchSuggestionAdapter
            // With no item animator, list swaps from submitList appear without change animations.
            searchList.itemAnimator = null
            recentSearchListInclude.recentSearchRecycler.adapter = recentSearchesAdapter
            recentSearchListInclude.recentSearchRecycler.itemAnimator = null
            // Replaced by setupBackButton, which onViewCreated calls right after setupView.
            headerInclude.backButton.setOnClickListener {
                requireActivity().onBackPressed()
            }
            headerInclude.searchBar.run {
                setOnQueryTextFocusChangeListener { view, hasFocus ->
                    checkInputFocusRule(view as SearchView, hasFocus)
                    if (hasFocus) { sendClickEventSearchInputFocus() }
                }
            }
            headerInclude.progressBar.tint(tenant.hexColor)
            configureSearchViewLayout(headerInclude.searchBar)
            configureSearchBarBehavior(headerInclude.searchBar)

            // Registered once per view, so tab changes report the current query and tab text.
            keywordContainer.searchViewPager.registerOnPageChangeCallback(searchViewPagerOnPageChange())
        }
    }

    /**
     * Shows the suggestions only if the bar still holds at least MIN_QUERY_SIZE characters when
     * the list arrives. For example, a late list for "abc" after the user deleted back to "ab" is
     * stored but stays hidden.
     */
    private fun updateSearchSuggestions(list: List<SearchSuggestionDomain>) {
        val query = binding.headerInclude.searchBar.query.toString()
        searchSuggestionAdapter.submitList(list)
        displaySuggestionSearchesList(query.length >= MIN_QUERY_SIZE)
        trackSearchSuggestionView()
        trackSearch?.trackSearchSuggestionView()
        configureExploreLayout()
    }

    /**
     * Reads every argument before any view exists, so tenant, the tab list and the explore items
     * are ready for onViewCreated. A missing tenant URI throws NativeSDKException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.tenantURI = requireArguments().getString(EXTRA_TENANT_URI)
            ?: throw NativeSDKException("Não foi possivel resolver o Tenant: ${requireArguments().getString(EXTRA_TENANT_URI)}")
        tenant = Tenant.get(tenantURI)
        showBackButton = requireArguments().getBoolean(EXTRA_OPEN_SEARCH_BAR)
        // Explore items come back as Bundles with the keys newInstance writes; a missing title or
        // url becomes an empty string, while thumbnail stays nullable.
        exploreList = requireArguments().getParcelableArrayList<Bundle>(EXTRA_EXPLORE_LIST)?.map {
            NativeSearch.ExploreItem(it.getString("title").orEmpty(), it.getString("url").orEmpty(), it.getString("thumbnail"))
        }
        val customTabList = requireArguments().getStringArrayList(EXTRA_TENANT_TAB_LIST)
        // An explicit tab list always wins. Otherwise the first branch whose substring matches the
        // URI picks the tabs, and a URI that matches none throws IllegalArgumentException, so such
        // tenants must pass customTablist.
        when {
            customTabList != null -> {
                optionsArray = customTabList
            }

            tenantURI.contains("https://g1") -> {
                optionsArray =
                listOf(TabType.RECENTS.type, TabType.VIDEOS.type, TabType.BLOGS.type)
            }

            tenantURI.contains("https://gshow") -> {
                optionsArray =
                listOf(TabType.RECENTS.type, TabType.VIDEOS.type, TabType.RECIPES.type)
            }

            tenantURI.contains("https://receitas") -> {
                optionsArray =
                listOf(TabType.BLOGS.type, TabType.VIDEOS.type, TabType.RECIPES.type)
            }

            tenantURI.contains("https://ge") ||
            tenantURI.contains("https://globoesporte") -> {
                optionsArray =
                listOf(TabType.RECENTS.type, TabType.VIDEOS.type, TabType.BLOGS.type)
            }

            else -> {
                throw IllegalArgumentException("If you are not in G family should use newInstance @param customTablist")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pager is reached before _binding is cleared, since binding throws once it is null.
        binding.keywordContainer.searchViewPager.unregisterOnPageChangeCallback(searchViewPagerOnPageChange())
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapters come first because the observers and setupView use them; getRecentSearches
        // runs last so its result reaches an observer that is already registered.
        recentSearchesAdapter = SearchAdapter(recentListener, viewModel, viewLifecycleOwner, tenant)
        searchSuggestionAdapter =
            SearchAdapter(suggestionListener, viewModel, viewLifecycleOwner, tenant)

        initObservers()
        setupView()
        setupBackButton()
        configureExploreLayout()
        viewModel.getRecentSearches()
    }

    companion object {
        const val TENANT_URI = "TENANT_URI"
        const val EXTRA_TENANT_URI = "EXTRA_TENANT_URI"
        const val EXTRA_TENANT_TAB_LIST = "EXTRA_TENANT_TAB_LIST"
        const val EXTRA_OPEN_SEARCH_BAR = "EXTRA_OPEN_SEARCH_BAR"
        const val EXTRA_EXPLORE_LIST = "EXTRA_EXPLORE_LIST"
        /**
         * Minimum number of characters before suggestions show or a keyboard search is accepted.
         */
        const val MIN_QUERY_SIZE = 3

        /**
         * If you are not in G family should use @param customTablist
         */
        @JvmStatic
        fun newInstance(
            context: Context,
            tenantURI: String,
            events: SearchUiEvents,
            trackSearch: SearchBarViewEvents? = null,
            customTablist: List<String>? = null,
            openSearchBar: Boolean = false,
            likelyKeywordsList: List<NativeSearch.ExploreItem>? = null
        ): SearchFragment {
            // Given the application context rather than the caller's, so it keeps no reference to
            // an activity.
            SearchSDK.init(context.applicationContext, tenantURI)
            return SearchFragment().apply {
                arguments = bundleOf(
                    EXTRA_TENANT_URI to tenantURI,
                    EXTRA_TENANT_TAB_LIST to customTablist?.let { ArrayList(it) },
                    EXTRA_OPEN_SEARCH_BAR to openSearchBar,
                    EXTRA_EXPLORE_LIST to likelyKeywordsList?.mapTo(ArrayList()) {
                        bundleOf("title" to it.title, "url" to it.url, "thumbnail" to it.thumbnail)
                    }
                )
                // The callbacks are plain fields, not arguments: a fragment the system recreates
                // has no events and no tracker.
                this.events = events
                this.trackSearch = trackSearch
            }
        }
    }
}
