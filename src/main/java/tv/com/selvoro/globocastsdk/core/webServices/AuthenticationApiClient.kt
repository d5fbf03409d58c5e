/*
 * Posts a device authentication code to a login web API through Retrofit with a Gson converter.
 * The Retrofit service is built once, when the client is constructed, and is reused for every
 * call.
 */
package tv.com.selvoro.globocastsdk.core.webServices

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import tv.com.selvoro.globocastsdk.commons.Logger

class AuthenticationApiClient: AuthenticationApi {

    private val baseUrl = "https://login.provider.example/api/"

    private val service: AuthenticationApiService

    init {
        service = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AuthenticationApiService::class.java)
    }

    /**
     * Puts the code in a JSON body under user_code and sends glbId as a GLBID cookie. The call is
     * enqueued asynchronously, so the method returns before the request ends. Both callbacks only
     * log, so the caller learns nothing of success or failure.
     */
    override fun postAuthentication(code: String, serviceId: String, glbId: String) {
        val json = JsonObject()
        json.addProperty("user_code", code);
        val req = service.requestAuthentication(serviceId, "GLBID=$glbId", json)
        req.enqueue(object: Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {
                Logger.default.print("AuthenticationApiClient", "onFailure")
            }

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                Logger.default.print("AuthenticationApiClient", "onResponse")
            }

        })
    }
}
