// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), not served here:
// only the members this project calls. Traces time themselves locally; nothing is uploaded.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public final class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    private FirebasePerformance() {}

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    /** A new trace under this name, not yet started. */
    public Trace newTrace(String name) {
        return new Trace(name);
    }

    /** A new trace under this name, already started. */
    public static Trace startTrace(String name) {
        Trace trace = new Trace(name);
        trace.start();
        return trace;
    }
}
