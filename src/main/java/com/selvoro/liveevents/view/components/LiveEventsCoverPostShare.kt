/*
 * Builds a suspend block that passes postId to onPostShareClick when run; a null postId skips the
 * call.
 */
package com.selvoro.liveevents.view.components

import kotlinx.coroutines.CoroutineScope

private fun postShareLiveEvent(postId: String?, onPostShareClick: (String) -> Unit): suspend CoroutineScope.() -> Unit = {
    postId?.let { onPostShareClick(it) }
}
