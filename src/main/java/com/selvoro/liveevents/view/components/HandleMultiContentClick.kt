package com.selvoro.liveevents.view.components

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

import com.selvoro.liveevents.model.PostAndAds

import kotlinx.coroutines.CoroutineScope

/**
 * Handles the click action for a multi-content item.
 *
 * @param modalSheetState The state of the modal bottom sheet.
 * @param link The link of the clicked item.
 * @param onMultiContentLinkClick The callback function to handle the click action for a multi-content item.
 * @param post A mutable state holding the current post and ads data.
 * @receiver The coroutine scope the click is handled in.
 */
suspend fun CoroutineScope.handleMultiContentClick(
    modalSheetState: ModalBottomSheetState,
    link: String,
    onMultiContentLinkClick: (link: String) -> Unit,
    post: MutableState<PostAndAds?>
) {
    // An already-selected post opens the sheet for that post. With none selected, the link goes to
    // openMultiContentLink.
    if (post.value != null) {
        modalSheetState.show()
    } else {
        openMultiContentLink(link, modalSheetState, onMultiContentLinkClick)
    }
}
