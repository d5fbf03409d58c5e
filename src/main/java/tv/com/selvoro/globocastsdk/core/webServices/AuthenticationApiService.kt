/*
 * Retrofit interface for the activation POST: serviceId fills the path, the cookie goes in a
 * header and the JSON object is the body. No response body is read.
 */
package tv.com.selvoro.globocastsdk.core.webServices

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface AuthenticationApiService {

    @Headers( "Content-Type: application/json" )
    @POST("device/activate/with/{serviceId}")
    fun requestAuthentication(@Path("serviceId") serviceId: String, @Header("Cookie") cookie: String, @Body user_code: JsonObject): Call<Void>
}
