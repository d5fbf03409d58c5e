/*
 * Finds the signed-in user through a chain of fallbacks, and adds or removes the account through
 * AccountManager. A lookup first tries the first account of type "com.selvoro.globoid", then the
 * stored account name, and last the stored serialized user. It reports the result through
 * OnGloboUserCallback. Add and remove both go through addAccount with a flag bundle. After that
 * they update or clear the two stored keys.
 */
package com.selvoro.globoidsdk.service;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.selvoro.globoidsdk.account.GloboUserSerializer;
import com.selvoro.globoidsdk.model.GloboUser;

import java.io.IOException;

/**
 * Keeps the signed-in user in AccountManager under type "com.selvoro.globoid" and mirrors the
 * account name and the serialized user in SharedGloboIDInfoService as fallbacks.
 */
public class AccountManagerRepository {

    /**
     * Key for the stored account name, which is the second lookup step when AccountManager holds
     * no usable account.
     */
    static final String SELECTED_ACCOUNT_KEY = "account_name";

    /**
     * Key for the stored serialized user, which is the last lookup step and is read by
     * getGloboUserFromService.
     */
    static final String SELECTED_GLOBO_USER = "selected_globo_user";

    private static final String TAG = "AccountManagerRepo";

    /**
     * If AccountManager has no account of the type, accountName is null and the private lookup
     * returns null without calling AccountManager, so the stored name is tried next. The stored
     * copies are refreshed only when this first step succeeds. An OperationCanceledException from
     * the first step reaches the caller. In the fallback it is caught, and the serialized copy is
     * read instead.
     */
    public void getGloboUserByName(final Context context, final OnGloboUserCallback callback) throws OperationCanceledException {
        String accountName = getLoggedAccountName(context);
        GloboUser globoUser = getGloboUserByName(context, accountName);
        if (globoUser == null) {
            SharedGloboIDInfoService.get(context, SELECTED_ACCOUNT_KEY, new SharedGloboIDInfoService.OnValueFoundCallback() {
                @Override
                public void onResult(String storedAccountName) {
                    try {
                        GloboUser globoUser = getGloboUserByName(context, storedAccountName);
                        if (globoUser == null) {
                            // Reached when the stored name is empty or AccountManager gives no
                            // result for it.
                            getGloboUserFromService(context, callback);
                        } else {
                            callback.onComplete(globoUser);
                        }
                    } catch (OperationCanceledException e) {
                        getGloboUserFromService(context, callback);
                    }
                }

                @Override
                public void onError(Exception e) {
                    Log.w(TAG, e.getMessage());
                    getGloboUserFromService(context, callback);
                }
            });

        } else {
            // Refreshing both keys here keeps the fallbacks in step with the account that was just
            // confirmed.
            SharedGloboIDInfoService.set(context, SELECTED_GLOBO_USER, GloboUserSerializer.serialize(globoUser));
            SharedGloboIDInfoService.set(context, SELECTED_ACCOUNT_KEY, accountName);
            callback.onComplete(globoUser);
        }
    }


    /**
     * Final step, so the callback gets an answer on both paths: the deserialized user, or null
     * after a read error.
     */
    private void getGloboUserFromService(Context context, final OnGloboUserCallback callback) {
        SharedGloboIDInfoService.get(context, SELECTED_GLOBO_USER, new SharedGloboIDInfoService.OnValueFoundCallback() {
            @Override
            public void onResult(String serializedGloboUser) {
                GloboUser globoUser = GloboUserSerializer.deserialize(serializedGloboUser);
                callback.onComplete(globoUser);
            }

            @Override
            public void onError(Exception e) {
                Log.w(TAG, e.getMessage());
                callback.onComplete(null);
            }
        });

    }


    /**
     * With several accounts of the type, whichever AccountManager returns first is used. Null
     * means there is none.
     */
    private String getLoggedAccountName(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context can't be null");
        }

        AccountManager accountManager = AccountManager.get(context.getApplicationContext());
        Account[] accounts = accountManager.getAccountsByType("com.selvoro.globoid");

        if (accounts.length > 0) {
            return accounts[0].name;
        }
        return null;
    }

    /**
     * An empty or null name returns null without touching AccountManager. Otherwise credentials
     * are confirmed with no options and no activity, and getResult blocks the calling thread until
     * the authenticator answers. The serialized user is read back from the "account_auth_token"
     * entry of the result bundle. IOException and AuthenticatorException are rewrapped, so callers
     * handle only OperationCanceledException.
     */
    private GloboUser getGloboUserByName(Context context, String accountName) throws OperationCanceledException {

        if (TextUtils.isEmpty(accountName))
            return null;

        AccountManager accountManager = AccountManager.get(context);

        Account account = new Account(accountName, "com.selvoro.globoid");

        AccountManagerFuture<Bundle> result =
                accountManager.confirmCredentials(account,
                        null, null, null, null);

        if (result == null) {
            return null;
        }
        try {
            final Bundle bundle = result.getResult();

            String serializedGloboUser = bundle.getString("account_auth_token");
            return GloboUserSerializer.deserialize(serializedGloboUser);

        } catch (IOException | AuthenticatorException e) {
            throw new OperationCanceledException(e);
        }


    }

    /**
     * Removal is asked for through addAccount with "account_delete" set to true, and the
     * authenticator acts on it. The stored copies are cleared only after getResult returns without
     * an exception.
     */
    void removeGloboUser(Activity activity) throws OperationCanceledException {
        AccountManager accountManager = AccountManager.get(activity);

        Bundle bundle = new Bundle();
        bundle.putBoolean("account_delete", true);

        try {
            AccountManagerFuture<Bundle> future = accountManager.addAccount("com.selvoro.globoid", "com.selvoro.globoid",
                    null, bundle, activity, null, null);

            future.getResult();
        } catch (IOException | AuthenticatorException e) {
            throw new OperationCanceledException(e);
        }

        SharedGloboIDInfoService.set(activity, SELECTED_GLOBO_USER, null);
        SharedGloboIDInfoService.set(activity, SELECTED_ACCOUNT_KEY, null);

    }

    /**
     * A null user is rejected before any AccountManager call. The user is serialized once, so the
     * authenticator gets the same string under "account_serialized_user" as the stored copy. Both
     * keys are written only after addAccount succeeds.
     */
    void addGloboUser(Activity activity, GloboUser globoUser) throws OperationCanceledException {
        if (globoUser == null) {
            throw new OperationCanceledException("User can not be null");
        }

        AccountManager am = AccountManager.get(activity);

        String serializedGloboUser = GloboUserSerializer.serialize(globoUser);
        Bundle bundle = new Bundle();
        bundle.putString("account_serialized_user", serializedGloboUser);

        AccountManagerFuture<Bundle> future =
                am.addAccount("com.selvoro.globoid", "com.selvoro.globoid",
                        null, bundle, activity, null, null);
        try {
            future.getResult();
        } catch (IOException | AuthenticatorException e) {
            throw new OperationCanceledException(e);
        }

        SharedGloboIDInfoService.set(activity, SELECTED_ACCOUNT_KEY, globoUser.getName());
        SharedGloboIDInfoService.set(activity, SELECTED_GLOBO_USER, serializedGloboUser);
    }

    /**
     * Receives the lookup result, which may be null when every step fails.
     */
    public interface OnGloboUserCallback {
        void onComplete(GloboUser globoUser);
    }

}
