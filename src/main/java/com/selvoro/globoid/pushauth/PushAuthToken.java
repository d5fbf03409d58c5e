package com.selvoro.globoid.pushauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

/**
 * PushAuthToken Main interface.
 * <p/>
 * Basic usage:
 * <p/>
 * call {@link #initialize(Context)} during your {@link android.app.Application#onCreate()}. Then for every appID
 * you want to request an authToken from you can call {@link #fetchAuthToken(android.content.Context, String, Callback)}.
 */
public class PushAuthToken {

    private static final String TAG = "PushAuthToken";
    private static final int DEFAULT_TIMEOUT_IN_SECS = 3;
    private static final int ATTEMPTS_TO_RECEIVE_TOKEN = 3;
    private static String gcmSenderID;
    private static String deviceToken;
    private static PushAuthTokenService service;
    /**
     * Created at class load, unlike service, so useEnvironment and getEnvironment work before
     * initialize.
     */
    private static PushAuthTokenAPI api = new PushAuthTokenAPI();

    /**
     * Initialize PushAuthToken.
     *
     * @param context The execution context.
     * @param senderID The Google Developer's Console app "Sender ID".
     * @throws GooglePlayServicesNotAvailableException thrown if Google Play Services
     * not available on the device.
     */
    @Deprecated
    public static void initialize(Context context, String senderID) throws GooglePlayServicesNotAvailableException {
        gcmSenderID = senderID;
        initialize(context);
    }

    /**
     * Initialize PushAuthToken.
     *
     * @param context The execution context.
     * @throws GooglePlayServicesNotAvailableException thrown if Google Play Services
     * not available on the device.
     */
    public static void initialize(Context context) throws GooglePlayServicesNotAvailableException {
        // Play Services errors the user can resolve count as available. Only other results, or an
        // exception during the check, abort here.
        if (!isPlayServicesAvailable(context)) {
            throw new GooglePlayServicesNotAvailableException(ConnectionResult.SUCCESS);
        }
        Handler handler = new Handler(Looper.getMainLooper());
        SharedPrefsPushAuthTokenStorage storage = new SharedPrefsPushAuthTokenStorage();
        // Every call builds a new service that takes the 3-second timeout and 3 attempts as given.
        service = new PushAuthTokenService(handler, storage, api, DEFAULT_TIMEOUT_IN_SECS,
                ATTEMPTS_TO_RECEIVE_TOKEN);
    }

    /**
     * Selects the Backend target environment.
     *
     * @param environment Name of the desired {@link Environment} constant.
     *
     */
    public static void useEnvironment(String environment) {
        // Environment.valueOf throws for a null or unknown name. The exception is swallowed, and
        // the current environment stays in effect.
        try {
            api.setEnvironment(environment);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * By overriding this interface and passing your implementation to the PushAuthToken singleton's,
     * {@link #setEventWatcher(EventWatcher)} method you can receive service events.
     */
    public interface EventWatcher extends PushAuthTokenService.EventWatcher{
    }

    /** Pass an event watcher to the underlying service. */
    public static void setEventWatcher(EventWatcher eventWatcher) {
        // Requires initialize to have run. service is null until then, and this call would throw
        // NullPointerException.
        service.setEventWatcher(eventWatcher);
    }

    /**
     * A callback that is invoked in response to {@link #fetchAuthToken} method calls.
     */
    public interface Callback extends PushAuthTokenService.Callback{
    }

    /**
     * Fetches an auth token.
     *
     * @param context Callers execution context.
     * @param appID Application's identifier.
     * @param callback called when the request token failed.
     */
    public static void fetchAuthToken(Context context, final String appID, final Callback callback) {
        // Only a null device token is rejected here; an empty one goes on to the service. The
        // service call also requires initialize to have run.
        if(deviceToken != null) {
            service.fetchAuthToken(context, deviceToken, appID, callback);
        } else {
            callback.onFailure(new IllegalStateException("deviceToken can't be empty")); 
        }
    }

    /**
     * Reset authToken if exists.
     *
     * @param context Callers execution context.
     */
    public static void resetAuthToken(Context context) {
        // Does nothing before initialize.
        if(service == null) return;
        service.resetAuthToken(context);
    }


    /**
     * Gets the environment where the SDK is performing requests.
     *
     * @return The environment's string representation.
     */
    public static String getEnvironment() {
        // Returns the enum constant's name, e.g. "PROD" by default.
        return api.getEnvironment().toString();
    }

    /**
     * Store an authToken.
     *
     * @param context Callers execution context.
     */
    public static void setAPIAuthenticationToken(Context context, String newAuthToken) {
        // The token is silently dropped before initialize.
        if(service == null) return;
        service.setAPIAuthenticationToken(context, newAuthToken);
    }

    /**
     * Returns the status of authentication token.
     *
     * @param context Callers execution context.
     * @return true if had it.
     */
    public static boolean hasAuthToken(Context context) {
        return (service != null && service.hasAuthToken(context));
    }

    /**
     * Returns the authentication token, or an empty string if not initialized.
     *
     * @param context Callers execution context.
     * @return authentication token.
     */
    public static String getAuthToken(Context context) {
        // Returns "" only when uninitialized; otherwise the service's value is passed through as
        // is.
        if(service == null) return "";
        return service.getAuthToken(context);
    }

    /**
     *
     * @return true if a non-empty deviceToken was set, otherwise false
     */
    public static boolean hasDeviceToken() {
        // Unlike fetchAuthToken, this treats an empty string the same as null.
        return !TextUtils.isEmpty(deviceToken);
    }
    /**
     * This is the token received by the GCM registration.
     *
     * @return the deviceToken received by the GCM registration.
     */
    public static String getDeviceToken() {
        return deviceToken;
    }

    /**
     * Use this method to set the deviceToken received by the GCM registration.
     */
    public static void setDeviceToken(String deviceToken) {
        PushAuthToken.deviceToken = deviceToken;
    }

    /**
     * Gets the original sender ID set in initialization.
     *
     * @return the sender ID set in initialization.
     */
    @Deprecated
    static String getGCMSenderID() {
        return gcmSenderID;
    }

    private static boolean isPlayServicesAvailable(Context context) {
        boolean isAvailable = false;
        try {
            GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
            int result = googleAPI.isGooglePlayServicesAvailable(context);
            isAvailable = (result == ConnectionResult.SUCCESS || googleAPI.isUserResolvableError(result));

        } catch(Exception e) {
            Log.d(TAG, "Error to check playservices");
        }
        return isAvailable;
    }

}
