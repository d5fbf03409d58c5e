/*
 * Shows a search screen in the "search_container" layout slot and sends each search callback to a
 * destination via navigateTo. The SearchFragment gets this activity as its event listener, and the
 * toolbar is hidden. Video results open the video activity with the result id; explore items,
 * suggestions and other results open their own URL.
 */
package com.selvoro.appsplatform

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.selvoro.appsplatform.custom.model.VideoAdData
import com.selvoro.search.SearchFragment
import com.selvoro.search.SearchUiEvents
import com.selvoro.search.domain.model.SearchSuggestionDomain
import com.selvoro.search.domain.model.SpeciesDomain

class SearchActivity : BaseActivity(), SearchUiEvents {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        // This activity is passed both as the context and as the SearchUiEvents listener that
        // receives the click callbacks below.
        val searchFragment = SearchFragment.newInstance(this,
                "https://shows.example", this, isConcurrencyEnabled = true)

        hideToolbar() //esconder a toolbar no template
        setupView(searchFragment)
    }

    private fun setupView(fragment: Fragment) {
        // Uses add, not replace, and does not check savedInstanceState, so each call of onCreate
        // adds a new fragment.
        supportFragmentManager.beginTransaction()
                .add(R.id.search_container, fragment)
                .commit()
    }

    override fun onExploreItemClick(url: String) {
        navigateTo(url)
    }

    override fun onSearchBackPressed() {
        finish()
    }

    override fun onSearchResultItemClick(post: SpeciesDomain) {
        // Video results are keyed by id, not URL: the id goes in EXTRA_URL, and the ad data has
        // every field null.
        if (post.type == SpeciesDomain.SpeciesType.Video) {
            val bundle = Bundle().apply {
                putString("EXTRA_URL", post.id)
                putParcelable("EXTRA_VIDEO_AD_DATA", VideoAdData(
                    null,
                    null,
                    null,
                    null,
                    null))
            }
            navigateTo("com.selvoro.appsplatform.VideoContentActivity", bundle)
        } else {
            navigateTo(post.url)
        }
    }

    override fun onSearchSuggestionItemClick(searchDomain: SearchSuggestionDomain) {
        navigateTo(searchDomain.url)
    }
}
