/*
 * Maps a web view URL to one tracing event on a callback fixed at construction. process checks
 * substrings in a set order and fires at most one hook per URL.
 */
package com.selvoro.globoidsdk.usertracing;

public class WebViewUserTracing {
    private final UserTracingCallback userTracingCallback;

    public WebViewUserTracing(UserTracingCallback userTracingCallback) {
        this.userTracingCallback = userTracingCallback;
    }

    /**
     * The first matching substring wins, so a URL containing both "/login/" and "logout" fires
     * only onFallbackLogin. A URL matching none fires nothing, and a null url throws
     * NullPointerException.
     */
    public void process(String url) {
        if (url.contains("/recuperacaoSenha/")) {
            userTracingCallback.onRememberPassword();
        } else if (url.contains("/recuperacaoLogin/")) {
            userTracingCallback.onRememberLogin();
        } else if (url.contains("/login/")) {
            userTracingCallback.onFallbackLogin();
        } else if (url.contains("logout")) {
            userTracingCallback.onFallbackLogout();
        } else if (url.contains("/cadastro/")) {
            userTracingCallback.onFallbackSignUp();
        } else if (url.contains("/termosUso/")) {
            userTracingCallback.onUserTerms();
        } else if (url.contains("/provisionamento/")) {
            userTracingCallback.onProvisioning();
        } else if (url.contains("/confirmar-email")) {
            userTracingCallback.onPendingActivation();
        } else if (url.contains("www.portal.example/privacidade.html")) {
            userTracingCallback.onPrivacyPolicies();
        }
    }
}
