/*
 * A choice tied to an isolation group, with a mutable impression flag that defaults to false.
 */
package com.selvoro.ab.client.sdk.model

class IsolationChoose(
    val isolationGroup: String
) : GloboABChoose() {
    var generateImpression: Boolean = false
}
