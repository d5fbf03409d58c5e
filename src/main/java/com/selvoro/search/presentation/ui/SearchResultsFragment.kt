/*
 * Shows a paged list of species search results for a tenant, with loading, error and no-results
 * views. onAttach copies the tenant, query and filter arguments into fields. onViewCreated binds
 * the layout, asks the view model for species matching the filter, then builds the adapter. The
 * adapter's refresh load state decides which view is visible. The first non-loading, non-error
 * state starts observing speciesLiveData, whose PagingData is then submitted to the adapter.
 */
package com.selvoro.search.presentation.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import com.selvoro.architecture.enum_.Tenant
import com.selvoro.architecture.extension.gone
import com.selvoro.architecture.extension.tint
import com.selvoro.architecture.extension.visible
import com.selvoro.search.R
import com.selvoro.search.SearchUiEvents
import com.selvoro.search.databinding.FragmentKeywordBinding
import com.selvoro.search.di.SearchKoinComponent
import com.selvoro.search.presentation.viewmodel.SpeciesViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * onAttach falls back to "" for any missing key, but FILTER_PARAM is read again with !! in
 * onViewCreated and on retry, so it must be present.
 */
const val FILTER_PARAM = "FILTER_PARAM"
const val QUERY_PARAM = "QUERY_PARAM"
const val SEARCH_BY_TENANT = "SEARCH_BY_TENANT"

class SearchResultsFragment : Fragment(R.layout.fragment_keyword), SearchKoinComponent {
  lateinit var binding: FragmentKeywordBinding
  private lateinit var feedLoadStateAdapter: SearchResultsFeedLoadStateAdapter

  private val viewModel: SpeciesViewModel by viewModel()

  private var events: SearchUiEvents? = null

  private var tenant: String = ""
  private var query: String = ""
  private var filter: String = ""

  private fun initView() {
    // The adapter keeps the events value it gets here, so populateEvents must run before the view
    // is created to reach it.
    val adapter = SearchResultsAdapter(events, Tenant.get(tenant), filter)

    feedLoadStateAdapter = SearchResultsFeedLoadStateAdapter(
      Tenant.get(tenant)
    ) { adapter.retry() }

    binding.rvSpecies.adapter = adapter.withLoadStateFooter(feedLoadStateAdapter)

    adapter.addLoadStateListener {
      when (val state = it.refresh) {
        is LoadState.Loading -> {
          showLoading()
        }
        is LoadState.Error -> {
          showError(state.error)
        }
        else -> {
          // Reached only when the refresh state is neither Loading nor Error. Paging data is
          // submitted from speciesLiveData, observed from the first such state on.
          if (!viewModel.speciesLiveData.hasObservers()) viewModel.speciesLiveData.observe(viewLifecycleOwner) {
            adapter.submitData(viewLifecycleOwner.lifecycle, it)
          }
          binding.loadingSpecies.gone()
          binding.rvSpecies.visible()

          // when no results
          if (adapter.itemCount == 0) {
            showNoResults()
          }
        }
      }
    }
    // Paging 3.3 reports no load state before the first data: an empty start gives the listener
    // its first NotLoading, as the Paging this was written for did.
    val notLoading = LoadState.NotLoading(endOfPaginationReached = false)
    adapter.submitData(viewLifecycleOwner.lifecycle, PagingData.empty(LoadStates(notLoading, notLoading, notLoading)))
  }

  private fun showError(throwable: Throwable) {
    println("Error: ${throwable.message}")

    binding.fechErrorContainer.root.visible()
    binding.loadingSpecies.gone()
    binding.fechErrorContainer.retryButton.tint(Tenant.get(tenant).hexColor)
    // Retry asks the view model for species again, whereas the footer retries through
    // adapter.retry.
    binding.fechErrorContainer.retryButton.setOnClickListener {
      viewModel.getSpecies(requireArguments().getString(FILTER_PARAM)!!)
    }
  }

  private fun showLoading() {
    binding.loadingSpecies.visible()
    binding.rvSpecies.gone()
    binding.fechErrorContainer.root.gone()
    binding.noResultsContainer.root.gone()
  }

  internal fun showNoResults() {
    binding.rvSpecies.gone()
    binding.noResultsContainer.root.visible()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    tenant = requireArguments().getString(SEARCH_BY_TENANT) ?: ""
    query = requireArguments().getString(QUERY_PARAM) ?: ""
    filter = requireArguments().getString(FILTER_PARAM) ?: ""
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding = FragmentKeywordBinding.bind(view)

    println("ViewModel: $viewModel")

    // Species are requested before initView runs, but they reach the adapter only after the
    // listener starts observing speciesLiveData.
    viewModel.getSpecies(requireArguments().getString(FILTER_PARAM)!!)

    initView()
  }

  fun populateEvents(events: SearchUiEvents?) {
    this.events = events
  }
}
