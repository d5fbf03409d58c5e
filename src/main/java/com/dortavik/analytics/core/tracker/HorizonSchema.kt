/*
 * Base for analytics payloads: it holds a fixed id, version, content type, url and referrer, plus
 * a property map that subclasses fill during init and callers read through properties.
 */
package com.dortavik.analytics.core.tracker

abstract class HorizonSchema(
    val schemaId: String,
    val schemaVersion: String,
    val contentType: String,
    val url: String,
    val referrer: String
) {

    protected val mutableProperties = mutableMapOf<String, Any>()

    /**
     * Returns the backing map itself rather than a copy, so later writes by subclasses show up
     * here.
     */
    val properties: Map<String, Any>
        get() = mutableProperties

    override fun toString(): String =
        "HorizonSchema(schemaId=$schemaId, schemaVersion=$schemaVersion, contentType=$contentType, " +
            "url=$url, referrer=$referrer, properties=$properties)"

    companion object {
        const val EMPTY = ""
    }
}
