package com.selvoro.ab.client.sdk

import com.selvoro.ab.client.sdk.api.Api

/**
 * Builds the A/B client for the production API.
 */
class GloboABFactory {
    fun create(): GloboAB = GloboAB(Api())
}
