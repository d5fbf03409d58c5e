/*
 * Parses a JSON object into ExperimentFeatures: a map from each key under "features" to its
 * boolean, plus an optional experiment name.
 */
package com.selvoro.video.player.internal

import org.json.JSONObject

internal class FeaturesJsonAdapter : JsonAdapter2<ExperimentFeatures> {

    override fun fromJson(target: JSONObject): ExperimentFeatures? {
        // getJSONObject throws if "features" is absent, and getBoolean throws for non-boolean
        // values.
        val features = target.getJSONObject("features")

        // A missing or empty "experiment" becomes null.
        val experiment = target.optString("experiment").takeIf { it.isNotEmpty() }
        val featuresList = features.keys().asSequence().associateWith { features.getBoolean(it) }
        return ExperimentFeatures(featuresList, experiment)
    }
}
