/*
 * Process-wide holder for the current experiment pair; alternative is its second value, or null
 * until one is set.
 */
package com.selvoro.video.player.internal

import kotlin.Pair

object ExperimentState {
    val instance get() = this
    private var experiment: Pair<String, String>? = null
    val alternative
        get() = this.experiment?.second

    fun setExperiment(experiment: Pair<String, String>?) {
        this.experiment = experiment
    }
}
