/*
 * A bound service that hands out the binder of a GloboAccountAuthenticator, which is the usual way
 * AccountManager reaches an account authenticator. The authenticator is created in onCreate, so it
 * exists before onBind returns the binder.
 */
package com.selvoro.globoidsdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selvoro.globoidsdk.account.GloboAccountAuthenticator;

public class GloboAuthService extends Service {
    private GloboAccountAuthenticator mAuthenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        mAuthenticator = new GloboAccountAuthenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mAuthenticator.getIBinder();
    }
}
