/*
 * Holds a LazyItemScope lambda that renders EmptyListState as a single lazy-list item.
 */
package com.selvoro.liveevents.view.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Suppress("unused")
internal val emptyListItem: @Composable LazyItemScope.() -> Unit = {
    EmptyListState()
}
