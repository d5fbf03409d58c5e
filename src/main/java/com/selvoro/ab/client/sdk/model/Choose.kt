package com.selvoro.ab.client.sdk.model

import kotlinx.serialization.Serializable

/**
 * Represents the outcome of a A/B experiment choice in a user session.
 *
 * @property experiments A list of chosen experiments for the user.
 *
 */
@Serializable
class Choose(
    val experiments: List<GloboABExperiment>
) : GloboABChoose()
