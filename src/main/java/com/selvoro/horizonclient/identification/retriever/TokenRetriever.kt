package com.selvoro.horizonclient.identification.retriever

import com.selvoro.horizonclient.model.Token

/**
 * Finds a token somewhere (a service, the device) and hands it to the onReady function.
 */
interface TokenRetriever {
    fun onReady(fn: (Token) -> Unit)

    fun retrieve()
}
