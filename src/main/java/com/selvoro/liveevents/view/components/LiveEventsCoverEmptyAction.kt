/*
 * Provides a shared no-op callback for cover actions.
 */
package com.selvoro.liveevents.view.components

val LiveEventsCoverEmptyAction: () -> Unit = {  }
