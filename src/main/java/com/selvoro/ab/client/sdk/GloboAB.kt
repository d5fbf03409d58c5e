package com.selvoro.ab.client.sdk

import com.selvoro.ab.client.sdk.api.Api
import com.selvoro.ab.client.sdk.model.Choose
import com.selvoro.ab.client.sdk.model.GloboABChosenExperiment
import com.selvoro.ab.client.sdk.model.GloboABResponse
import com.selvoro.ab.client.sdk.model.event.EventType
import com.selvoro.ab.client.sdk.util.runSafe

/**
 * A/B client: chooses the user's alternatives and reports impressions and conversions. Every call
 * answers with a GloboABResponse; a failed request becomes GloboABResponse.Error.
 */
class GloboAB internal constructor(private val api: Api) {

    suspend fun choose(experiments: Choose): GloboABResponse<List<GloboABChosenExperiment>> =
        runSafe { api.choose(experiments) }

    suspend fun impression(experiment: GloboABChosenExperiment): GloboABResponse<Unit> =
        runSafe { api.event(EventType.IMPRESSION, experiment) }

    suspend fun conversion(experiment: GloboABChosenExperiment): GloboABResponse<Unit> =
        runSafe { api.event(EventType.CONVERSION, experiment) }
}
