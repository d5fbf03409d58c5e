/*
 * Wraps the GloboIDConnect sign-in library and keeps the signed-in user in
 * GloboIdSharedPreferences. It then pushes that user to HorizonClient, Commercial and
 * GoogleTagManagerHelper, or an anonymous id when no user is stored. initialize must run first,
 * because the other calls go through GloboIDConnect with the settings it registers. Login, token
 * refresh and logout each write or clear the stored user before calling back, and login and logout
 * then call onUserChanged, whose steps read the stored user instead of taking it as an argument.
 * Authorization checks can chain into a provisioning flow, and the flows report their outcomes
 * through the lambdas passed in.
 */
package com.selvoro.core.auth

import android.content.Context
import android.net.Uri
import com.selvoro.core.model.GloboIdUser
import com.selvoro.core.shared.GloboIdSharedPreferences
import com.selvoro.globoid.connect.core.GloboIdConnectThread
import com.selvoro.globoid.connect.core.model.GloboIDEnvironment
import com.selvoro.globoid.connect.core.model.GloboIdConnectSettings
import com.selvoro.globoid.connect.core.model.GloboIdConnectTokens
import com.selvoro.globoid.connect.core.model.GloboIdProductSettings
import com.selvoro.globoid.connect.externaluseragentauth.ExternalUserAgentSessionResult
import com.selvoro.globoid.connect.externaluseragentauth.authenticate.openidconnect.AuthenticateParameters
import com.selvoro.globoid.connect.externaluseragentauth.authenticate.openidconnect.AuthenticateResult
import com.selvoro.globoid.connect.externaluseragentauth.provision.ProvisioningEnvironment
import com.selvoro.globoid.connect.externaluseragentauth.provision.ProvisioningParameters
import com.selvoro.globoid.connect.mobile.GloboIDConnect
import com.selvoro.globoid.connect.operation.authorize.AuthorizeStatus
import com.selvoro.globoid.connect.operation.performaction.PerformActionParameters
import com.selvoro.googletagmanager.GoogleTagManagerHelper
import com.selvoro.horizonclient.HorizonClient
import com.selvoro.horizonclient.callback.HorizonClientStateCallback
import com.selvoro.horizonclient.exceptions.HorizonClientError
import com.selvoro.horizonclient.identification.TokenType
import com.selvoro.horizonclient.identification.provider.HsidCallback
import com.selvoro.horizonclient.identification.provider.TokenCallback
import com.dortavik.commercial.Commercial
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

class AuthManager : KoinComponent {

    /**
     * Injected by Koin and read by nearly every method here, this store holds the shared user,
     * hsid and anonymous-id state; methods that notify other clients read it again instead of
     * receiving values.
     */
    private val globoIdSharedPreferences: GloboIdSharedPreferences by inject()

    fun initialize(context: Context, onInitialized: () -> Unit = {}) {
        val packageName = context.packageName

        val productSettings = GloboIdProductSettings(GLOBO_OIDC_PRODUCT_NAME)

        // The app's package name becomes the appId, and the service id here is the same
        // GLOBO_OIDC_SERVICE that provision uses later.
        val globoidConnectSettings = GloboIdConnectSettings(
            appId = packageName,
            productSettings = productSettings,
            serviceID = GLOBO_OIDC_SERVICE,
            clientID = GLOBO_OIDC_CLIENT_ID,
            redirectUri = Uri.parse(GLOBO_OIDC_REDIRECT_URI),
            environment = GloboIDEnvironment.PROD
        )

        GloboIDConnect.initialize(context, globoidConnectSettings)
        // onInitialized runs synchronously as soon as GloboIDConnect.initialize returns, and no
        // result of the initialization is checked.
        onInitialized()
    }

    fun login(
        context: Context,
        callBackSuccess: () -> Unit = {},
        errorCallBack: () -> Unit = {},
        cancelCallBack: () -> Unit = {}
    ) {
        // Requests only the "login" scope. A successful sign-in does not call callBackSuccess
        // directly: it first loads and stores the user, so the caller's success lambda runs after
        // the store and onUserChanged have been updated.
        GloboIDConnect.signIn(
            context,
            AuthenticateParameters(
                scopes = arrayOf("login")
            ),
            object : AuthenticateResult() {
                override fun onAuthenticate(globoIdConnectTokens: GloboIdConnectTokens) {
                    getAuthenticatedUserInfo(context, globoIdConnectTokens, callBackSuccess)
                }

                // Failure and cancel stay separate so callers can react differently, and the
                // Throwable is not passed on.
                override fun onFailure(error: Throwable) {
                    errorCallBack()
                }

                override fun onCancel() {
                    cancelCallBack()
                }
            }
        )
    }

    fun refreshTokens(
        context: Context,
        callBackSuccess: () -> Unit = {}
    ) {
        // With refreshIfNeeded the library refreshes the tokens only when it judges that they need
        // it. On a failed result nothing is stored and callBackSuccess is not called.
        GloboIDConnect.performAction(
            context,
            PerformActionParameters(
                refreshIfNeeded = true
            )
        ) { result ->
            if (result.exceptionOrNull() == null) {
                val newTokens = result.getOrThrow()
                val oldUser = globoIdSharedPreferences.userData
                // Only glbId and idToken change, and the profile fields are copied from the
                // previous user. If no user was stored, a GloboIdUser is still written with null
                // profile fields and the new tokens, so later userData checks treat it as
                // non-null.
                globoIdSharedPreferences.userData = GloboIdUser(
                    firstName = oldUser?.firstName,
                    fullName = oldUser?.fullName,
                    photoURL = oldUser?.photoURL,
                    email = oldUser?.email,
                    gender = oldUser?.gender,
                    globoID = oldUser?.globoID,
                    glbId = newTokens.glbId,
                    idToken = newTokens.idToken
                )
                callBackSuccess()
            }
        }
    }

    /**
     * Private, and reached only from login's success path.
     */
    private fun getAuthenticatedUserInfo(context: Context, tokens: GloboIdConnectTokens, callBackSuccess: () -> Unit = {}) {
        // Uses the user the library already holds when it has one, which skips the userInfo
        // request.
        val storedUser = GloboIDConnect.storedUser(context)
        if (storedUser != null) {
            // This branch stores the user, calls onUserChanged and reports success.
            globoIdSharedPreferences.userData = GloboIdUser.setUser(storedUser, tokens)
            onUserChanged(context)
            callBackSuccess()
        } else {
            // When userInfo fails, neither the store nor callBackSuccess is touched, so the login
            // caller gets no callback at all.
            GloboIDConnect.userInfo(context) { result ->
                if (result.exceptionOrNull() == null) {
                    val user = result.getOrThrow()
                    globoIdSharedPreferences.userData = GloboIdUser.setUser(user, tokens)
                    onUserChanged(context)
                    callBackSuccess()
                }
            }
        }
    }

    /**
     * Each of the four steps reads userData itself at call time, so callers must write or clear
     * the stored user before calling this.
     */
    fun onUserChanged(context: Context) {
        setUserHorizon(context)
        setCommercial(context)
        setGoogleTagManager(context)
        getHsid(context)
    }

    fun setUserHorizon(context: Context) {
        val user = globoIdSharedPreferences.userData
        if (user != null) {
            // A user with no glbId is still reported as logged in, with an empty token string.
            HorizonClient.setLoggedUser(context, TokenType.GLBID, user.glbId ?: "")
        } else {
            HorizonClient.removeLoggedUser(context)
        }
    }

    fun setCommercial(context: Context) {
        // With a stored user, the logged flag is true and glbId is sent. With none, the anonymous
        // Horizon id is fetched and sent with false once it arrives.
        globoIdSharedPreferences.userData?.let {
            Commercial.updateUser(
                true,
                it.glbId ?: ""
            )
        } ?: run {
            getAnonymousId(context) {
                Commercial.updateUser(false, it)
            }
        }
    }

    fun setGoogleTagManager(context: Context) {
        globoIdSharedPreferences.userData?.let {
            // Unlike setCommercial, this sends globoID rather than glbId, and the logged flag
            // comes from isLogged instead of being fixed at true.
            GoogleTagManagerHelper.setUserProperties(
                context,
                it.globoID ?: "",
                globoIdSharedPreferences.isLogged
            )
        } ?: run {
            getAnonymousId(context) {
                GoogleTagManagerHelper.setUserProperties(context, it, false)
            }
        }
    }

    /**
     * Calls back only when the token callback supplies a non-null publicValue, which is also
     * cached as anonymousHorizonId. value is saved as userIdHash in either case, and onError drops
     * the failure without calling back.
     */
    private fun getAnonymousId(context: Context, callBackSuccess: (String) -> Unit) {
        HorizonClient.getAnonymousUser(
            context,
            object : TokenCallback {
                override fun onReady(type: String, value: String, publicValue: String?) {
                    if (publicValue != null) {
                        globoIdSharedPreferences.anonymousHorizonId = publicValue
                        callBackSuccess(publicValue)
                    }
                    globoIdSharedPreferences.userIdHash = value
                }

                override fun onError(e: Exception) {
                }
            }
        )
    }

    fun logout(context: Context, callBackSuccess: () -> Unit = {}) {
        GloboIDConnect.signOut(context, GloboIdConnectThread.MAIN) { result ->
            if (result.exceptionOrNull() == null) {
                // clearUserData must run first so that onUserChanged takes the anonymous branches:
                // Horizon removes the logged user, and Commercial and the tag manager get the
                // anonymous id.
                clearUserData()
                onUserChanged(context)
                callBackSuccess()
            } else {
                // clearUserData runs before onUserChanged here too, so its steps see no stored
                // user; either way the call ends with the user cleared and callBackSuccess called.
                clearUserData()
                onUserChanged(context)
                callBackSuccess()
            }
        }
    }

    fun getHsid(context: Context, callBackSuccess: (value: String) -> Unit = {}) {
        // Waits for HorizonClient to report ready before asking for the hsid, and the value is
        // cached in the store before callBackSuccess sees it. Errors at either stage are dropped,
        // so callBackSuccess does not run for them.
        HorizonClient.get(context, object : HorizonClientStateCallback {
            override fun onReady() {
                HorizonClient.getHsid(context, object : HsidCallback {
                    override fun onReady(type: String, value: String) {
                        globoIdSharedPreferences.hsid = value
                        callBackSuccess(value)
                    }

                    override fun onError(e: Exception) {}
                })
            }

            override fun onError(error: HorizonClientError) {
            }
        })
    }

    /**
     * anonymousHorizonId is left in place; only the user, hsid and userIdHash are cleared.
     */
    fun clearUserData() {
        globoIdSharedPreferences.userData = null
        globoIdSharedPreferences.hsid = null
        globoIdSharedPreferences.userIdHash = null
    }

    fun authorize(
        context: Context,
        authorizeCallback: () -> Unit = {},
        unauthorizeCallback: () -> Unit = {},
        errorCallback: () -> Unit = {}
    ) {
        GloboIDConnect.authorize(
            context
        ) { result ->
            if (result.exceptionOrNull() == null) {
                // PENDING_TERMS_OF_USE hands the same three callbacks to provision, so the caller
                // hears the outcome of the provisioning flow instead. Statuses other than the
                // three listed call nothing.
                when (result.getOrThrow()) {
                    AuthorizeStatus.AUTHORIZED -> authorizeCallback()
                    AuthorizeStatus.UNAUTHORIZED -> unauthorizeCallback()
                    AuthorizeStatus.PENDING_TERMS_OF_USE -> provision(
                        context,
                        authorizeCallback,
                        unauthorizeCallback,
                        errorCallback
                    )

                    else -> {}
                }
            } else {
                // A failed authorize result goes straight to errorCallback without logging, unlike
                // the failure path in provision.
                errorCallback()
            }
        }
    }

    fun provision(
        context: Context,
        authorizeCallback: () -> Unit = {},
        unauthorizeCallback: () -> Unit = {},
        errorCallback: () -> Unit = {}
    ) {
        // Provisions the fixed GLOBO_OIDC_SERVICE with no extra parameters in the LOGIN
        // environment. Success maps to authorizeCallback, cancel to unauthorizeCallback, and
        // failure to errorCallback before the error is logged.
        GloboIDConnect.provision(
            context,
            ProvisioningParameters(
                serviceId = GLOBO_OIDC_SERVICE,
                parameters = emptyMap(),
                ProvisioningEnvironment.LOGIN
            ),
            object : ExternalUserAgentSessionResult() {
                override fun onSuccess() {
                    authorizeCallback()
                }

                override fun onFailure(error: Throwable) {
                    errorCallback()
                    Timber.tag("").e(error)
                }

                override fun onCancel() {
                    unauthorizeCallback()
                }
            }
        )
    }

    fun authorizeAndProvision(
        context: Context,
        serviceId: Int,
        authorizeCallback: () -> Unit = {},
        unauthorizeCallback: () -> Unit = {},
        errorCallback: () -> Unit = {}
    ) {
        // Uses the same callback mapping as provision, but the service id comes from the caller,
        // and authorization and provisioning run as one library call.
        GloboIDConnect.authorizeAndProvision(
            context,
            ProvisioningParameters(
                serviceId,
                environment = ProvisioningEnvironment.LOGIN
            ),
            externalUserAgentSessionResult = object : ExternalUserAgentSessionResult() {
                override fun onSuccess() {
                    authorizeCallback()
                }

                override fun onFailure(error: Throwable) {
                    errorCallback()
                    Timber.tag("").e(error)
                }

                override fun onCancel() {
                    unauthorizeCallback()
                }
            }
        )
    }

    /**
     * Returns null when no user is stored or the stored user has no globoID.
     */
    fun getUserId(): String?{
        return globoIdSharedPreferences.userData?.globoID
    }

    companion object {
        /**
         * Shared by initialize and provision so that both name the same service.
         */
        const val GLOBO_OIDC_SERVICE = 6953
        const val GLOBO_OIDC_CLIENT_ID = "YOUR_OIDC_CLIENT_ID"
        const val GLOBO_OIDC_REDIRECT_URI = "globoid-sdk-connect.com.globo.gshow:/"
        const val GLOBO_OIDC_PRODUCT_NAME = "Gshow"
    }
}
