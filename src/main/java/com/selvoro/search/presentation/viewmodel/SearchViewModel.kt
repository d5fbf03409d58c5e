/*
 * Search screen state: a stream of typed queries becomes suggestion results, the recent-search
 * list is loaded, and save and delete requests for recent searches and the stored query are handed
 * to their use cases. Results reach observers through LiveData holders of Resource values, set by
 * the inherited loading, success, empty and error calls. Each public LiveData getter exposes its
 * matching mutable holder. Every method launches in viewModelScope, so its work is cancelled when
 * the view model is cleared. fetchSearchSuggestions and getInputQuery keep collecting the flow
 * they are given until then, so each further call adds another collector.
 */
package com.selvoro.search.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.selvoro.architecture.BaseViewModel
import com.selvoro.architecture.Resource
import com.selvoro.search.domain.model.SearchSuggestionDomain
import com.selvoro.search.domain.usecase.IDeleteRecentSearchUseCase
import com.selvoro.search.domain.usecase.IGetQueryUseCase
import com.selvoro.search.domain.usecase.IGetRecentSearchUseCase
import com.selvoro.search.domain.usecase.ISaveQueryUsecase
import com.selvoro.search.domain.usecase.ISaveRecentSearchUseCase
import com.selvoro.search.domain.usecase.ISearchUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class SearchViewModel(
    internal val useCase: ISearchUseCase,
    private val saveRecentSearchUseCase: ISaveRecentSearchUseCase,
    private val getRecentSearchUseCase: IGetRecentSearchUseCase,
    private val deleteRecentSearchUseCase: IDeleteRecentSearchUseCase,
    private val saveQueryUseCase: ISaveQueryUsecase,
    internal val getQueryUseCase: IGetQueryUseCase
) : BaseViewModel() {
    internal val mutableQuery = MutableLiveData<String>()
    private val _trackExploreView = MutableLiveData<Boolean>()

    val liveDataQuery: LiveData<String> by lazy { mutableQuery}

    /**
     * Observers are notified only when the flag changes, so setting true twice in a row notifies
     * once.
     */
    val trackExploreView: LiveData<Boolean> = _trackExploreView.distinctUntilChanged()

    // Suggestion List
    internal val _suggestionListMutableLiveData = MutableLiveData<Resource<List<SearchSuggestionDomain>>>()
    val suggestionListLiveData: LiveData<Resource<List<SearchSuggestionDomain>>> by lazy {
        _suggestionListMutableLiveData
    }

    // Recent Search List
    internal val _recentListMutableLiveData = MutableLiveData<Resource<List<SearchSuggestionDomain>>>()
    val recentListLiveData: LiveData<Resource<List<SearchSuggestionDomain>>> by lazy {
        _recentListMutableLiveData
    }

    /**
     * Failures are logged and swallowed, so the returned Job completes normally even when the
     * delete fails.
     */
    fun deleteRecentSearch(search: SearchSuggestionDomain) = viewModelScope.launch {
        try {
            deleteRecentSearchUseCase.execute(search)
        } catch (exception: Exception) {
            Log.e(SearchViewModel::class.simpleName, "deleteRecentSearch", exception)
        }
    }

    fun saveClickedSearch(search: SearchSuggestionDomain) = viewModelScope.launch {
        try {
            saveRecentSearchUseCase.execute(search)
        } catch (exception: Exception) {
            Log.e(SearchViewModel::class.simpleName, "saveClickedSearch", exception)
        }
    }

    /**
     * Each new query that passes the filters restarts the use case, and transformLatest cancels
     * the previous search flow, so results for an outdated query are not published.
     */
    fun fetchSearchSuggestions(query: StateFlow<String>, tenant: String) = viewModelScope.launch {
        // A query must stay unchanged for 600 ms before it moves on.
        query.debounce(DEBOUNCE_TIME)
            .filter {
                // The comparison is strictly greater, so with a minimum of 2 a query of "ab" is
                // dropped and "abc" is searched.
                it.length > QUERY_MIN_LENGTH
            }
            .distinctUntilChanged()
            .transformLatest { searchQuery ->
                emitAll(
                    useCase.execute(searchQuery, tenant)
                        .onStart {
                            loading(_suggestionListMutableLiveData)
                        }
                        .catch {
                            error(_suggestionListMutableLiveData, it)
                        }
                )
            }
            .collect {
                // A null or empty result becomes the empty state with no data attached.
                if (!it.isNullOrEmpty()) {
                    success(_suggestionListMutableLiveData, it)
                } else {
                    empty(_suggestionListMutableLiveData, null)
                }
            }
    }

    fun getInputQuery(query: MutableStateFlow<String>) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so assigning value directly here is
            // allowed.
            query.collectLatest {
                mutableQuery.value = it
            }
        }
    }

    fun saveQuery(query: String) {
        viewModelScope.launch {
            saveQueryUseCase.invoke(query)
        }
    }

    fun getQuery(onQuery: (query: String) -> Unit) {
        viewModelScope.launch {
            val itemQuery = getQueryUseCase.invoke()
            // The callback runs only after the suspending use case returns, and is skipped if the
            // scope is cancelled first.
            onQuery.invoke(itemQuery)
        }
    }

    fun setTrackExploreView(trackExploreView: Boolean) {
        this._trackExploreView.value = trackExploreView
    }

    fun getRecentSearches() = viewModelScope.launch {
        getRecentSearchUseCase.execute()
            .onStart {
                loading(_recentListMutableLiveData)
            }
            .catch {
                error(_recentListMutableLiveData, it)
            }
            .collect {
                if (it.isEmpty()) {
                    // Unlike the suggestions path, the empty list itself is passed along with the
                    // empty state.
                    empty(_recentListMutableLiveData, it)
                } else {
                    success(_recentListMutableLiveData, it)
                }
            }
    }

    companion object {
        const val DEBOUNCE_TIME = 600L
        const val QUERY_MIN_LENGTH = 2
    }
}
