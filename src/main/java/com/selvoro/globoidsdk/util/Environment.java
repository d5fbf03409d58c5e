/*
 * Lists the backend environments, each bundling login, settings, horizon and attributes base URLs
 * plus a resource id for the Facebook app id. The three-argument constructor fills horizon and
 * attributes with shared QA hosts, so QA, QA01 and DEV all use those. getCookieDomain derives a
 * cookie domain from the login base URL.
 */
package com.selvoro.globoidsdk.util;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * Representa os endpoints de cada ambiente.
 *
 * PROD -> Ambiente de produção
 * QA -> Ambiente da QA Server
 * QA01 -> Ambiente da QA Cloud
 * DEV -> Ambiente de Desenvolvimento
 * </p>
 */
public enum Environment {
    PROD("https://login.portal.example", "https://m.login.portal.example",
            0, "https://horizon.portal.example", "https://atributos.portal.example"),
    QA("https://login.qa.portal-internal.example", "https://login.qa.portal-internal.example", 0),
    QA01("https://login.qa01.portal-internal.example", "https://login.qa01.portal-internal.example", 0),
    DEV("http://flow.be.cadun.dev.portal-internal.example", "http://flow.be.cadun.dev.portal-internal.example",
            0),
    MOCK("http://localhost:9876", "http://localhost:9876", 0,
            "http://localhost:9876", "http://localhost:9876");
    private final String baseURL;
    private final String settingsBaseURL;
    /**
     * Holds an Android string resource id, not the app id itself; getFacebookAppId resolves it.
     */
    private final int facebookAppId;
    private final String horizonURL;
    private final String attributesURL;

    private Environment(String baseURL, String settingsBaseURL, int facebookAppId) {
        this(baseURL, settingsBaseURL, facebookAppId, "https://horizon.qa.portal-internal.example", "https://atributos.qa.portal-internal.example");
    }

    private Environment(String baseURL, String settingsBaseURL, int facebookAppId, String horizonURL, String attributesURL) {
        this.baseURL = baseURL;
        this.settingsBaseURL = settingsBaseURL;
        this.facebookAppId = facebookAppId;
        this.horizonURL = horizonURL;
        this.attributesURL = attributesURL;
    }

    public String getBaseURL() {
        return baseURL;
    }

    public String getSettingsBaseURL() {
        return settingsBaseURL;
    }

    public String getFacebookAppId(Context applicationContext) {
        // Resolves the id through the given context's resources, so each call needs a context.
        return applicationContext.getResources().getString(facebookAppId);
    }

    public String getHorizonURL() {
        return horizonURL;
    }

    public String getAttributesURL() {
        return attributesURL;
    }

    /**
     * Captures the last two dot-separated runs of word characters at the very end of the string.
     */
    private static final Pattern cookieRE = Pattern.compile("(\\w+\\.\\w+$)");

    public String getCookieDomain() {
        Matcher m = cookieRE.matcher(baseURL);
        if (m.find()) {
            return m.group(1);
        } else {
            return "localhost";
        }
    }
}
