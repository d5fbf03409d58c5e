/*
 * Pairs a string value with the Throwable being reported.
 */
package com.selvoro.globoid.connect.analytics.events.types

class ErrorEvent (
    val value: String,
    val error: Throwable
)
