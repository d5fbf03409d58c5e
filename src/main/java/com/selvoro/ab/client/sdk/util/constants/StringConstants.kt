/*
 * Shared string constants grouped by use: an empty string, the SDK tag and version, key names for
 * tokens and user identifiers, and the parameter name for experiments.
 */
package com.selvoro.ab.client.sdk.util.constants

object StringConstants {
    internal const val EMPTY = ""

    internal object Metrics {
        const val SDK_TAG = "mobile"
        const val SDK_VERSION = "0.1.16"
    }

    internal object Tokens {
        const val HSID_TOKEN = "hsIdToken"
        const val GLB_EXP_ID_TOKEN = "glbExpIdToken"
        const val ISOLATION_GROUP = "isolationGroup"

        const val USER_ID = "userId"
        const val USER_ID_TYPE = "userIdType"
    }

    internal object Parameters {
        const val EXPERIMENT_NAMES = "experiments"
    }
}
