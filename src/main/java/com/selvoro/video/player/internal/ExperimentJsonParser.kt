/*
 * Reads an experiment name and alternative from a JSON object's "experiments" array, returning
 * null when that array is missing or empty.
 */
package com.selvoro.video.player.internal

import org.json.JSONArray
import org.json.JSONObject

internal class ExperimentJsonParser : JsonAdapter2<Pair<String, String>> {

    // Only the first listed experiment is used.
    override fun fromJson(target: JSONObject): Pair<String, String>? {
        val experiments = target.optJSONArray("experiments") ?: return null
        return (0 until experiments.length()).map { index ->
            val experiment = experiments.getJSONObject(index)
            // Missing fields become empty strings through optString.
            Pair(experiment.optString("name"), experiment.optString("alternative"))
        }.firstOrNull()
    }
}
