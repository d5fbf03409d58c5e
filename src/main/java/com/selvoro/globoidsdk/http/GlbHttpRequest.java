/*
 * Describes one HTTP request as method, path, headers and body, assembled through Builder. build
 * fills in defaults and SDK headers. These are GET when no method was given, an empty body for
 * POST or PUT without one, a Cookie header from the collected cookies, a fixed SDK version header
 * and, when a device name was set, a device header. The client classes read the result through the
 * getters.
 */
package com.selvoro.globoidsdk.http;

import android.text.TextUtils;

import com.selvoro.globoidsdk.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class GlbHttpRequest {
    private HashMap<String, String> mHeaders;
    private String mPath;
    private GlbHttpBody mBody;
    private GlbHttpMethod mMethod;
    private HashMap<String, String> mCookies;
    /**
     * Static, so a name set once is added to every request built afterwards.
     */
    private static String deviceName;

    private GlbHttpRequest() {
        this.mHeaders = new HashMap<>();
        this.mCookies = new HashMap<>();
    }

    public static void setDeviceName(String deviceName) {
        GlbHttpRequest.deviceName = deviceName;
    }

    public HashMap<String, String> getHeaders() {
        return mHeaders;
    }

    public GlbHttpMethod getMethod() {
        return mMethod;
    }

    public GlbHttpBody getBody() {
        return mBody;
    }

    public static class Builder {
        private HashMap<String, String> mHeaders;
        private String mPath;
        private GlbHttpBody mBody;
        private GlbHttpMethod mMethod;
        private HashMap<String, String> mCookies;

        public Builder(){
            mHeaders = new HashMap<String, String>();
            mCookies = new HashMap<String, String>();
        }

        /**
         * Takes the source's header map itself rather than a copy, so headers added here also
         * change the source request. Cookies are not copied, and build overwrites the copied
         * Cookie header with this builder's own cookies.
         */
        public Builder fromRequest(GlbHttpRequest request) {
            this.mBody = request.mBody;
            this.mPath = request.mPath;
            this.mHeaders = request.mHeaders;
            this.mMethod = request.mMethod;
            return this;
        }

        public Builder setPath(String path) {
            this.mPath = path;
            return this;
        }

        /**
         * Set the method to be used on the request.
         * @param method Defaults to GET if null is set
         * @return Builder
         */

        public Builder setMethod(GlbHttpMethod method) {
            this.mMethod = method;
            return this;
        }

        public Builder setBody(String contentType, String content) {
            this.mBody = new GlbHttpBody(contentType, content);
            return this;
        }

        public Builder addHeader(String key, String value) {
            mHeaders.put(key, value);
            return this;
        }

        public Builder withTokenAuthorization(String authorizationType, String token) {
            // For example, type "x" and token "abc" give the value "AuthToken x:abc", replacing
            // any earlier Authorization header.
            return addHeader("Authorization", "AuthToken " + authorizationType + ":" + token);
        }

        public GlbHttpRequest build() {
            GlbHttpRequest newInstance = new GlbHttpRequest();

            boolean requiresBody = this.mMethod == GlbHttpMethod.POST || this.mMethod == GlbHttpMethod.PUT;
            // Checked against the raw method, so a null method, which later becomes GET, never
            // gets a placeholder body.
            boolean addFakeBody = this.mBody == null && requiresBody;
            newInstance.mMethod = (this.mMethod == null) ? GlbHttpMethod.GET : this.mMethod;
            newInstance.mPath = this.mPath;
            // The built request shares this builder's header map, so headers added to the builder
            // later show up in the request too.
            newInstance.mHeaders = this.mHeaders;
            // Set even when no cookies were added, in which case the value is the empty string.
            newInstance.mHeaders.put("Cookie", extractCookies());

            newInstance.mBody = addFakeBody ? new GlbHttpBody("", "") : this.mBody;
            newInstance.mHeaders.put("X-SDK-VERSION", "0.0.4-compatibility");

            if (!TextUtils.isEmpty(deviceName)) {
                newInstance.mHeaders.put("X-Device-Name", deviceName);
            }

            return newInstance;
        }

        /**
         * Joins entries as key=value separated by ";" with no spaces, so a=1 and b=2 give
         * "a=1;b=2"; the order follows HashMap iteration, not insertion.
         */
        private String extractCookies() {
            StringBuilder cookieBuilder = new StringBuilder();
            Set<Map.Entry<String, String>> cookieSet = mCookies.entrySet();
            Iterator<Map.Entry<String, String>> iterator = cookieSet.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                cookieBuilder.append(entry.getKey());
                cookieBuilder.append("=");
                cookieBuilder.append(entry.getValue());
                if (iterator.hasNext()) {
                    cookieBuilder.append(";");
                }
            }
            return cookieBuilder.toString();
        }

        public Builder setBody(JSONArray jsonBody) throws JSONException {
            // Logs the whole payload before serializing it again for the body.
            Logger.log(getClass(), "Payload:\n" + jsonBody.toString());

            return setBody("application/json;charset=UTF-8", jsonBody.toString(0));
        }

        public Builder addCookie(String key, String value) {
            mCookies.put(key, value);
            return this;
        }
    }

    public String getPath() {
        return mPath;
    }
}
