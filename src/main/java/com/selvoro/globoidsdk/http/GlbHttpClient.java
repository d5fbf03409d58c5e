/*
 * Base for HTTP clients that send one GlbHttpRequest against a base URL. Builder collects the
 * request, URL and timeout. createClient then picks the OkHttp-backed subclass when a class probe
 * succeeds, and the URLConnection one otherwise. Callers use run, which hands the exchange to the
 * subclass's call and then lets an optional interceptor, shared by all clients, substitute the
 * response.
 */
package com.selvoro.globoidsdk.http;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public abstract class GlbHttpClient {

    private static final String OKHTTPCLIENT_PATH = "com.squareup.okhttp.OkHttpClient";
    private GlbHttpRequest request;
    private String baseURL;
    private int timeoutInMillis;
    /**
     * Static, so one interceptor applies to every client in the process until it is replaced or
     * set to null.
     */
    private static GlbHttpInterceptor requestInterceptor;

    private static GlbHttpClient createClient(String baseURL,  GlbHttpRequest request, int timeoutInMillis) {
        if (baseURL == null) {
            throw new IllegalArgumentException("baseURL cannot be null");
        }

        GlbHttpClient client;

        if (hasOkHttpOnClasspath()) {
            client = new GlbOkHttpClient(timeoutInMillis);
        } else {
            client = new GlbUrlConnectionHttpClient(timeoutInMillis);
        }
        // These fields are set after construction; the subclass constructors receive only the
        // timeout.
        client.timeoutInMillis = timeoutInMillis;
        client.request = request;
        client.baseURL = baseURL;
        return client;
    }

    private static boolean hasOkHttpOnClasspath() {
        boolean result;
        try {
            Class.forName(OKHTTPCLIENT_PATH);
            result = true;
        } catch (ClassNotFoundException e) {
            result = false;
        }
        return result;
    }

    public static void setRequestInterceptor(GlbHttpInterceptor interceptor) {
        GlbHttpClient.requestInterceptor = interceptor;
    }

    public GlbHttpRequest getRequest() {
        return request;
    }

    public final GlbHttpResponse run() throws Exception {
        GlbHttpResponse response = call();

        // The interceptor sees the real response first. A null Future keeps that response;
        // otherwise run waits up to timeoutInMillis for the replacement, and timeout or execution
        // failures propagate out of run.
        if (requestInterceptor != null) {
            Future<GlbHttpResponse> injectedCall = requestInterceptor.call(baseURL, request, response);
            if (injectedCall != null) {
                try {
                    response = injectedCall.get(timeoutInMillis, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    injectedCall.cancel(true);
                    Thread.currentThread().interrupt();
                }
            }
        }

        return response;
    }

    String getBaseURL() {
        return baseURL;
    }

    protected abstract GlbHttpResponse call() throws Exception;

    public static class Builder {
        private GlbHttpRequest mRequest;
        private String baseURL;
        /**
         * 3000 ms default, passed to the subclass constructor and also used by run as the wait
         * limit for the interceptor.
         */
        private int timeoutInMillis = 3000;

        public Builder setRequest(GlbHttpRequest request) {
            this.mRequest = request;
            return this;
        }

        public Builder setBaseURL(String baseURL) {
            this.baseURL = baseURL;
            return this;
        }

        public Builder setTimeoutInMillis(int timeoutInMillis) {
            this.timeoutInMillis = timeoutInMillis;
            return this;
        }

        public GlbHttpClient build() {
            return createClient(baseURL, mRequest, timeoutInMillis);
        }
    }
}
