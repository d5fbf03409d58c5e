package com.dortavik.multicontent.v2.presentation

import androidx.lifecycle.viewModelScope
import com.dortavik.multicontent.v2.data.Resource
import com.dortavik.multicontent.v2.domain.content.repository.ContentRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * View model implementation for multiContent feature
 *
 * @param contentRepository Repository providing the content
 */
class MultiContentViewModelImpl(private val contentRepository: ContentRepository) : MultiContentViewModel() {


    private val _multiContentScreenState = MutableStateFlow(MultiContentScreenState())

    private var contentJob: Job? = null

    /**
     * Read-only view of the state; only this class writes it.
     */
    override val multiContentScreenState: StateFlow<MultiContentScreenState> =
        _multiContentScreenState.asStateFlow()


    /**
     * Function to handle content retrieving
     *
     * @param isRefresh Whether the content is being refreshed, passed on to the repository
     */
    override fun getContent(isRefresh: Boolean) {

        // Each call starts its own collection in viewModelScope, which is cancelled when the view
        // model is cleared; an earlier collection is cancelled before a new one starts.
        contentJob?.cancel()
        contentJob = viewModelScope.launch {

            contentRepository.getContent(isRefresh).collect {

                when (it) {
                    is Resource.Error -> {
                        // copy keeps the fields not named here, so the last post stays in state
                        // alongside the error.
                        _multiContentScreenState.value =
                            _multiContentScreenState.value.copy(
                                state = ScreenState.ERROR,
                                error = it.throwable
                            )
                    }

                    is Resource.Loading -> {
                        _multiContentScreenState.value =
                            _multiContentScreenState.value.copy(state = ScreenState.LOADING)
                    }

                    is Resource.Refreshing -> {
                        _multiContentScreenState.value =
                            _multiContentScreenState.value.copy(state = ScreenState.REFRESHING)
                    }

                    is Resource.Success -> {
                        // error is not reset here, so after a failed load followed by a successful
                        // one it still holds the old throwable.
                        _multiContentScreenState.value =
                            _multiContentScreenState.value.copy(
                                state = ScreenState.SUCCESS,
                                post = it.data
                            )
                    }
                }
            }
        }
    }
}
