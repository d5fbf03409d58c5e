/*
 * Reads and writes a user's attributes over HTTP against the attributes base URL supplied by
 * GloboIDSDK. Each static method builds a GlbHttpRequest, wraps it in a GlbHttpClient with that
 * base URL, runs it, and maps the status code either to a result or to a GloboIDException carrying
 * an ErrorType. JSON decoding of the read response and encoding of the save body are both
 * delegated to AttributesAPIPayloadParser.
 */
package com.selvoro.globoidsdk.service.routes;

import com.selvoro.globoidsdk.GloboIDSDK;
import com.selvoro.globoidsdk.exception.GloboIDException;
import com.selvoro.globoidsdk.http.GlbHttpClient;
import com.selvoro.globoidsdk.http.GlbHttpMethod;
import com.selvoro.globoidsdk.http.GlbHttpRequest;
import com.selvoro.globoidsdk.http.GlbHttpResponse;
import com.selvoro.globoidsdk.model.ErrorType;
import com.selvoro.globoidsdk.model.GloboIDUserAttribute;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AttributesAPI {

    /**
     * A null glbid is rejected before any request is built, because it is concatenated straight
     * into the path. A 200 response is parsed into the attribute list, and any other status
     * becomes an exception.
     */
    public static List<GloboIDUserAttribute> getUserAttributes(String glbid) throws GloboIDException {
        if (glbid == null) throw new IllegalArgumentException("glbid could not be null");

        GlbHttpRequest request = new GlbHttpRequest.Builder()
                .setPath("/v1/attribute/glbid/" + glbid)
                .setMethod(GlbHttpMethod.GET)
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .build();

        GlbHttpClient glbHttpClient = new GlbHttpClient.Builder()
                .setBaseURL(GloboIDSDK.getAttributesUrl())
                .setRequest(request)
                .build();

        GlbHttpResponse response;
        try {
            response = glbHttpClient.run();
        } catch (Exception e) {
            // Any failure from run, checked or unchecked, is reported as the same shared
            // connection-error constant. The cause is not kept.
            throw GloboIDException.UNEXPECTED_CONNECTION_ERROR;
        }

        List<GloboIDUserAttribute> result = new ArrayList<>();

        // Only exactly 200 counts as success here, so a 204 or 201 goes to the error branch.
        if (response.getStatusCode() == HttpURLConnection.HTTP_OK){
            try {
                return AttributesAPIPayloadParser.getUserAttributesFromStream(response.getContentInputStream());
            } catch (IOException | JSONException e) {
                throw new GloboIDException("Formato de resposta inesperado", ErrorType.ERROR_TYPE_UNKNOWN, e);
            }
        } else{
            try {
                // The response body text becomes the exception message. Reading it can itself
                // throw IOException, which the catch turns into an unknown-type error.
                throw new GloboIDException(response.getContent(), ErrorType.ERROR_TYPE_USER_DATA_UPDATE_FAILED);
            } catch (IOException e) {
                throw new GloboIDException(ErrorType.ERROR_TYPE_UNKNOWN, e);
            }
        }
    }

    /**
     * PUTs a single attribute, sending consumerKey as the client-Id header. The body is encoded
     * before any network setup, so a JSON failure aborts without a request being sent.
     */
    public static void saveUserAttribute(String glbid, String consumerKey, GloboIDUserAttribute attribute) throws GloboIDException {
        if (glbid == null) throw new IllegalArgumentException("glbid could not be null");

        String body;

        try {
            body = AttributesAPIPayloadParser.getStringJSONObjectFromGloboIDUserAttribute(glbid, attribute);
        } catch (JSONException e) {
            throw new GloboIDException(ErrorType.ERROR_TYPE_UNKNOWN, e);
        }

        GlbHttpRequest request = new GlbHttpRequest.Builder()
                .setPath("/v1/attribute/glbid")
                .addHeader("client-Id", consumerKey)
                .setMethod(GlbHttpMethod.PUT)
                .setBody("application/json;charset=UTF-8", body)
                .build();

        GlbHttpClient glbHttpClient = new GlbHttpClient.Builder()
                .setBaseURL(GloboIDSDK.getAttributesUrl())
                .setRequest(request)
                .build();

        GlbHttpResponse response;
        try {
            response = glbHttpClient.run();
        } catch (Exception e) {
            // Unlike the read path, a fresh exception of connection-failed type is created here,
            // also without the cause.
            throw new GloboIDException(ErrorType.ERROR_TYPE_CONNECTION_FAILED);
        }

        //NOT FOUND
        if (response.getStatusCode() == HttpURLConnection.HTTP_NOT_FOUND){
            // Status checks run in the order 404, 409, 200. A 404 maps to not-found.
            throw new GloboIDException(ErrorType.ERROR_TYPE_NOTFOUND);
        }

        //FACEBOOK ID ALREADY ASSOCIATED
        if (response.getStatusCode() == HttpURLConnection.HTTP_CONFLICT){
            // A 409 conflict is reported as the already-associated error type.
            throw new GloboIDException(ErrorType.ERROR_TYPE_FACEBOOK_ID_ALREADY_ASSOCIATED);
        }

        //SUCCESS
        if (response.getStatusCode() == HttpURLConnection.HTTP_OK){
            // Only 200 returns normally. For example, a 500 or a 201 falls through to the failure
            // branch below.
            return;
        }

        //FAILURE
        try {
            throw new GloboIDException(response.getContent(), ErrorType.ERROR_TYPE_USER_DATA_UPDATE_FAILED);
        } catch (IOException e) {
            throw new GloboIDException(ErrorType.ERROR_TYPE_UNKNOWN, e);
        }
    }
}
