/*
 * Links one named experiment to an injected manager. Subclasses check whether a given alternative
 * is the chosen variant, and callers report impressions and conversions for a URL.
 */
package com.selvoro.core.common

import com.selvoro.ab.client.sdk.model.GloboABChosenExperiment
import com.selvoro.core.manager.GloboAbManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.inject

abstract class BaseGloboAb(private val experiment: String) : KoinComponent {
    private val globoABManager by inject<GloboAbManager>()
    private val coroutines = CoroutineScope(Dispatchers.Main)

    private fun getGloboAbVariant(): GloboABChosenExperiment? {
        return globoABManager.getVariants(experiment)
    }

    fun conversion(url: String) {
        // Runs on a Main-dispatcher scope, so this returns before the manager is called, and the
        // variant is looked up only when the coroutine runs.
        coroutines.launch {
            globoABManager.conversion(getGloboAbVariant(), url)
        }
    }

    fun impression(url: String) {
        coroutines.launch {
            globoABManager.impression(getGloboAbVariant(), url)
        }
    }

    protected fun isAlternativeEnabled(alternative: String): Boolean {
        val variant = getGloboAbVariant()
        // Gives false when no variant is chosen, because a null alternative never equals the
        // non-null argument.
        return variant?.alternative == alternative
    }
}
