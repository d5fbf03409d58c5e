/*
 * Persists one auth token string in a private SharedPreferences file under a fixed key, always
 * opened through the application context. A null Context makes each method return early: null from
 * getAuthToken, nothing written by the others.
 */
package com.selvoro.globoid.pushauth;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Encapsulates Persistent data updates.
 */
class SharedPrefsPushAuthTokenStorage implements PushAuthTokenStorage {

    private static final String SHAREDPREF_API_AUTH = "api-auth-token";
    private static final String SHAREDPREF_API_AUTH_TOKEN_KEY = "token";

    public String getAuthToken(Context context) {
        if( context == null ) return null;
        SharedPreferences sharedPreferences = context.getApplicationContext().
                getSharedPreferences(SHAREDPREF_API_AUTH, Context.MODE_PRIVATE);
        // Returns null when no token has been stored or after a reset.
        return sharedPreferences.getString(SHAREDPREF_API_AUTH_TOKEN_KEY, null);
    }

    public void resetAuthToken(Context context) {
        if( context == null ) return;
        SharedPreferences sharedPreferences = context.getApplicationContext().
                getSharedPreferences(SHAREDPREF_API_AUTH, Context.MODE_PRIVATE);
        // commit writes synchronously before returning, whereas setAuthToken uses apply, which
        // updates memory at once and writes to disk in the background.
        sharedPreferences.edit().putString(SHAREDPREF_API_AUTH_TOKEN_KEY, null).commit();
    }

    public void setAuthToken(Context context, String token) {
        if( context == null ) return;
        context.getApplicationContext().
                getSharedPreferences(SHAREDPREF_API_AUTH, Context.MODE_PRIVATE).
                edit().putString(SHAREDPREF_API_AUTH_TOKEN_KEY, token).apply();
    }
}
