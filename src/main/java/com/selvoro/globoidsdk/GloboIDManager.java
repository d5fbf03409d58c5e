/*
 * Acts as the process-wide entry point for account operations on the stored Globo user. Most
 * operations first read the user from AccountService on an io thread and check that it has a
 * GLBID. They then chain a GloboIDSDKService request and hand the result to a caller callback on
 * the Android main thread. The deprecated getLoggedUser(Context) and the methods built on it
 * (isLogged, getLoggedUser(), isLoggedUserPending and the first check in logOut) instead block the
 * calling thread until the read finishes. The logged-status checks also clear stored accounts when
 * no user is found, and webview preparation is passed to the WebviewInterceptor singleton.
 */
package com.selvoro.globoidsdk;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.selvoro.globoid.pushauth.PushAuthToken;
import com.selvoro.globoid.pushauth.PushAuthTokenService;
import com.selvoro.globoidsdk.eventtracker.EventTracker;
import com.selvoro.globoidsdk.exception.GloboIDException;
import com.selvoro.globoidsdk.model.ErrorType;
import com.selvoro.globoidsdk.model.GloboIDUserAttribute;
import com.selvoro.globoidsdk.model.GloboUser;
import com.selvoro.globoidsdk.service.AccountService;
import com.selvoro.globoidsdk.service.GloboIDSDKService;
import com.selvoro.globoidsdk.util.Logger;
import com.selvoro.globoidsdk.util.Validate;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Class responsible for managing all the SDK operations (log in, log out and user info retrieve)
 *
 */
public final class GloboIDManager {
    /**
     * Created by the first getInstance call and returned by every later call; the private
     * constructor leaves getInstance as the only way to obtain an instance.
     */
    private static GloboIDManager sInstance;
    private String mServiceId;

    private GloboIDManager() {

    }

    public static GloboIDManager getInstance() {
        if (sInstance == null) {
            sInstance = new GloboIDManager();
        }

        return sInstance;
    }

    public String getServiceId() {
        return mServiceId;
    }

    /**
     * Sets the domains on the shared WebviewInterceptor first and then prepares the webview on the
     * object that setDomains returns.
     */
    public void interceptWebviewForDomains(Activity activity, WebView webView, Set<String> domains) {
        WebviewInterceptor
                .getInstance()
                .setDomains(domains)
                .prepareWebviewForLoggedUser(activity, webView);
    }

    /**
     * Prepares the webview through the same interceptor without setting any domains first.
     */
    public void interceptWebview(Activity activity, WebView webView) {
        WebviewInterceptor
                .getInstance()
                .prepareWebviewForLoggedUser(activity, webView);
    }

    /**
     * Logs the stored user out on the server and reports the outcome through the callback on the
     * main thread.
     */
    public void logOut(final Activity context, final GloboLogoutCallback callback) {
        if (callback == null) throw new IllegalArgumentException("callback should not be null");

        // isLogged blocks this thread until the account read finishes. With no stored user the
        // callback hears onLoggedOut at once, before this method returns, and no request is made.
        if (!isLogged(context)) {
            callback.onLoggedOut();
            return;
        }

        // Reads the user a second time, asynchronously. subscribeOn moves the read to an io thread
        // and observeOn delivers every event below on the main thread, whichever order the two
        // calls are written in.
        AccountService.getGloboUserFromAccount(context.getApplicationContext())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<GloboUser>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Wraps the read error in a new Exception. The try/catch keeps an
                        // exception thrown by the caller's callback from escaping into the Rx
                        // chain and prints it instead.
                        try {
                            callback.onFailure(new Exception(e));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(GloboUser globoAccount) {
                        // A user with a null or empty GLBID cannot be logged out on the server, so
                        // the call is reported as an ERROR_TYPE_LOGOUT failure instead.
                        if (globoAccount == null || globoAccount.getGlbId() == null || (globoAccount.getGlbId().isEmpty())) {
                            callback.onFailure(new GloboIDException(ErrorType.ERROR_TYPE_LOGOUT));
                            return;
                        }

                        // Nests a second subscription for the server logout, again run on io and
                        // observed on the main thread.
                        GloboIDSDKService.logOut(context, globoAccount.getGlbId())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Observer<Void>() {
                                    @Override
                                    public void onCompleted() {
                                        // Tracks the logout screenview only when the server call
                                        // completes without error.
                                        EventTracker.screenview(GloboIDSDK.getAppID(), context, "logout", "", null);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        try {
                                            e.printStackTrace();
                                            // Reports the underlying cause when the error carries
                                            // one, otherwise the error itself, so the callback
                                            // sees the original failure rather than an Rx wrapper.
                                            Throwable cause = e.getCause();
                                            Exception exception = (Exception) (cause != null ? cause : e);
                                            callback.onFailure(exception);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onNext(Void aVoid) {
                                        // onLoggedOut fires only when the service emits an item;
                                        // completion alone does not call it.
                                        callback.onLoggedOut();
                                    }
                                });
                    }

                });
    }

    /**
     * Fetches the stored user's attributes from the service and delivers the list on the main
     * thread. As in logOut, a user without a GLBID fails with ERROR_TYPE_LOGOUT.
     */
    public void getUserAttributes(final Activity activity, final GloboUserAttributesCallback callback) {
        if (callback == null) throw new IllegalArgumentException("callback should not be null");

        AccountService.getGloboUserFromAccount(activity.getApplicationContext())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<GloboUser>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            callback.onFailure(new Exception(e));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(GloboUser globoAccount) {
                        if (globoAccount == null || globoAccount.getGlbId() == null || (globoAccount.getGlbId().isEmpty())) {
                            callback.onFailure(new GloboIDException(ErrorType.ERROR_TYPE_LOGOUT));
                            return;
                        }

                        GloboIDSDKService.getUserAttributes(globoAccount.getGlbId())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Observer<List<GloboIDUserAttribute>>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        try {
                                            e.printStackTrace();
                                            Throwable cause = e.getCause();
                                            // Uses the same unwrapping as logOut: the cause if
                                            // present, otherwise the error.
                                            Exception exception = (Exception) (cause != null ? cause : e);
                                            callback.onFailure(exception);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onNext(List<GloboIDUserAttribute> listUserAttributes) {
                                        // Each emitted list is passed on as received; it is not
                                        // checked for null or emptiness.
                                        callback.onGotUserAttributes(listUserAttributes);
                                    }
                                });
                    }

                });
    }

    /**
     * Saves one attribute for the given client id under the stored user's GLBID. Only read errors,
     * a missing GLBID and service errors reach the callback.
     */
    public void saveUserAttribute(final Activity activity, final String clientId, final GloboIDUserAttribute globoIDUserAttribute, final GloboSaveUserAttributeCallback callback) {
        if (callback == null) throw new IllegalArgumentException("callback should not be null");

        AccountService.getGloboUserFromAccount(activity.getApplicationContext())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<GloboUser>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            callback.onFailure(new Exception(e));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(GloboUser globoAccount) {
                        if (globoAccount == null || globoAccount.getGlbId() == null || (globoAccount.getGlbId().isEmpty())) {
                            callback.onFailure(new GloboIDException(ErrorType.ERROR_TYPE_LOGOUT));
                            return;
                        }

                        GloboIDSDKService.saveUserAttribute(globoAccount.getGlbId(), clientId, globoIDUserAttribute)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Observer<Void>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        try {
                                            e.printStackTrace();
                                            Throwable cause = e.getCause();
                                            Exception exception = (Exception) (cause != null ? cause : e);
                                            callback.onFailure(exception);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }

                                    // A successful save stays silent, because the callback
                                    // interface offers only onFailure.
                                    @Override
                                    public void onNext(Void aVoid) {
                                    }
                                });
                    }

                });
    }


    /**
     * Emits the stored user, null included, without moving results to the main thread. The
     * immediate scheduler leaves delivery on whatever thread the read emits from.
     */
    private Observable<GloboUser> getGloboUserObservable(final Context context) {
        return AccountService.getGloboUserFromAccount(context.getApplicationContext())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .flatMap(new Func1<GloboUser, Observable<GloboUser>>() {
                    @Override
                    public Observable<GloboUser> call(GloboUser globoUser) {
                        if (globoUser == null) {
                            return Observable.just((GloboUser) null);
                        }

                        return Observable.just(globoUser);
                    }
                });
    }


    /**
     * Call back for the operation that retrieve the user logged into the account.
     */
    public interface UserCallback {
        void onFailure(Exception exception);

        /**
         * Receives the stored user; getLoggedGloboUser passes null here when no user was found.
         */
        void onCompleted(GloboUser globoUser);
    }

    /**
     * Reports the stored user without a hop to the main thread, so the callback may run off the UI
     * thread.
     */
    public void getLoggedGloboUser(final Activity activity, final UserCallback callback) {
        Validate.assertNotNull(activity, "'context' is null");
        Validate.assertNotNull(callback, "'callback' is null");

        // take(1) keeps only the first user and unsubscribes after it, so the callback fires at
        // most once per call.
        getGloboUserObservable(activity)
                .take(1)
                .subscribe(new Observer<GloboUser>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            callback.onFailure(new Exception(e));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(GloboUser globoAccount) {
                        // A missing user starts a removal of all stored Globo accounts as
                        // fire-and-forget. Its outcome, errors included, is ignored, and the
                        // callback below does not wait for it.
                        if (globoAccount == null) {
                            AccountService.removeGloboAccounts(activity)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.immediate())
                                    .subscribe(new Observer<Void>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onNext(Void aVoid) {

                                        }
                                    });
                        }
                        // Runs in both branches, so a missing user is reported as
                        // onCompleted(null) rather than as a failure.
                        callback.onCompleted(globoAccount);
                    }
                });
    }

    /**
     * Callback for isGloboUserLogged. onFailure receives read errors wrapped in an Exception, and
     * onCompleted receives whether a stored user was found.
     */
    public interface IsLoggedCallback {
        void onFailure(Exception exception);

        void onCompleted(Boolean isLogged);
    }

    /**
     * Follows the same flow as getLoggedGloboUser but reduces the result to whether a user was
     * found; a missing user also clears the stored accounts.
     */
    public void isGloboUserLogged(final Activity context, final IsLoggedCallback callback) {

        Validate.assertNotNull(context, "'context' is null");
        Validate.assertNotNull(callback, "'callback' is null");

        getGloboUserObservable(context).take(1).
                subscribe(new Observer<GloboUser>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            callback.onFailure(new Exception(e));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(GloboUser globoAccount) {
                        if (globoAccount == null) {
                            AccountService.removeGloboAccounts(context)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.immediate())
                                    .subscribe(new Observer<Void>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onNext(Void aVoid) {

                                        }
                                    });
                        }
                        // Example: a null user yields onCompleted(false) after the account removal
                        // has been started. Any non-null user yields true, with no GLBID check.
                        callback.onCompleted(globoAccount != null);
                    }
                });
    }

    /**
     * Blocks the calling thread through getLoggedUser(Context). A read error counts as not logged,
     * because that method turns errors into null.
     */
    @Deprecated
    public boolean isLogged(Context context) {
        return getLoggedUser(context) != null;
    }

    /**
     * Callback form of the user read. It uses the given context as it is rather than its
     * application context, delivers on the main thread, and neither limits the read to one item
     * nor clears accounts when the user is null.
     */
    @Deprecated
    public void getLoggedUser(final Context context, final UserCallback callback) {

        Validate.assertNotNull(context, "'context' is null");
        Validate.assertNotNull(callback, "'callback' is null");

        AccountService.getGloboUserFromAccount(context).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GloboUser>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                try {
                    callback.onFailure(new Exception(e));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onNext(GloboUser user) {
                callback.onCompleted(user);
            }
        });
    }

    /**
     * Synchronous read: toBlocking waits on the calling thread until the io read finishes.
     */
    @Deprecated
    public GloboUser getLoggedUser(Context context) {
        return AccountService.getGloboUserFromAccount(context.getApplicationContext())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .onErrorReturn(new Func1<Throwable, GloboUser>() {
                    @Override
                    public GloboUser call(Throwable throwable) {
                        if (throwable != null)
                            Logger.log(GloboIDManager.class, throwable.getMessage());
                        return null;
                    }
                })
                .toBlocking()
                .singleOrDefault(null);
    }

    /**
     * Reads through the context stored in GloboIDSDK and returns null without reading when no
     * context reference has been stored.
     */
    @Deprecated
    public GloboUser getLoggedUser() {
        if (GloboIDSDK.getContextRef() != null) {
            return getLoggedUser(GloboIDSDK.getContextRef().get());
        }
        return null;
    }

    /**
     * Checks whether the stored user may use the given service. A read error or a missing user is
     * reported as onNotAuthorized, and no network is reported as onFailure with
     * NO_INTERNET_EXCEPTION. Any other case goes to the server check in the overload below.
     */
    public void checkIfUserIsAllowedToUseService(final Activity activity, final String serviceID, final UserServiceAuthorizationCallback callback) {

        AccountService.getGloboUserFromAccount(activity.getApplicationContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GloboUser>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onNotAuthorized();
                        }
                    }

                    @Override
                    public void onNext(GloboUser globoAccount) {
                        if (globoAccount == null) {

                            callback.onNotAuthorized();
                            return;
                        }

                        // The connectivity check runs only after a user is found, so a missing
                        // user is reported as not authorized even when the device is offline.
                        if (!Validate.hasInternetConnection(activity)) {
                            callback.onFailure(GloboIDException.NO_INTERNET_EXCEPTION);
                            return;
                        }

                        checkIfUserIsAllowedToUseService(globoAccount, serviceID, callback);
                    }
                });
    }

    /**
     * Requires a non-null user, because its GLBID is read directly. The server's boolean picks
     * onAuthorized or onNotAuthorized on the main thread.
     */
    public void checkIfUserIsAllowedToUseService(GloboUser globoAccount, String serviceID, final UserServiceAuthorizationCallback callback) {

        GloboIDSDKService.checkAuthorizationToService(globoAccount.getGlbId(), serviceID).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            e.printStackTrace();
                            // Any server error is replaced by a fixed ERROR_TYPE_SERVICEAUTH
                            // exception; the original error is only printed.
                            callback.onFailure(new GloboIDException("Something wrong happened when trying to check user authorization to service", ErrorType.ERROR_TYPE_SERVICEAUTH));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Boolean result) {
                        // Unboxes the result, so the service must emit a non-null Boolean.
                        if (result) {
                            callback.onAuthorized();
                        } else {
                            callback.onNotAuthorized();
                        }
                    }
                });
    }

    /**
     * Reports through the callback whether the logged user is pending. On failure the callback
     * receives a GloboIDException.
     */
    public void isLoggedUserPending(final UserPendingStatusCallback callback) {
        if (callback == null)
            throw new IllegalArgumentException("callback should not be null");

        // Does a blocking read on the caller's thread, through the SDK's stored context, before
        // any asynchronous work starts.
        GloboUser globoAccount = getLoggedUser();
        // With no user, the failure is delivered before this method returns: an
        // IllegalArgumentException wrapped in an ERROR_TYPE_UNKNOWN GloboIDException.
        if (globoAccount == null) {
            IllegalArgumentException e = new IllegalArgumentException("there is no logged user");
            callback.onFailure(new GloboIDException(ErrorType.ERROR_TYPE_UNKNOWN, e));
            return;
        }

        GloboIDSDKService.isUserPending(globoAccount.getGlbId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // Service errors stay attached as the cause of the GloboIDException.
                            callback.onFailure(new GloboIDException(ErrorType.ERROR_TYPE_UNKNOWN, e));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Boolean pending) {
                        callback.onCompleted(pending);
                    }
                });
    }

    /**
     * Hands the push device token to the push authentication.
     *
     * @param deviceToken GCM or FCM token
     */
    public void setFCMToken(final String deviceToken) {
        PushAuthToken.setDeviceToken(deviceToken);
    }

    /**
     * Sets the API authentication token manually.
     *
     * @param token API authentication token
     */
    public void setAPIAuthenticationToken(final String token) {
        // The token is stored only when GloboIDSDK holds a context reference; otherwise the call
        // does nothing.
        WeakReference<Context> context = GloboIDSDK.getContextRef();
        if (context != null) {
            PushAuthToken.setAPIAuthenticationToken(context.get(), token);
        }
    }

    public boolean isValidGloboIDAuthToken(final String token) {
        // Leaves the whole check to PushAuthTokenService.
        return PushAuthTokenService.isValidAuthToken(token);
    }


    private GloboLoginCallback mLogInCallback;

    /**
     * Listener for the logout operation.
     */
    private GloboLogoutCallback mLogoutCallback;


    /*
     * Getters and Setters
     *********************/

    /**
     * @return login callback {@link #mLogInCallback}
     */
    public GloboLoginCallback getLoginCallback() {
        return mLogInCallback;
    }

    /**
     * Returns the {@link #mLogoutCallback}, or an empty one if the user didn't set one.
     *
     * @return logout callback
     */
    public GloboLogoutCallback getLogoutCallback() {
        // With no logout callback set, a new no-op instance is built on every call, so callers
        // never receive null; its onFailure only prints the stack trace.
        if (mLogoutCallback == null) {
            return new GloboLogoutCallback() {
                @Override
                public void onFailure(Exception exception) {
                    exception.printStackTrace();
                }

                @Override
                public void onLoggedOut() {
                }
            };
        }

        return mLogoutCallback;
    }


    /**
     * Returns its argument so the call can be used inline. Passing null brings back the fallback
     * from getLogoutCallback.
     */
    public GloboLogoutCallback setLogoutCallback(GloboLogoutCallback logoutCallback) {
        this.mLogoutCallback = logoutCallback;
        return logoutCallback;
    }

}
