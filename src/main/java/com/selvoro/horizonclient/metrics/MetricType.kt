/*
 * The group half of each MetricsCollector key, before the reason or HTTP status.
 */
package com.selvoro.horizonclient.metrics

enum class MetricType {
    QUEUE_STATUS,
    SEND_STATUS,
    REQUEUING_STATUS,
}
