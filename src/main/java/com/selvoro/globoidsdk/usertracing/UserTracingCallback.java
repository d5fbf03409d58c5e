/*
 * Abstract base for tracing hooks with empty default bodies, so a subclass overrides only the
 * login, sign-up, fallback, policy and activation events it cares about.
 */
package com.selvoro.globoidsdk.usertracing;

public abstract class UserTracingCallback {
    public void onLogin() { }

    public void onSignUp() { }

    public void onGoogleLogin() { }

    public void onFacebookLogin() { }

    public void onRememberPassword() { }

    public void onRememberLogin() { }

    public void onFallbackLogin() { }

    public void onFallbackLogout() { }

    public void onFallbackSignUp() { }

    public void onUserTerms() { }

    public void onPrivacyPolicies() { }

    public void onProvisioning() { }

    public void onPendingActivation() { }
}
