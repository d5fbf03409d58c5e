/*
 * Wraps an A/B testing client. initialize creates the client, and setupGloboAB asks it to choose
 * alternatives for the fixed experiment list. The chosen results are cached, getVariants looks
 * them up by name, and impression and conversion report events for one chosen experiment. Every
 * request is stamped with the current user identity from UserInfoManager just before it is sent.
 * initialize must run first: until it does, every client call is skipped.
 */
package com.selvoro.core.manager

import android.util.Log
import com.selvoro.ab.client.sdk.GloboAB
import com.selvoro.ab.client.sdk.GloboABFactory
import com.selvoro.ab.client.sdk.model.Choose
import com.selvoro.ab.client.sdk.model.GloboABChosenExperiment
import com.selvoro.ab.client.sdk.model.GloboABExperiment
import com.selvoro.ab.client.sdk.model.GloboABResponse
import org.koin.core.KoinComponent
import org.koin.core.inject

class GloboAbManager : KoinComponent {
    private val userInfo: UserInfoManager by inject()
    private val experimentList: List<GloboABExperiment> = listOf(
        GloboABExperiment("GSHOW-ANDROID-POST-user")
    )

    private var globoAb: GloboAB? = null
    private var globoABnExperimentList: List<GloboABChosenExperiment> = listOf()

    /**
     * The request is rebuilt on every call, so the user id, id type and token reflect the user at
     * choose time.
     */
    private fun getExperiments(): Choose = Choose(experimentList).toParameters()

    fun initialize() {
        globoAb = GloboABFactory().create()
    }

    suspend fun setupGloboAB() {
        sortVariants()
    }

    private suspend fun sortVariants() {
        // Without initialize, globoAb is null, so the safe call yields null and the else branch
        // logs; the cached list keeps its previous contents.
        when (val result = globoAb?.choose(getExperiments())) {
            is GloboABResponse.Success -> {
                // Null data becomes an empty list, so getVariants then returns null for every
                // name.
                globoABnExperimentList = result.data ?: listOf()
                log(result.data)
            }
            is GloboABResponse.Error -> log(null, "Globo AB Sorting Error: http response error")
            else -> log(null, "Globo AB Sorting not expected behaviour")
        }
    }

    private fun log(experimentList: List<GloboABChosenExperiment>?, message: String = "") {
        Log.i(TAG_GLOBOAB_MANAGER, message)

        experimentList?.also {
            Log.i(TAG_GLOBOAB_MANAGER, "----------------- EXPERIMENTOS GLOBO AB ----------------")
            experimentList.forEach {
                Log.i(
                    TAG_GLOBOAB_MANAGER,
                    "experimento: ${it.name} / alternativa: ${it.alternative} / testId: ${it.testId}"
                )
            }
            Log.i(TAG_GLOBOAB_MANAGER, "--------------------------------------------------------")
        }
    }

    /**
     * Returns the first cached match, or null before setup succeeds or when the experiment was not
     * chosen.
     */
    fun getVariants(experiment: String): GloboABChosenExperiment? =
        globoABnExperimentList.firstOrNull { it.name == experiment }

    suspend fun impression(experiment: GloboABChosenExperiment?, url: String = "") {
        // A null experiment or uninitialised client sends nothing, yet the log line below still
        // runs.
        experiment?.toParameters(url)?.let { globoAb?.impression(it) }
        log(null, "impression -> alt: ${experiment?.alternative} / globoId: ${experiment?.userId} / testId: ${experiment?.testId}")
    }

    suspend fun conversion(experiment: GloboABChosenExperiment?, url: String = "") {
        experiment?.toParameters(url)?.let { globoAb?.conversion(it) }
        log(null, "conversion -> alt: ${experiment?.alternative} / globoId: ${experiment?.userId} / testId: ${experiment?.testId}")
    }

    /**
     * apply mutates the caller's experiment in place, and the url travels as the KEY_URL header.
     */
    private fun GloboABChosenExperiment.toParameters(url: String = "") = apply {
        userId = userInfo.getUserIdHash()
        userIdType = userInfo.getUserIdTypGloboAb()
        hsIdToken = userInfo.getHsid()
        headers = mapOf(KEY_URL to url)
    }

    private fun Choose.toParameters() = apply {
        userId = userInfo.getUserIdHash()
        userIdType = userInfo.getUserIdTypGloboAb()
        hsIdToken = userInfo.getHsid()
    }

    companion object {
        private const val TAG_GLOBOAB_MANAGER = "GLOBOABMANAGER"
        private const val KEY_URL = "x-canonical-uri"
    }
}
