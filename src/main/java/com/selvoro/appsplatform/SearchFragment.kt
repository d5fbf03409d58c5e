/*
 * Hosts the search screen from the com.selvoro.search module in this fragment's child container
 * and reports screen views to Google tracking. The hosted fragment receives this fragment as an
 * argument, and this fragment implements SearchBarViewEvents, whose track methods each send a
 * location string with the section "busca". Explore categories come from SearchViewModel, and the
 * UI event listener must be set through newInstance before the view is created.
 */
package com.selvoro.appsplatform

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.selvoro.appsplatform.databinding.SearchFragmentBinding
import com.selvoro.core.tracking.GoogleTracking
import com.selvoro.search.SearchBarViewEvents
import com.selvoro.search.SearchUiEvents
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.KoinComponent

class SearchFragment : Fragment(), KoinComponent, SearchBarViewEvents {

    private val viewModel: SearchViewModel by viewModel()
    private val googleTracking: GoogleTracking by inject()

    private lateinit var binding: SearchFragmentBinding

    /**
     * Set only by newInstance; a fragment created otherwise throws
     * UninitializedPropertyAccessException in setupView, unless a restored child makes setupView
     * return before reading it.
     */
    private lateinit var searchUiEvents: SearchUiEvents

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchFragmentBinding.inflate(inflater, container, false)

        setupView()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        trackAnalytics()
        (activity as FeedBaseActivity).hideToolbar()
    }

    private fun setupView() {
        // After recreation the restored child is kept, so a second search fragment is not stacked
        // in the same container.
        if (childFragmentManager.findFragmentById(R.id.search_container) != null) return
        // Read once because each read of categories queries the use case and maps the list again.
        val listCategories = viewModel.categories
        // A null or empty category list is passed as an empty list, so the search screen never
        // receives null categories.
        val fragment = com.selvoro.search.SearchFragment.newInstance(
            requireContext(),
            "https://gshow.portal.example",
            searchUiEvents,
            this,
            null,
            true,
            if (listCategories.isNullOrEmpty()) emptyList() else listCategories
        )

        // commit is asynchronous, so the child appears in the container only once the transaction
        // executes.
        childFragmentManager.beginTransaction()
            .add(R.id.search_container, fragment)
            .commit()
    }

    private fun trackAnalytics() {
        val location = "busca | explorar"
        googleTracking.onScreenView(location, "busca")
    }

    override fun trackSearchRecentView() {
        val location = "busca | recentes"
        googleTracking.onScreenView(location, "busca")
    }

    override fun trackSearchRecentEmptyView() {
        val location = "busca | recentes-empty"
        googleTracking.onScreenView(location, "busca")
    }

    override fun trackSearchSuggestionView() {
        val location = "busca | sugestao"
        googleTracking.onScreenView(location, "busca")
    }

    override fun trackSearchResultview(tabName: String, querySearch: String) {
        // Example: tab "videos" and query "novela" produce "busca | resultado | videos | novela".
        val location = String.format("busca | resultado | %s | %s", tabName, querySearch)
        googleTracking.onScreenView(location, "busca")
    }

    companion object {
        @JvmStatic
        fun newInstance(listener: SearchUiEvents): SearchFragment {
            val fragment = SearchFragment()
            fragment.searchUiEvents = listener
            return fragment
        }
    }
}
