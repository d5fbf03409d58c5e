/*
 * Holds experiment, alternative and track id copied from a recommendation trend; any may be null.
 */
package com.dortavik.feedcore.domain.model

data class ExperimentProperties(
    val experiment: String?,
    val alternative: String?,
    val trackId: String?,
)
