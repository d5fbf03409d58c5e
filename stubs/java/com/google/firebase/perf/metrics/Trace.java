// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), not served here:
// only the members this project calls. Traces time themselves locally; nothing is uploaded.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;

public class Trace {
    private final String name;
    private long startedAt = -1;
    private long durationMs = -1;

    public Trace(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Starts (or restarts) the clock. */
    public void start() {
        startedAt = SystemClock.elapsedRealtime();
        durationMs = -1;
    }

    /** Stops the clock; a trace that was never started keeps no duration. */
    public void stop() {
        if (startedAt >= 0) durationMs = SystemClock.elapsedRealtime() - startedAt;
    }

    /** Milliseconds between start and stop, or -1. */
    public long getDurationMs() {
        return durationMs;
    }
}
