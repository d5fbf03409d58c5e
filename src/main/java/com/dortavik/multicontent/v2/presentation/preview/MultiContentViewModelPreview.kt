/*
 * Supplies a view model whose screen state is fixed at SUCCESS with the sample previewPost, so UI
 * reading multiContentScreenState gets content without any loading.
 */
package com.dortavik.multicontent.v2.presentation.preview

import com.dortavik.multicontent.v2.presentation.MultiContentScreenState
import com.dortavik.multicontent.v2.presentation.MultiContentViewModel
import com.dortavik.multicontent.v2.presentation.ScreenState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MultiContentViewModelPreview : MultiContentViewModel() {
    /**
     * The initial value is the only one; nothing in this class emits another.
     */
    private val _multiContentScreenState =
        MutableStateFlow(
            MultiContentScreenState(
                state = ScreenState.SUCCESS,
                post = previewPost
            )
        )
    override val multiContentScreenState: StateFlow<MultiContentScreenState> =
        _multiContentScreenState.asStateFlow()

    /**
     * Does nothing whether refreshing or not, so the state above never changes.
     */
    override fun getContent(isRefresh: Boolean) {

    }
}
