/*
 * A function object that copies each loading flag it receives into the held MutableState, so
 * composables reading that state recompose.
 */
package com.selvoro.liveevents.view.components

import androidx.compose.runtime.MutableState

private class CoverShimmerLoadingHandler(
    private val shimmerLoading: MutableState<Boolean>
) : (Boolean) -> Unit {

    override fun invoke(loading: Boolean) {
        shimmerLoading.value = loading
    }
}
