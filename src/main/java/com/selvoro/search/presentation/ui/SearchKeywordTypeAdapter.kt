/*
 * Supplies ViewPager2 with one `SearchResultsFragment` page per filter type, so the page count
 * equals the list size. Each page receives its filter under "FILTER_PARAM" and the tenant string
 * under "SEARCH_BY_TENANT", and gets the shared events through `populateEvents`.
 */
package com.selvoro.search.presentation.ui

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.selvoro.search.SearchUiEvents

internal class SearchKeywordTypeAdapter(private val filterTypes: List<String>, private val tenant: String, private val events: SearchUiEvents?, fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        return filterTypes.size
    }

    override fun createFragment(position: Int): SearchResultsFragment {
        return SearchResultsFragment().apply {
            this.arguments = bundleOf("FILTER_PARAM" to filterTypes[position], "SEARCH_BY_TENANT" to tenant)
            populateEvents(events)
        }
    }
}
