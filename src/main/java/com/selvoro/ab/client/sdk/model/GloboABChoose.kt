package com.selvoro.ab.client.sdk.model

/**
 * The `GloboABChoose` class serves as the baseclass for the user session data
 * in an A/B testing scenario.
 *
 * @property userId The ID of the user.
 * @property glbExpIdToken The experiment identifier token.
 * @property hsIdToken The session identifier token.
 * @property headers A map of headers associated with the user.
 */
open class GloboABChoose {
    /**
     * Defaults are empty, never null; userIdType reads "UNKNOWN" until assigned.
     */
    var userId: String = ""
    var glbExpIdToken: String = ""
    var hsIdToken: String = ""
    var headers: Map<String, String> = emptyMap()
    var userIdType: String = "UNKNOWN"
}
