/*
 * Sends a GlbHttpRequest through OkHttp and turns the reply into a GlbHttpResponse. call
 * translates URL, headers, method and body into an OkHttp Request. It runs the request
 * synchronously through Firebase Performance's wrapper, logs both sides, and copies status,
 * reason, headers and body stream into the SDK's response type.
 */
package com.selvoro.globoidsdk.http;

import android.text.TextUtils;

import com.selvoro.globoidsdk.util.Logger;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class GlbOkHttpClient extends GlbHttpClient {

    private OkHttpClient okHttpClient;

    public GlbOkHttpClient(int timeoutInMillis) {
        // Connect and read timeouts both take the given value; redirects are not followed, so 3xx
        // replies reach the caller unchanged.
        okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(timeoutInMillis, TimeUnit.MILLISECONDS)
                        .readTimeout(timeoutInMillis, TimeUnit.MILLISECONDS)
                        .followRedirects(false)
                        .build();
    }

    @Override
    public GlbHttpResponse call() throws IOException {

        Request okHttpRequest = buildRequest();
        Logger.logRequest(getClass(), okHttpRequest);

        // Blocks the calling thread until a response arrives or an IOException is thrown.
        Response okHttpResponse = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(okHttpRequest));
        Logger.logResponse(getClass(), okHttpResponse);
        return getResponse(okHttpResponse);
    }

    private GlbHttpResponse getResponse(Response okHttpResponse) throws IOException {
        int statusCode = okHttpResponse.code();
        String reasonPhrase = okHttpResponse.message();
        HashMap<String, String> headers = new HashMap<String, String>();
        for (String name : okHttpResponse.headers().names()) {
            // Repeated headers are folded into one entry joined by ";", so two Set-Cookie values
            // a=1 and b=2 become "a=1;b=2".
            String csvValues = TextUtils.join(";", okHttpResponse.headers(name));
            headers.put(name, csvValues);
        }

        InputStream content = null;
        int contentLength = 0;
        String contentType = "";
        ResponseBody responseBody = okHttpResponse.body();
        if (responseBody != null) {
            // The stream is handed over unread, so the OkHttp response stays open until the
            // receiver reads or closes it.
            content = responseBody.byteStream();
            // OkHttp reports -1 when the length is unknown, and that value is passed on as the
            // total size.
            contentLength = (int) responseBody.contentLength();
            MediaType mediaType = responseBody.contentType();
            if (mediaType != null) {
                contentType = mediaType.toString();
            }
        }
        return new GlbHttpResponse.Builder()
                .setStatusCode(statusCode)
                .setTotalSize(contentLength)
                .setHeaders(headers)
                .setContent(content).setContentType(contentType)
                .setReasonPhrase(reasonPhrase)
                .build();
    }

    private Request buildRequest() {
        Request.Builder okRequestBuilder = new Request.Builder();
        okRequestBuilder.url(getBaseURL() + getRequest().getPath());

        Headers.Builder okHeadersBuilder = new Headers.Builder();
        for (Map.Entry<String,String> header : getRequest().getHeaders().entrySet()) {
            okHeadersBuilder.add(header.getKey(), String.valueOf(header.getValue()));
        }
        // Added rather than set, so a Cache-Control header already in the request is sent
        // alongside this one.
        okHeadersBuilder.add("Cache-Control", "no-cache");

        final GlbHttpMethod method = getRequest().getMethod();
        // A null method skips every branch and keeps OkHttp's default, GET.
        if (method != null) {
            if (method == GlbHttpMethod.HEAD) {
                okRequestBuilder.head();
            } else if (method == GlbHttpMethod.DELETE) {
                okRequestBuilder.delete();
            } else if (method == GlbHttpMethod.POST || method == GlbHttpMethod.PUT) {
                GlbHttpBody body = getRequest().getBody();
                RequestBody requestBody = null;
                if (body != null && body.getContentType() != null) {
                    okHeadersBuilder.add("Content-Type", body.getContentType());
                    // The body is attached only when it and its content type are present;
                    // otherwise method receives null.
                    requestBody = RequestBody.create(MediaType.parse(body.getContentType()), body.getContent());
                }
                okRequestBuilder.method(method.name(), requestBody);
            } else {
                okRequestBuilder.get();
            }
        }
        // Applied last because the POST/PUT branch adds Content-Type; this call replaces any
        // headers already on the builder.
        okRequestBuilder.headers(okHeadersBuilder.build());
        Request okRequest = okRequestBuilder.build();
        return okRequest;
    }
}
