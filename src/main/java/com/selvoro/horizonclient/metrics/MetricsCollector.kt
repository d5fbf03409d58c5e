package com.selvoro.horizonclient.metrics

import java.util.concurrent.ConcurrentHashMap

/**
 * The client's own counters: queue levels, discarded and requeued events, and sends by HTTP status
 * (-1 when the post failed). Keys are "TYPE.REASON" or "TYPE.status"; snapshot reads them.
 */
class MetricsCollector {
    var currentHorizonClientUUID: String = ""

    private val values = ConcurrentHashMap<String, Long>()

    fun addMetric(type: MetricType, reason: MetricReason, count: Int) {
        val key = "${type.name}.${reason.name}"
        if (reason.isLevel) values[key] = count.toLong() else values.merge(key, count.toLong(), Long::plus)
    }

    fun addHttpMetric(type: MetricType, code: Int, count: Int) {
        values.merge("${type.name}.$code", count.toLong(), Long::plus)
    }

    fun setInitialQueueSize(validated: Boolean, size: Int) {
        val reason = if (validated) MetricReason.QUEUE_VALIDATED_CURRENT_SIZE
        else MetricReason.QUEUE_UNVALIDATED_CURRENT_SIZE
        addMetric(MetricType.QUEUE_STATUS, reason, size)
    }

    fun snapshot(): Map<String, Long> = HashMap(values)
}
