package com.selvoro.globoidsdk.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;

import com.selvoro.globoidsdk.IRemoteSharedGloboIDInfoService;
import com.selvoro.globoidsdk.util.Validate;

/**
 * Implementation of the remote service that allows other components in
 * the Android system to read and write the GloboID info kept in
 * Shared Preferences.
 */
class RemoteSharedGloboIDInfoService extends IRemoteSharedGloboIDInfoService.Stub {
    private static final String STORED_INFO_KEY = "globoid-stored-info";

    private final SharedPreferences prefs;

    /**
     * Abre o arquivo de preferências privado onde as informações são guardadas.
     */
    RemoteSharedGloboIDInfoService(Context context) {
        Validate.assertNotNull(context, "context");
        this.prefs = context.getSharedPreferences(STORED_INFO_KEY, Context.MODE_PRIVATE);
    }

    @Override
    public int getPid() throws RemoteException {
        return android.os.Process.myPid();
    }

    @Override
    public String get(String key) {
        return prefs.getString(key, null);
    }

    @Override
    public void set(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
