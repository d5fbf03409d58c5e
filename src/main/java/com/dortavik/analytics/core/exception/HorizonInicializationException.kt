/*
 * Unchecked exception with a nullable message; instances with the same message are equal.
 */
package com.dortavik.analytics.core.exception

data class HorizonInicializationException(override val message: String?) : RuntimeException(message)
