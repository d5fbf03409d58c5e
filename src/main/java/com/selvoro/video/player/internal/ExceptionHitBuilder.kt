/*
 * Collects analytics exception parameters in a map keyed by short field names, starting with the
 * hit type.
 */
package com.selvoro.video.player.internal

/**
 * Builder for analytics exceptions (crashes).
 */
internal class ExceptionHitBuilder : ReportBuilder {

    private val params: MutableMap<String, String> = mutableMapOf("&t" to "exception")

    override fun setDescription(description: String) = apply {
        params["&exd"] = description
    }

    override fun setFatal(isFatal: Boolean) = apply {
        // The fatal flag is encoded as "1" or "0".
        params["&exf"] = isFatal.toInt().toString()
    }

    override fun build(): Map<String, String> {
        return params.toMap()
    }

}
