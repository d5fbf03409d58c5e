/*
 * Wraps the GloboID Connect SDK behind a companion object that holds process-wide login state: the
 * glbId from the latest tokens, compatibility-user fields, and a SharedPreferences file caching
 * the current and compatibility user ids. initialize must run first, because it configures the SDK
 * and assigns the lateinit preferences that many other methods read or write. Login,
 * authorization, logout and user-id lookups each start an asynchronous SDK call and report through
 * one of the small callback interfaces declared in the class. Sign-in and sign-out both wipe
 * compatibility data, and changes to the logged user fan out to listeners registered with
 * onUserChanged.
 */
package com.selvoro.globoid

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import com.selvoro.globoid.connect.core.model.GloboIDEnvironment
import com.selvoro.globoid.connect.core.model.GloboIDUser
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.core.model.GloboIdProductSettings
import com.selvoro.globoid.connect.exception.GloboIDConnectException
import com.selvoro.globoid.connect.externaluseragentauth.ExternalUserAgentSessionResult
import com.selvoro.globoid.connect.externaluseragentauth.authenticate.openidconnect.AuthenticateParameters
import com.selvoro.globoid.connect.externaluseragentauth.authenticate.openidconnect.AuthenticateResult
import com.selvoro.globoid.connect.externaluseragentauth.provision.ProvisioningEnvironment
import com.selvoro.globoid.connect.externaluseragentauth.provision.ProvisioningParameters
import com.selvoro.globoid.connect.mobile.GloboIDConnect
import com.selvoro.globoid.connect.model.GloboIdConnectTokens
import com.selvoro.globoid.connect.oauth.exception.NotAuthenticatedException
import com.selvoro.globoid.connect.operation.authorize.AuthorizeStatus
import com.selvoro.globoid.connect.operation.performaction.PerformActionParameters
import com.selvoro.globoid.model.GloboIdUser
import com.selvoro.horizonclient.HorizonClient
import com.selvoro.horizonclient.identification.provider.TokenCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics

class GloboIdHelper {

    /**
     * Outcome of login: onSuccess carries the mapped user once an id has been persisted, onError
     * covers SDK failures or a failed user-info lookup, and onCancel comes only from the sign-in
     * flow being cancelled.
     */
    interface GloboIdHelperLoginCallback {
        fun onSuccess(user: GloboIdUser)
        fun onError()
        fun onCancel()
    }

    /**
     * isUserLogged calls onSuccess whenever performAction succeeds and onError on any failure.
     */
    interface GloboIdHelperIsLoggedCallback {
        fun onSuccess()
        fun onError()
    }

    interface GloboIdHelperLogoutCallback {
        fun onSuccess()
        fun onError()
    }

    /**
     * Outcome of authorize; a pending terms-of-use status is resolved through provisioning, where
     * a cancelled flow is reported as onUnauthorized rather than onError.
     */
    interface GloboIdHelperAuthorizeOnServiceCallback {
        fun onAuthorized()
        fun onUnauthorized()
        fun onError()
    }

    /**
     * isLogged is true for a compatibility or stored SDK user and false when userId is an
     * anonymous id.
     */
    interface GloboIdHelperLoggedUserCallback {
        fun getUserInfo(userId: String?, isLogged: Boolean)
    }

    /**
     * onError has an empty default body, so implementers may override only onComplete.
     */
    interface GloboIdHelperNotLoggedUserCallback {
        fun onComplete(userId: String)
        fun onError(e: Exception) {}
    }

    /**
     * Used by getUserIdByActivity; isLogged is false only when userId came from getNotLoggedUser.
     */
    interface UserIdByActivityCallback {
        fun onComplete(userId: String, isLogged: Boolean)
    }

    companion object {
        private val LOG_TAG = GloboIdHelper::class.java.simpleName

        /**
         * Public name of the preferences file, so other code can open the same file directly.
         */
        const val GLOBO_ID_SHARED_PREFERENCES = "globo_id_helper_shared_prefs"

        /**
         * Holds the logged user's globoID, or the anonymous id written by getNotLoggedUser.
         */
        private const val SHARED_PREF_KEY_CURRENT_GLOBO_ID = "SHARED_PREF_KEY_CURRENT_GLOBO_ID"
        private const val SHARED_PREF_KEY_CURRENT_COMPAT_USER_GLOBO_ID = "SHARED_PREF_KEY_CURRENT_COMPAT_USER_GLOBO_ID"
        /**
         * Boolean flag read by getCompatibilityUser; an absent key counts as true.
         */
        private const val SHARED_PREF_KEY_NEED_COMPATIBILITY_USER = "SHARED_PREF_KEY_NEED_COMPATIBILITY_USER"

        /**
         * One of the two redirect URIs is chosen by isProduction in initialize and parsed into the
         * settings' targetUri.
         */
        const val GLOBO_OIDC_REDIRECT_URI = "globoid-sdk-connect.com.globo.gshow:/"
        const val GLOBO_OIDC_REDIRECT_URI_QA = "globoid-sdk-connect.com.globo.gshow.qa:/"
        const val GLOBO_OIDC_CLIENT_ID = "YOUR_GLOBOID_CLIENT_ID"
        const val GLOBO_OIDC_CLIENT_ID_QA = "YOUR_GLOBOID_CLIENT_ID_QA"
        const val GLOBO_OIDC_SERVICE = 6953
        const val GLOBO_OIDC_PRODUCT_NAME = "Gshow"

        /**
         * Assigned only by initGloboIdSharedPreferences; any access before that throws
         * UninitializedPropertyAccessException, so initialize must precede every preferences read
         * or write.
         */
        internal lateinit var sharedPreferences: SharedPreferences

        /**
         * Invoked in insertion order by callOnUserChanged.
         */
        internal val userChangedCallbackList = mutableListOf<() -> Unit>()

        /**
         * Set to true only by a successful getCompatibilityUser lookup and reset by
         * removeCompatibilityModeData; getUserId checks it before the stored SDK user.
         */
        var hasCompatibility = false

        var compatibilityUser: GloboIdUser? = null

        /**
         * Kept only in memory: login and isUserLogged set it, clearUserData nulls it, and every
         * GloboIdUser built here copies its current value, so after a process restart it stays
         * null until one of those calls runs again.
         */
        private var glbId: String? = null

        /**
         * Picks redirect URI, client id and SDK environment together from isProduction, so
         * production and QA values are never mixed.
         */
        fun initialize(context: Context, isProduction: Boolean) {
            val packageName = context.packageName
            val productId = GLOBO_OIDC_PRODUCT_NAME
            val targetUrl = Uri.parse(if (isProduction) GLOBO_OIDC_REDIRECT_URI else GLOBO_OIDC_REDIRECT_URI_QA)
            val clientId = if (isProduction) GLOBO_OIDC_CLIENT_ID else GLOBO_OIDC_CLIENT_ID_QA
            val connectSettings = GloboIdConnectSettings(
                applicationId = packageName,
                productSettings = GloboIdProductSettings(productId),
                serviceId = GLOBO_OIDC_SERVICE,
                clientId = clientId,
                targetUri = targetUrl,
                environment = if (isProduction) GloboIDEnvironment.PROD else GloboIDEnvironment.QA
            )

            GloboIDConnect.initialize(
                HorizonClient.get(context),
                connectSettings
            )

            initGloboIdSharedPreferences(context)
        }

        fun initGloboIdSharedPreferences(context: Context) {
            sharedPreferences = context.getSharedPreferences(GLOBO_ID_SHARED_PREFERENCES, Context.MODE_PRIVATE)
        }

        /**
         * Runs the SDK compatibility lookup only while the flag is true;
         * removeCompatibilityModeData writes false, so after any login or logout this becomes a
         * no-op. A failed lookup leaves all state unchanged, and on success the id is persisted
         * while hasCompatibility and compatibilityUser live only in memory.
         */
        fun getCompatibilityUser(context: Context) {
            if (sharedPreferences.getBoolean(SHARED_PREF_KEY_NEED_COMPATIBILITY_USER, true)) {
                GloboIDConnect.compatibility(context).getUser { result ->
                    result.onSuccess { globoIdCompatibilityUser ->
                        saveCompatUserIdOnSharedPreferences(globoIdCompatibilityUser.id)
                        hasCompatibility = true
                        compatibilityUser = GloboIdUser(
                            globoIdCompatibilityUser.name,
                            globoIdCompatibilityUser.photoURL,
                            globoIdCompatibilityUser.email,
                            globoIdCompatibilityUser.gender,
                            globoIdCompatibilityUser.id,
                            globoIdCompatibilityUser.glbID
                        )
                    }
                }
            }
        }

        /**
         * Starts the SDK sign-in with the single login scope; the outcome arrives asynchronously
         * through the AuthenticateResult below.
         */
        fun login(context: Context, callback: GloboIdHelperLoginCallback) {
            val authenticateParameters = AuthenticateParameters(
                scopes = listOf(
                    "login"
                )
            )

            val authenticateResult = object : AuthenticateResult() {
                override fun onAuthenticate(globoIdConnectTokens: GloboIdConnectTokens) {
                    // Stored before getAuthenticatedUserInfo runs so mapperGloboIdUser copies the
                    // new glbId into the returned user.
                    glbId = globoIdConnectTokens.glbId
                    // Clears compatibility state first, since getUserId and getUserIdByActivity
                    // both prefer a compatibility user over the newly signed-in one.
                    removeCompatibilityModeData()
                    getAuthenticatedUserInfo(context, callback)
                }

                override fun onFailure(error: Throwable) {
                    callback.onError()
                }

                override fun onCancel() {
                    callback.onCancel()
                }
            }

            GloboIDConnect.signIn(context, authenticateParameters, authenticateResult)
        }

        fun onUserChanged(callback: () -> Unit) {
            userChangedCallbackList.add(callback)
        }

        /**
         * Runs listeners on the caller's thread while iterating the list, so a listener that
         * registers another listener from inside its callback triggers a
         * ConcurrentModificationException.
         */
        internal fun callOnUserChanged() {
            userChangedCallbackList.forEach {
                it.invoke()
            }
        }

        /**
         * Maps the SDK authorization status onto the callback; any status other than the three
         * handled ones produces no callback at all.
         */
        fun authorize(
            context: Context,
            serviceId: Int,
            authorizeCallback: GloboIdHelperAuthorizeOnServiceCallback
        ) {
            GloboIDConnect.authorize(context, serviceId = serviceId) { result ->
                result
                    .onSuccess {
                        when (it) {
                            AuthorizeStatus.AUTHORIZED -> authorizeCallback.onAuthorized()
                            AuthorizeStatus.UNAUTHORIZED -> authorizeCallback.onUnauthorized()
                            // Terms of use still pending: provisioning lets the user accept them
                            AuthorizeStatus.PENDING_TERMS_OF_USE -> provision(context, serviceId, authorizeCallback)
                            else -> {}
                        }
                    }
                    .onFailure { exception ->
                        if (exception is GloboIDConnectException) {
                            // Only GloboIDConnectException failures are logged to Crashlytics, but
                            // every failure still reaches onError.
                            FirebaseCrashlytics.getInstance().log("Error: GloboID Authorize = $exception || Cause = ${exception.cause}")
                        }
                        authorizeCallback.onError()
                    }
            }
        }

        /**
         * Opens the provisioning flow for the same service, with no extra parameters and the LOGIN
         * environment, and maps its three outcomes onto the authorize callback.
         */
        private fun provision(
            context: Context,
            serviceId: Int,
            authorizeCallback: GloboIdHelperAuthorizeOnServiceCallback
        ) {
            val provisioningParameters = ProvisioningParameters(serviceId, emptyMap(), ProvisioningEnvironment.LOGIN)

            GloboIDConnect.provision(
                context,
                parameters = provisioningParameters,
                result = object : ExternalUserAgentSessionResult() {
                    override fun onSuccess() {
                        authorizeCallback.onAuthorized()
                    }

                    override fun onFailure(error: Throwable) {
                        authorizeCallback.onError()
                    }

                    override fun onCancel() {
                        authorizeCallback.onUnauthorized()
                    }

                }
            )
        }

        /**
         * Signs out through the SDK; local data is cleared on success and also when the SDK
         * reports the user was not authenticated.
         */
        fun logout(activity: Activity, callback: GloboIdHelperLogoutCallback) {
            GloboIDConnect.signOut(activity) { result ->
                result
                    .onSuccess {
                        clearUserData()
                        callback.onSuccess()
                    }
                    .onFailure { exception ->
                        if (exception is NotAuthenticatedException) {
                            // A NotAuthenticatedException means there is no SDK session left to
                            // end, so local data is still wiped and the call reports success.
                            clearUserData()
                            callback.onSuccess()
                        } else {
                            callback.onError()
                        }
                    }
            }
        }

        /**
         * Order matters: the persisted id, glbId and compatibility data are all cleared before
         * listeners run, so they see the signed-out state.
         */
        private fun clearUserData() {
            saveUserIdOnSharedPreferences(null)
            glbId = null
            removeCompatibilityModeData()
            callOnUserChanged()
        }

        private fun removeCompatibilityModeData() {
            // Writing false also stops getCompatibilityUser from running again, since it only
            // checks this flag.
            sharedPreferences.edit().putBoolean(SHARED_PREF_KEY_NEED_COMPATIBILITY_USER, false).apply()
            saveCompatUserIdOnSharedPreferences(null)
            hasCompatibility = false
            compatibilityUser = null
        }

        /**
         * Writes the anonymous id under the same key as a logged user's id, so
         * getUserIdFromSharedPreferences may return either kind.
         */
        internal fun getNotLoggedUser(context: Context, callback: GloboIdHelperNotLoggedUserCallback) {
            HorizonClient.getAnonymousUser(context, object : TokenCallback {
                override fun onReady(type: String, value: String, publicValue: String?) {
                    saveUserIdOnSharedPreferences(value)
                    callback.onComplete(value)
                }

                override fun onError(e: java.lang.Exception) {
                    callback.onError(e)
                }

            })
        }

        /**
         * Resolves an id by priority: compatibility user, then stored SDK user, then a freshly
         * requested anonymous id. For example, with no compatibility data and no stored user, the
         * anonymous value is persisted and delivered with isLogged false.
         */
        fun getUserId(context: Context, callback: GloboIdHelperLoggedUserCallback) {
            val globoIdUser = getStoredUser(context)
            when {
                hasCompatibility -> compatibilityUser?.globoID?.let { callback.getUserInfo(it, true) }
                globoIdUser != null -> callback.getUserInfo(globoIdUser.globoID, true)
                else -> getNotLoggedUser(context, object : GloboIdHelperNotLoggedUserCallback {
                    override fun onError(e: java.lang.Exception) {
                        super.onError(e)
                    }

                    override fun onComplete(userId: String) {
                        callback.getUserInfo(userId, false)
                    }

                })
            }
        }

        /**
         * Unlike getUserId, this checks the persisted compatibility id, which survives restarts,
         * rather than the in-memory hasCompatibility flag.
         */
        fun getUserIdByActivity(activity: Activity, callback: UserIdByActivityCallback) {
            val userCompatId = getCompatUserIdFromSharedPreferences()
            if (userCompatId != null) {
                callback.onComplete(userCompatId, true)
                return
            }

            // Shared by all three fallbacks below, so every failed or empty lookup ends with an
            // anonymous id reported as not logged.
            val getNotLoggedUserCallback = object : GloboIdHelperNotLoggedUserCallback {
                override fun onError(e: java.lang.Exception) {
                    super.onError(e)
                }

                override fun onComplete(userId: String) {
                    callback.onComplete(userId, false)
                }
            }

            val performActionParameters = PerformActionParameters(true)
            GloboIDConnect.performAction(activity, performActionParameters) { result ->
                result
                    .onSuccess {
                        // The stored user is tried before a network user-info call; a null or
                        // empty globoID from that call counts as not logged.
                        val globoIDUser = GloboIDConnect.storedUser(activity)
                        val currentUser = globoIDUser?.globoID
                        if (currentUser != null) {
                            callback.onComplete(currentUser, true)
                        } else {
                            GloboIDConnect.userInfo(activity) { userInfoResult ->
                                userInfoResult
                                    .onSuccess {
                                        val userId = it.globoID
                                        if (!userId.isNullOrEmpty()) {
                                            callback.onComplete(userId, true)
                                        } else {
                                            getNotLoggedUser(activity, getNotLoggedUserCallback)
                                        }
                                    }
                                    .onFailure {
                                        getNotLoggedUser(activity, getNotLoggedUserCallback)
                                    }
                            }
                        }
                    }
                    .onFailure {
                        getNotLoggedUser(activity, getNotLoggedUserCallback)
                    }
            }
        }

        /**
         * Treats any successful performAction as logged in and refreshes glbId from its result as
         * a side effect.
         */
        fun isUserLogged(context: Context, isLoggedCallback: GloboIdHelperIsLoggedCallback) {
            GloboIDConnect.performAction(
                context,
                parameters = PerformActionParameters(true)
            ) { result ->
                result
                    .onSuccess {
                        glbId = it.glbId
                        isLoggedCallback.onSuccess()
                    }
                    .onFailure {
                        isLoggedCallback.onError()
                    }
            }
        }

        /**
         * Returns null when the SDK has no stored user, unlike mapperGloboIdUser, which always
         * builds an object.
         */
        fun getGloboIdUser(context: Context): GloboIdUser? {
            val globoIDUser: GloboIDUser? = GloboIDConnect.storedUser(context)
            return globoIDUser?.let {
                GloboIdUser(
                    it.fullName,
                    it.photoURL.toString(),
                    it.email?.email,
                    it.gender,
                    it.globoID,
                    glbId
                )
            }
        }

        /**
         * Tries the locally stored user first and falls back to a user-info request; an exception
         * from either path becomes a null user or onError. On success the id is persisted and
         * listeners run before the caller's onSuccess.
         */
        fun getAuthenticatedUserInfo(context: Context, callback: GloboIdHelperLoginCallback) {
            val globoIDUser = try {
                getStoredUser(context)
            } catch (e: Throwable) {
                null
            }
            if (globoIDUser != null) {
                val user = mapperGloboIdUser(globoIDUser)
                saveUserIdOnSharedPreferences(globoIDUser.globoID)
                callOnUserChanged()
                callback.onSuccess(user)
            } else {
                try {
                    GloboIDConnect.userInfo(context) { result ->
                        result
                            .onSuccess {
                                saveUserIdOnSharedPreferences(it.globoID)
                                val user = mapperGloboIdUser(it)
                                callOnUserChanged()
                                callback.onSuccess(user)
                            }
                            .onFailure { callback.onError() }
                    }
                } catch (e: Throwable) {
                    callback.onError()
                }
            }
        }

        fun getStoredUser(context: Context): GloboIDUser? {
            return GloboIDConnect.storedUser(context)
        }

        /**
         * Accepts null and then returns a user whose fields are all null except glbId, which comes
         * from the companion state rather than the argument.
         */
        internal fun mapperGloboIdUser(globoIDUser: GloboIDUser?): GloboIdUser {
            return GloboIdUser(
                globoIDUser?.fullName,
                globoIDUser?.photoURL?.toString(),
                globoIDUser?.email?.email,
                globoIDUser?.gender,
                globoIDUser?.globoID,
                glbId
            )
        }

        private fun saveCompatUserIdOnSharedPreferences(userId: String?) {
            // apply writes to disk asynchronously, but later reads through the same instance see
            // the value at once; a null userId removes the key.
            sharedPreferences.edit().putString(SHARED_PREF_KEY_CURRENT_COMPAT_USER_GLOBO_ID, userId).apply()
        }

        fun getCompatUserIdFromSharedPreferences(): String? {
            // Returns null when no compatibility id was saved or after removeCompatibilityModeData
            // cleared it.
            return sharedPreferences.getString(SHARED_PREF_KEY_CURRENT_COMPAT_USER_GLOBO_ID, null)
        }

        internal fun saveUserIdOnSharedPreferences(userId: String?) {
            sharedPreferences.edit().putString(SHARED_PREF_KEY_CURRENT_GLOBO_ID, userId).apply()
        }

        fun getUserIdFromSharedPreferences(): String? {
            // Returns null before any id was saved and after logout; otherwise the value may be
            // either a logged user's id or an anonymous one.
            return sharedPreferences.getString(SHARED_PREF_KEY_CURRENT_GLOBO_ID, null)
        }
    }
}
