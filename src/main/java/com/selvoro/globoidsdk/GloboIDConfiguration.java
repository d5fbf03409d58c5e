/*
 * Holds one process-wide request timeout that callers can change at any time; the getter falls
 * back to 3000 milliseconds while no value, or null, is set.
 */
package com.selvoro.globoidsdk;

public class GloboIDConfiguration {
    private static int defaultYimeoutInMillis = 3000; //milliseconds
    private static Integer timeoutInMillis;

    public static void setTimeoutInMillis(Integer timeoutInMillis) {
        GloboIDConfiguration.timeoutInMillis = timeoutInMillis;
    }

    public static Integer getTimeoutInMillis() {
        return timeoutInMillis == null ? defaultYimeoutInMillis : timeoutInMillis;
    }
}
