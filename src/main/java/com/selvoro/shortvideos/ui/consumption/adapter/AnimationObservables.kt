/*
 * Bundles the optional progress-bar animation observable into one value passed to the list
 * adapter.
 */
package com.selvoro.shortvideos.ui.consumption.adapter

import com.selvoro.shortvideos.ui.consumption.components.AnimationObservable
import com.selvoro.shortvideos.ui.consumption.components.progressbar.ProgressBarUiObserver

data class AnimationObservables(
    val progressBar : AnimationObservable<ProgressBarUiObserver>?
)
