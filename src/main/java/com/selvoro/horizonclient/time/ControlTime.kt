package com.selvoro.horizonclient.time

/**
 * The time stamps the client puts on envelopes and events (epoch ms).
 */
object ControlTime {
    val validTimeStamp: Long
        get() = System.currentTimeMillis()
}
