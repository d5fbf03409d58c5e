/*
 * Checked exception whose default Portuguese message asks callers to run the init method before
 * other methods.
 */
package com.dortavik.analytics.core.exception

class AnalyticsGtmInitializationException(message: String = defaultMessage) : Exception(message) {
    companion object {
        private const val defaultMessage: String =
            "AnalyticsGTM não inicializado. Por favor, utilize o método AnalyticsGTM.init() antes de invocar outros métodos."
    }
}
