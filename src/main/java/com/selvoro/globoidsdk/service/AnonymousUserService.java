/*
 * Supplies an anonymous user id. It first reads a stored value under "anonymous_user" from
 * SharedGloboIDInfoService. When nothing is stored, it fetches the glb_uid cookie from a HEAD
 * request against baseURL and stores that. The stored value is read by blocking on an Observable.
 * setBaseURL has to run before any getUID that must make the request, because requestUID reads the
 * static field.
 */
package com.selvoro.globoidsdk.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.selvoro.globoidsdk.GloboIDSDK;
import com.selvoro.globoidsdk.http.GlbHttpClient;
import com.selvoro.globoidsdk.http.GlbHttpMethod;
import com.selvoro.globoidsdk.http.GlbHttpRequest;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class AnonymousUserService {

    private static final String SHARED_ANONYMOUS_TOKEN_KEY = "anonymous_user";
    private static final String TAG = "AnonymousUserService";

    private static String baseURL;

    /**
     * Built once when the class loads. Each subscription runs AnonymousStoredUID again, so every
     * getStoredUID reads storage afresh. observeOn(Schedulers.io()) moves delivery of the value to
     * the io scheduler.
     */
    private static final Observable<String> uidObservable = Observable.create(new AnonymousStoredUID()).observeOn(Schedulers.io());

    /**
     * Example: nothing is stored and the request fails, so "" is returned and stored. The next
     * call requests again, because empty counts as missing.
     */
    public static String getUID() {
        String anonymousUserUid = getStoredUID();
        if (TextUtils.isEmpty(anonymousUserUid)) {
            anonymousUserUid = requestUID();
            setStoredUID(anonymousUserUid);
        }

        return anonymousUserUid;
    }

    private static String requestUID() {
        GlbHttpRequest.Builder requestBuilder = new GlbHttpRequest.Builder()
                .setPath("/auth-session/event/")
                .setMethod(GlbHttpMethod.HEAD);

        GlbHttpClient httpClient = new GlbHttpClient.Builder()
                .setBaseURL(baseURL)
                .setRequest(requestBuilder.build())
                .build();
        try {
            // Quotes around the cookie value are stripped. Any exception, including a missing
            // cookie, yields "".
            return httpClient.run().extractCookieValue("glb_uid").replaceAll("\"", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void setBaseURL(String baseURL) {
        AnonymousUserService.baseURL = baseURL;
    }

    private static String getStoredUID() {
        return uidObservable.toBlocking().first();
    }

    private static void setStoredUID(String uid) {
        // With no context reference, nothing is stored, but getUID still returns the id.
        WeakReference<Context> context = GloboIDSDK.getContextRef();
        if (context == null) return;

        SharedGloboIDInfoService.set(context.get().getApplicationContext(), SHARED_ANONYMOUS_TOKEN_KEY, uid);
    }

    private static class AnonymousStoredUID implements Observable.OnSubscribe<String> {

        /**
         * Each path handled here emits exactly one value and completes. It emits "" when there is
         * no context or the read fails, so first() in getStoredUID gets a value.
         */
        @Override
        public void call(final Subscriber<? super String> subscriber) {
            WeakReference<Context> context = GloboIDSDK.getContextRef();
            if (context == null) {
                subscriber.onNext("");
                subscriber.onCompleted();
                return;
            }

            SharedGloboIDInfoService.get(context.get().getApplicationContext(), SHARED_ANONYMOUS_TOKEN_KEY, new SharedGloboIDInfoService.OnValueFoundCallback() {
                @Override
                public void onResult(String anonymousUserToken) {
                    subscriber.onNext(anonymousUserToken);
                    subscriber.onCompleted();
                }

                @Override
                public void onError(Exception e) {
                    Log.w(TAG, e.getMessage());
                    subscriber.onNext("");
                    subscriber.onCompleted();
                }
            });
        }
    }
}
