/*
 * Reports a session's glbId and this device's id to the tracking host, off the main thread. invoke
 * launches on IO and returns the Job at once; the empty callback drops the HTTP outcome. The
 * companion keeps one instance, built on the first get.
 */
package com.selvoro.globoid.connect.tracking.domain.usecase

import android.content.Context
import android.net.Uri
import com.selvoro.globoid.connect.analytics.deviceid.domain.usecase.GetDeviceIdUseCase
import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.core.model.GloboIdConnectTokens
import com.selvoro.globoid.connect.core.networking.Request
import com.selvoro.globoid.connect.core.networking.client.HttpClient
import com.selvoro.globoid.connect.core.networking.di.HttpClientProvider
import com.selvoro.globoid.connect.core.serialization.Serializer
import com.selvoro.globoid.connect.tracking.networking.TrackingConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Tells the tracking host which device the refreshed session belongs to (glbId + device id).
 * Fire and forget: the outcome is not reported.
 */
internal class TrackUseCase private constructor(
    private val getDeviceId: GetDeviceIdUseCase,
    private val httpClient: HttpClient
) {
    operator fun invoke(tokens: GloboIdConnectTokens) = CoroutineScope(Dispatchers.IO).launch {
        // Tokens without a glbId send nothing.
        val glbId = tokens.glbId ?: return@launch
        // The URL is the current environment's tracking host with /api/v1/track appended, read on
        // each call.
        val uri = Uri.parse(TrackingConfiguration(GloboIdSettingsInstance.globoIdSettings.environment).host() + "/api/v1/track")
        // The body holds exactly two keys, glbId and deviceId; getDeviceId runs inside the
        // coroutine, on IO.
        val body = Serializer().toRequest(mapOf("glbId" to glbId, "deviceId" to getDeviceId()))
        httpClient.request(Request.buildPost(uri, body)) { }
    }

    companion object {
        private var instance: TrackUseCase? = null

        /**
         * The first call's context is used to build the instance; later calls return that same
         * instance whatever context they pass.
         */
        fun get(context: Context): TrackUseCase =
            instance ?: TrackUseCase(GetDeviceIdUseCase(context), HttpClientProvider.provideHttpClient())
                .also { instance = it }
    }
}
