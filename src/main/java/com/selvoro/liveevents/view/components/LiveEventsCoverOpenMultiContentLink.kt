/*
 * Curried factory that captures a link, a sheet state and a click callback, and returns a suspend
 * block to run in a CoroutineScope.
 */
package com.selvoro.liveevents.view.components

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

/**
 * Calling this value only builds the block; openMultiContentLink runs each time that returned
 * block is executed.
 */
@OptIn(ExperimentalMaterialApi::class)
private val openLiveEventsMultiContentLink: (String, ModalBottomSheetState, (String) -> Unit) -> suspend CoroutineScope.() -> Unit =
    { link, modalSheetState, onMultiContentLinkClick ->
        { openMultiContentLink(link, modalSheetState, onMultiContentLinkClick) }
    }
