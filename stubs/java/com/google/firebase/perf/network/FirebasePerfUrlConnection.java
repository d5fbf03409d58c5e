// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), not served here:
// only the members this project calls. The stream is opened unchanged; nothing is measured.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {}

    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }
}
