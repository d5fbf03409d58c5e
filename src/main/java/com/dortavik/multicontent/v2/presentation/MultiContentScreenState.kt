/*
 * Screen snapshot; the default instance is LOADING, with no post and no error.
 */
package com.dortavik.multicontent.v2.presentation

import com.dortavik.multicontent.v2.data.model.Post

data class MultiContentScreenState(
    val state: ScreenState = ScreenState.LOADING,
    val post: Post? = null,
    val error: Throwable? = null,
)
