package tv.com.selvoro.globocastsdk.api.auth

interface GlobocastAuthProvider {
    fun onRequestGlbId(
        serviceId: String,
        responder: Responder
    )

    /**
     * Call exactly one of these to answer a request.
     */
    interface Responder {
        fun onProvideGlbId(glbId: String)
        open fun onFailed()
    }
}
