/*
 * Sends the push auth token request over OkHttp, using one client built in the constructor with
 * 5-second connect and read timeouts and redirects turned off. requestToken checks its inputs and
 * calls certWorkAround. It then asynchronously requests a token for the app from the current
 * environment's URL, with the device token in a header. Results come back only as failures through
 * the Callback; a 202 response reports nothing.
 */
package com.selvoro.globoid.pushauth;

import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Encapsulates networking operations with Push Auth API.
 */
class PushAuthTokenAPI {
    private OkHttpClient client;
    /**
     * Every token request URL is built from this environment, which stays PROD until set.
     */
    private Environment environment = Environment.PROD;

    Environment getEnvironment() {
        return environment;
    }

    void setEnvironment(String environmentName) {
        // The name must match an Environment constant; PushAuthToken.useEnvironment catches and
        // prints whatever a bad name throws.
        setEnvironment(
            Environment.valueOf(environmentName));
    }

    void setEnvironment(Environment newEnv) {
        environment = newEnv;
    }

    /**
     * Empty appID is checked before deviceToken, so if both are empty only the appID failure is
     * reported, and no request is sent.
     */
    void requestToken(final String appID, String deviceToken, final Callback callback) throws IOException {
        if(TextUtils.isEmpty(appID)){
            callback.onFailure(new IllegalStateException("appId can't be empty"));
            return;
        }else if (TextUtils.isEmpty(deviceToken)){
            callback.onFailure(new IllegalStateException("deviceToken can't be empty"));
            return;
        }

        certWorkAround();
        URL url;
        try {
            url = environment.getURL("/request-token/by/gcm/for/", appID);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return;
        }
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Cache-Control", "no-cache")
                .addHeader("X-DEVICE-TOKEN", deviceToken)
                .get()
                .build();
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any status except 202 is reported as a failure, including redirects, since the
                // client does not follow them. The body is never read, and closing the response
                // releases the connection.
                if (response.code() != 202) {
                    callback.onFailure(new Exception("Token request failure"));
                }
                response.close();

            }
        });
    }

    // Fire-and-forget request to the login health check endpoint; the result is ignored.
    private void certWorkAround() {
        Request request = new Request.Builder()
                .url("https://login.auth-provider.example/healthcheck")
                .addHeader("Cache-Control", "no-cache")
                .get()
                .build();
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }
        });
    }

    /**
     * A protocol for asynchronous server communication.
     */
    interface Callback {
        /**
         * Called when a communication error happens.
         */
        void onFailure(Exception e);
    }

    PushAuthTokenAPI() {
        client = new OkHttpClient.Builder()
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .followRedirects(false)
                .build();
    }
}
