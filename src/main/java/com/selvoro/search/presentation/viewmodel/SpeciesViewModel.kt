/*
 * Runs a paged species search and publishes each page snapshot to the UI through LiveData.
 * getSpecies reads the current query from the query use case and passes it with the search term to
 * the species use case. It then caches the paging flow in viewModelScope and writes every emitted
 * PagingData into the private mutable LiveData, which is exposed read-only as speciesLiveData.
 * Errors in the flow are printed and end that collection.
 */
package com.selvoro.search.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.selvoro.architecture.BaseViewModel
import com.selvoro.search.domain.model.SpeciesDomain
import com.selvoro.search.domain.usecase.IGetQueryUseCase
import com.selvoro.search.domain.usecase.SpeciesUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SpeciesViewModel(private val speciesUseCase: SpeciesUseCase,
                       private val getQueryUseCaseImpl: IGetQueryUseCase) : BaseViewModel() {

    private val _speciesMutableLiveData = MutableLiveData<PagingData<SpeciesDomain>>()
    /**
     * The lazy delegate returns the same mutable object, typed as read-only LiveData so observers
     * cannot post values.
     */
    val speciesLiveData: LiveData<PagingData<SpeciesDomain>> by lazy { _speciesMutableLiveData }

    /**
     * An empty term is the default; the returned Job lets the caller cancel this collection.
     */
    fun getSpecies(specie: String = ""): Job = viewModelScope.launch {
        // The query use case is invoked on every call, so each search uses the query current at
        // that moment; cachedIn keeps loaded pages alive for the ViewModel's lifetime.
        speciesUseCase(getQueryUseCaseImpl(), specie)
            .cachedIn(viewModelScope)
            .catch { e -> println("Error: ${e.message}") }
            .collectLatest { _speciesMutableLiveData.value = it }
    }
}
