/*
 * Keeps one process-wide tracing callback set through register; getCallback returns a fresh no-op
 * callback while none is registered, so callers never get null.
 */
package com.selvoro.globoidsdk.usertracing;

public class UserTracing {
    private static UserTracingCallback userTracingCallback;

    public static void register(UserTracingCallback callback) {
        userTracingCallback = callback;
    }

    public static UserTracingCallback getCallback() {
        if (userTracingCallback == null) {
            return new UserTracingCallback() {};
        }
        return userTracingCallback;
    }
}
