/*
 * Runs a device login flow over HTTP. requestAuthToken gets a user code and token, tryLogin polls
 * until the server returns a GLBID cookie, an expiry or an error, and autoLogin chains the two
 * after handing the token to the discovery service. On the other side, listenForCrossLoginRequest
 * waits for discovered requests, while startActivation and activate send a user code with a glbID
 * header. All calls share one OkHttpClient, and callbacks run on OkHttp's background threads, not
 * the main thread. stop tears down discovery, in-flight calls and pending polls.
 */
package com.selvoro.globoid.crossauth

import android.content.Context
import android.os.Build
import com.github.druk.dnssd.DNSSDException
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.CookieJar
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class CrossAuthService internal constructor(
        private val provider: DeviceInfoProvider,
        private val timeHandler: TimeHandler,
        private val autoDiscover: AuthTokenAutoDiscover) {

    /**
     * Wait between polls after a 401, so ten pending answers add about one second on top of the
     * request time.
     */
    internal val attemptIntervalInMS = 100L

    private val contentType = MediaType.parse("application/json; charset=utf-8")
    /**
     * With no cookie jar and no redirects, the Set-Cookie header of the auth response reaches
     * tryLogin directly instead of being stored or followed.
     */
    private val client = OkHttpClient.Builder()
            .connectTimeout(5000L, TimeUnit.MILLISECONDS)
            .readTimeout(5000L, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
            .cookieJar(CookieJar.NO_COOKIES)
            .followRedirects(false)
            .build()

    /**
     * Group 1 is the text after "GLBID=" up to the next semicolon, for example "abc123" from
     * "GLBID = abc123; Path=/".
     */
    internal val glbidRegex = Regex("GLBID\\s*=\\s*([^;]+)")

    /**
     * Backed by the shared CrossAuthURLs object, so a change affects every instance and all later
     * requests.
     */
    var environment: Environment
        get() {
            return CrossAuthURLs.environment
        }
        set(value) {
            CrossAuthURLs.environment = value
        }


    /**
     * Only a 200 yields a token: its user_code and valid_token become a PENDING CrossAuthToken
     * with an empty glbID. The default callback discards the result.
     */
    fun requestAuthToken(serviceID: String, productName: String, callback: (CrossAuthToken?, Exception?) -> Unit = { _, _ -> }) {

        val json = JSONObject()
        json.put("product_name", productName)
        json.put("device_name", provider.deviceName)


        val request = Request.Builder()
                .url(CrossAuthURLs.requestLogin(serviceID))
                .post(RequestBody.create(contentType, json.toString()))
                .build()

        FirebasePerfOkHttpClient.enqueue(client.newCall(request), object : Callback {

            override fun onFailure(call: Call?, e: IOException?) {
                callback(null, UnexpectedResponseException(e))
            }

            override fun onResponse(call: Call?, response: Response) {

                when (response.code()) {
                    200 -> {
                        val token = try {
                            // string() reads and closes the body, so this branch needs no explicit
                            // close.
                            val jsonResponse = JSONObject(response.body()!!.string())
                            val userCode = jsonResponse.getString("user_code")
                            val validToken = jsonResponse.getString("valid_token")
                            CrossAuthToken(userCode, validToken)
                        } catch (ex: IOException) {
                            // Read and parse errors are passed on as they are, not wrapped in
                            // UnexpectedResponseException.
                            callback(null, ex)
                            return
                        } catch (ex: JSONException) {
                            callback(null, ex)
                            return
                        }

                        callback(token, null)
                    }
                    else -> { response.close(); callback(null, UnexpectedResponseException()) }
                }

            }
        })
    }

    /**
     * Each attempt posts the token. A 2xx answer with a GLBID cookie gives an AUTHENTICATED token,
     * 401 schedules another attempt, 404 gives an EXPIRED token, and anything else is an error.
     * The callback runs once per login outcome.
     */
    fun tryLogin(serviceID: String, authToken: CrossAuthToken, callback: (CrossAuthToken?, Exception?) -> Unit) {

        val json = JSONObject()
        json.put("token", authToken.token)

        val request = Request.Builder()
                .url(CrossAuthURLs.authWithToken(serviceID))
                .post(RequestBody.create(contentType, json.toString()))
                .build()

        FirebasePerfOkHttpClient.enqueue(client.newCall(request), object : Callback {

            override fun onFailure(call: Call?, e: IOException?) {
                callback(null, UnexpectedResponseException(e))
            }

            override fun onResponse(call: Call?, response: Response) {

                // Only the status and headers are needed, and both can still be read after the
                // body is closed.
                response.close()
                when (response.code()) {

                    200, 201 -> {

                        // A single Set-Cookie value is searched. A missing header becomes an empty
                        // string, so the regex finds nothing and the result is null.
                        val glbID = response.header("Set-Cookie")
                                .let { glbidRegex.find(it ?: "") }
                                ?.groupValues?.get(1)

                        if (glbID == null) {
                            callback(null, UnexpectedResponseException())
                            return
                        }

                        callback(CrossAuthToken(authToken, glbID, CrossAuthStatus.AUTHENTICATED), null)
                    }

                    // Not yet authorized: poll again after a short interval
                    401 -> {
                        timeHandler.postDelayed({
                            // The retry reuses the same arguments. It is skipped if the finished
                            // call was marked canceled, and stop also removes retries that are
                            // still queued.
                            if (call?.isCanceled() != true) tryLogin(serviceID, authToken, callback)
                        }, attemptIntervalInMS)
                    }

                    // Expiry is reported as a normal result with EXPIRED status and an empty
                    // glbID, not as an exception.
                    404 -> {
                        callback(CrossAuthToken(authToken, "", CrossAuthStatus.EXPIRED), null)
                    }

                    else -> callback(null, UnexpectedResponseException())
                }
            }
        })
    }

    fun autoLogin(serviceID: String, productName: String, callback: (CrossAuthToken?, Exception?) -> Unit) {

        // The SDK level comes from the provider, so an API 19 value fails here before any network
        // call.
        if (provider.sdkVersion < Build.VERSION_CODES.LOLLIPOP) {
            callback(null, MinimumVersionRequiredException(Build.VERSION_CODES.LOLLIPOP, provider.sdkVersion))
            return
        }

        requestAuthToken(serviceID, productName) { token, exception ->
            if (token == null) {
                callback(null, exception)
            } else {
                // The token is registered for discovery before polling starts, so it stays
                // advertised while tryLogin waits for a 2xx or 404.
                autoDiscover.registerService(token, productName)
                tryLogin(serviceID, token, callback)
            }
        }
    }

    @Throws(DNSSDException::class)
    fun listenForCrossLoginRequest(callback: (CrossLoginRequest?, Exception?) -> Unit) {

        if (provider.sdkVersion < Build.VERSION_CODES.LOLLIPOP) {
            callback(null, MinimumVersionRequiredException(Build.VERSION_CODES.LOLLIPOP, provider.sdkVersion))
            return
        }

        // The second value from waitForService is dropped; only the request and the exception
        // reach the caller.
        autoDiscover.waitForService { request, _, exception ->
            callback(request, exception)
        }
    }

    /**
     * A 200 body is parsed into SessionRequestData, while other statuses, network failures and
     * parse errors reach the callback as exceptions. The declared JSONException can only come from
     * building the request body.
     */
    @Throws(JSONException::class)
    fun startActivation(glbID: String, userCode: String, serviceID: String, callback: (SessionRequestData?, Exception?) -> Unit) {

        val json = JSONObject()
        json.put("user_code", userCode)

        val request = Request.Builder()
                .addHeader("glbID", glbID)
                .url(CrossAuthURLs.startActivation(serviceID))
                .post(RequestBody.create(contentType, json.toString()))
                .build()

        FirebasePerfOkHttpClient.enqueue(client.newCall(request), object : Callback {

            override fun onFailure(call: Call?, e: IOException?) {
                callback(null, UnexpectedResponseException(e))
            }

            override fun onResponse(call: Call?, response: Response) {

                if (response.code() != 200) {
                    response.close()
                    callback(null, UnexpectedResponseException())
                    return
                }

                val data = try {
                    SessionRequestData(JSONObject(response.body()!!.string()))
                } catch (ex: IOException) {
                    callback(null, ex)
                    return
                } catch (ex: JSONException) {
                    callback(null, ex)
                    return
                }

                callback(data, null)
            }
        })
    }

    @Throws(JSONException::class)
    fun activate(glbID: String, userCode: String, serviceID: String, callback: (Exception?) -> Unit = { _ -> }) {

        val json = JSONObject()
        json.put("user_code", userCode)

        val request = Request.Builder()
                .addHeader("glbID", glbID)
                .url(CrossAuthURLs.activate(serviceID))
                .post(RequestBody.create(contentType, json.toString()))
                .build()

        FirebasePerfOkHttpClient.enqueue(client.newCall(request), object : Callback {

            override fun onFailure(call: Call?, e: IOException?) {
                callback(UnexpectedResponseException(e))
            }

            override fun onResponse(call: Call?, response: Response) {

                response.close()
                if (response.isSuccessful) {
                    callback(null)
                } else {
                    callback(UnexpectedResponseException())
                }
            }
        })
    }

    /**
     * Stops discovery first, then cancels queued and running HTTP calls, then clears pending poll
     * retries, so no new tryLogin is scheduled afterwards.
     */
    fun stop() {
        autoDiscover.stopWaitingForService()
        autoDiscover.unregisterService()
        client.dispatcher().cancelAll()
        timeHandler.reset()
    }

    companion object Builder {
        /**
         * The application context, not the one passed in, goes to the device info provider and the
         * mDNS discovery.
         */
        fun withContext(context: Context): CrossAuthService {
            val info = AndroidDeviceInfoProvider(context.applicationContext)
            val handler = AndroidTimeHanlder()
            val discover = AuthTokenMDNSDiscover(context.applicationContext, info)
            return CrossAuthService(info, handler, discover)
        }
    }
}
