/*
 * Keeps SDK-wide static state: manifest meta-data keys, version and user-agent text, the app id, a
 * weak context reference, endpoint URLs, the cookie domain and a lazily built
 * RemoteSettingsService. Other SDK classes read this state through the static getters.
 * getDeviceName and getRemoteSettings dereference the stored context reference directly, so it
 * must be present before either runs.
 */
package com.selvoro.globoidsdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.selvoro.globoidsdk.service.RemoteSettingsService;
import com.selvoro.globoidsdk.util.Validate;

import java.lang.ref.WeakReference;

public class GloboIDSDK {

    public static final String META_DATA_APPID = "com.selvoro.globoidsdk.AppID";
    public static final String META_DATA_GCM_SENDER_ID = "com.selvoro.globoidsdk.GCMSenderID";
    public static final String META_DATA_ENVIRONMENT = "com.selvoro.globoidsdk.Environment";
    public static final String VERSION = "0.0.4-compatibility";
    public static final String USER_AGENT = "(GloboID SDK " + VERSION + " Native)";
    /**
     * Kept weak so this static field does not keep the context alive. getContextRef hands out the
     * reference itself, which callers null-check before calling get.
     */
    private static WeakReference<Context> sContextRef;
    private static volatile String sAppID;
    private static String baseUrl;
    private static String settingsBaseUrl;
    private static String cookieDomain;
    private static String attributesUrl;
    private static RemoteSettingsService remoteSettings;


    private GloboIDSDK() {
    }

    static void setCookie(String cookieName, String cookieValue, String domain) {
        CookieManager cookieManager = CookieManager.getInstance();
        Validate.assertNotNull(cookieDomain, "cookieDomain");
        // Example: setGlbIdCookie("v", "d") stores "GLBID=v;Domain=d;Path=/" under the
        // cookieDomain URL. sync then pushes the cookie to persistent storage.
        cookieManager.setCookie(cookieDomain, cookieName + "=" + cookieValue + ";Domain=" + domain + ";Path=/");
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Sets the GLBID cookie with the given value for the given domain.
     */
    public static void setGlbIdCookie(String cookieValue, String domain) {
        setCookie("GLBID", cookieValue, domain);
    }

    public static String getBaseUrl() {
        // String.valueOf makes an unset URL come back as the text "null", unlike
        // getSettingsBaseUrl, which returns null itself.
        return String.valueOf(baseUrl);
    }

    public static String getSettingsBaseUrl() {
        return settingsBaseUrl;
    }

    public static synchronized String getCookieDomain() {
        return cookieDomain;
    }

    public static String getAttributesUrl() {
        return String.valueOf(attributesUrl);
    }

    public static synchronized String getAppID() {
        return sAppID;
    }

    public static void setAppID(String appID) {
        // Rejects both null and empty ids before storing anything.
        if (TextUtils.isEmpty(appID)) {
            throw new IllegalArgumentException("AppID should not be null");
        }
        sAppID = appID;
    }

    public static synchronized WeakReference<Context> getContextRef() {
        return sContextRef;
    }

    private static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Example: manufacturer "Acme" with model "X1" gives "Acme X1". The model is not appended
        // when the manufacturer text already starts with it.
        if (!manufacturer.startsWith(model)) {
            manufacturer += " " + model;
        }

        String lockScreenOwner = Settings.Secure.getString(getContextRef().get().getContentResolver(), "lock_screen_owner_info");

        // With lock-screen owner text "Owner", the result becomes "Acme X1 do Owner"; empty or
        // missing text leaves the plain device name.
        return !TextUtils.isEmpty(lockScreenOwner) ? manufacturer + " do " + lockScreenOwner : manufacturer;
    }

    public static void setRequestTimeout(Integer requestTimeout) {
        GloboIDConfiguration.setTimeoutInMillis(requestTimeout);
    }

    public static RemoteSettingsService getRemoteSettings() {
        // Built on first use from the stored context and reused on every later call.
        if (remoteSettings == null) {
            remoteSettings = new RemoteSettingsService(getContextRef().get());
        }

        return remoteSettings;
    }
}
