package app.analytics.google

/** The position, in whole seconds, of the last event sent (the time-listened metric counts from it). */
open class CounterHolder {
    var count: Int = 0
}
