package tv.com.selvoro.globocastsdk.api.auth

interface GlobocastAuthProvider {
    fun onRequestGlbId(
        serviceId: String,
        responder: Responder
    )

    /**
     * Call exactly one of these to answer a request. glbId may be null.
     */
    interface Responder {
        fun onProvideGlbId(glbId: String?)
        open fun onFailed()
    }
}
