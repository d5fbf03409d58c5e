/*
 * Chained builder that collects a description and fatal flag into strings.
 */
package com.selvoro.video.player.internal

internal interface ReportBuilder {
    fun setDescription(description: String): ReportBuilder
    fun setFatal(isFatal: Boolean): ReportBuilder
    fun build(): Map<String, String>
}
