/*
 * Loads feature flags into FlagStore, first from local storage and then from a remote settings
 * endpoint, and writes the fetched flags back to that storage. The fetched flags are written only
 * if restoreFlags ran before syncFlags; otherwise they update memory only. After the flags are
 * applied, a second request picks an experiment variant, which is stored in ExperimentState.
 */
package com.selvoro.video.player.internal

import android.content.Context
import io.meltaria.player.base.Options
import org.json.JSONObject

internal object FlagsManager {

    private var flagsStorage: EventStorage<Map<String, Boolean>>? = null
    private val httpClient: HttpClient by lazy {
        DependencyGraphHolder.dependencies.getValue(HttpClient::class).invoke() as HttpClient
    }
    private val responseParser: FeaturesJsonAdapter = FeaturesJsonAdapter()
    private val experimentParser: ExperimentJsonParser = ExperimentJsonParser()

    suspend fun loadFlagsFromFile(context: Context) {
        restoreFlags(FileEventStorage(context, "flags.bin"))
    }

    suspend fun restoreFlags(
        storage: EventStorage<Map<String, Boolean>>
    ) {
        flagsStorage = storage
        // A null read leaves an empty map, so every flag uses its default.
        FlagStore.setFlags(storage.read() ?: emptyMap())
    }

    suspend fun syncFlags(options: Options) {
        try {
            val response = fetchFlags(options) ?: return
            FlagStore.setFlags(response.features)
            flagsStorage?.write(response.features)

            val experiment = chooseExperiment(options, response.experiment)
            ExperimentState.setExperiment(experiment)
        } catch (ex: Exception) {
            PlayerLogger.logDebug("PlayerSettings", "Exception: ${ex.localizedMessage}")
        }
    }

    private suspend fun fetchFlags(options: Options): ExperimentFeatures? {
        val environment = EnvironmentConfig.fromOptions(options)
        val response = httpClient.get(
            url = environment.settingsUrl
        )
        // A non-success response returns null, and syncFlags then leaves both the flags and the
        // experiment untouched.
        return if (response.isSuccessful) {
            responseParser.fromJson(JSONObject(response.body))
        } else {
            null
        }
    }

    private suspend fun chooseExperiment(
        options: Options,
        experimentName: String?
    ): Pair<String, String>? {
        // With no experiment named, the experiment state is set to null.
        if (experimentName == null) return null
        val environment = EnvironmentConfig.fromOptions(options)
        val url = "${environment.globoAb}/choose?experiments=${experimentName}"
        val response = httpClient.get(url = url)
        return if (response.isSuccessful) {
            experimentParser.fromJson(JSONObject(response.body))
        } else {
            null
        }
    }

}
