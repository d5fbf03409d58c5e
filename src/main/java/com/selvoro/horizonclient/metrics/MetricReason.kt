package com.selvoro.horizonclient.metrics

/**
 * The *_CURRENT_SIZE reasons are levels (the last value counts); the others are counts that add up.
 */
enum class MetricReason(val isLevel: Boolean = false) {
    QUEUE_DISCARDED_BY_OVERFLOW,
    QUEUE_VALIDATED_CURRENT_SIZE(isLevel = true),
    QUEUE_UNVALIDATED_CURRENT_SIZE(isLevel = true),
    REQUEUING_USER_FAILURE,
    REQUEUING_IO_EXCEPTION,
    REQUEUING_SEND_FAILURE,
}
