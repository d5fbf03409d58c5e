package analytics

import app.analytics.google.CounterHolder

/** The counters of one listening session, shared by its event factory and its metric matcher. */
class SessionCounter : CounterHolder() {
    /** The second of the last progress event, so each is sent once. */
    var lastSeconds: Int = 0
}
