/*
 * Turns one playback state into Google Analytics hits and sends each one as a blocking OkHttp
 * POST. The event mapper emits a flow of GA events. For each event, the time matcher supplies
 * bucket flags and a shared elapsed-time counter, and the metadata supplies labels. Every event
 * becomes one request per tracking id, with all data carried in query parameters. A client id kept
 * in shared preferences and a user agent built from package info are attached to each hit, and
 * network failures are logged without stopping the remaining sends.
 */
package app.analytics.google

import analytics.OkHttpClientHolder
import analytics.PlayerGARequest
import android.content.Context
import android.util.Log
import app.analytics.EventHandler
import app.text.AudioBucket
import app.text.PlaybackState
import app.text.PlayerAnalyticsMetadata
import app.text.TimeChangeMatcher
import alrotor.util.ApplicationLabelResolver
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.util.UUID
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.RequestBody
import playback.AudioBucketSideEffect
import playback.GaAdEvent
import playback.GaErrorEvent
import playback.GaSkipEvent
import playback.GaStartEvent
import events.EventMapper

class GoogleAnalyticsStrategy constructor(
    private val gaEventFactory: EventMapper,
    private val gaCustomMetricFactory: TimeChangeMatcher,
    private val api: OkHttpClientHolder,
    private val context: Context,
    private val metadata: PlayerAnalyticsMetadata
) : EventHandler {

    /**
     * The fixed id added in init always comes first, followed by any product ids from the
     * metadata, so one event is sent once per entry.
     */
    private var trackingIds: ArrayList<String> = arrayListOf()

    init {
        trackingIds.add("UA-000000000-1")
        metadata.productUAs?.let {
            trackingIds.addAll(it)
        }
    }

    /**
     * Suspends until the mapped flow completes, and every request runs synchronously inside this
     * call.
     */
    override suspend fun dispatch(event: PlaybackState) {

        gaEventFactory.createEvents(event).collect { gaEvent ->
            val isPlayEvent = gaEvent is GaStartEvent
            // Play and ad flags are sent as the strings "1" or "0", because query parameters take
            // text.
            val isPlay = (if (isPlayEvent) 1 else 0).toString()
            val isAd = (if (gaEvent is GaAdEvent) 1 else 0).toString()
            val bucket10 = gaCustomMetricFactory.matchFlag(gaEvent, AudioBucket.AUDIO_BUCKET_10)
            val bucket25 = gaCustomMetricFactory.matchFlag(gaEvent, AudioBucket.AUDIO_BUCKET_25)
            val bucket50 = gaCustomMetricFactory.matchFlag(gaEvent, AudioBucket.AUDIO_BUCKET_50)
            val bucket75 = gaCustomMetricFactory.matchFlag(gaEvent, AudioBucket.AUDIO_BUCKET_75)
            val bucket90 = gaCustomMetricFactory.matchFlag(gaEvent, AudioBucket.AUDIO_BUCKET_90)
            val bucket100 = gaCustomMetricFactory.matchFlag(gaEvent, AudioBucket.AUDIO_BUCKET_100)

            // Time elapsed since the previous event; bucket, error and skip events report "0"
            val timeChangeCounter = gaCustomMetricFactory.timeChangeEventControl
            var timeChange = "0"
            // The counter is shared through the matcher, so locking it makes the read, compute and
            // write of count happen as one step across concurrent dispatches.
            synchronized(timeChangeCounter) {
                if (gaEvent !is AudioBucketSideEffect && gaEvent !is GaErrorEvent && gaEvent !is GaSkipEvent) {
                    val currentTime = gaEvent.currentTime
                    timeChange =
                        Math.abs(currentTime.toInt() - timeChangeCounter.count).toString()
                    // For example, with count 30 and currentTime 45 the metric is "15" and count
                    // becomes 45, while a seek back to 20 reports "25" because of the absolute
                    // value.
                    timeChangeCounter.count = currentTime.toInt()
                }

                // A start event first reports its own elapsed value and then resets count to 0, so
                // the next event measures from the start of playback.
                if (isPlayEvent) {
                    timeChangeCounter.count = 0
                }
            }

            // The metric list is built once per GA event and reused for every tracking id.
            val metrics = listOf(
                "cm81" to isPlay,
                "cm170" to isAd,
                "cm171" to bucket10,
                "cm172" to bucket25,
                "cm173" to bucket50,
                "cm174" to bucket75,
                "cm175" to bucket90,
                "cm176" to bucket100,
                "cm80" to timeChange
            )

            trackingIds.forEach {
                // The user agent and client id are resolved again for each request, which hits the
                // package manager and the preferences every time.
                val gaRequest = PlayerGARequest(
                    hitType = gaEvent.hitType.value,
                    action = gaEvent.playerEvent().name,
                    nonInteraction = (if (gaEvent.nonInteraction) 1 else 0).toString(),
                    productName = metadata.productName,
                    programTitle = metadata.programTitle,
                    episodeTitle = metadata.episodeTitle,
                    ua = it,
                    userAgent = getUserAgent(),
                    clientId = getUUID(),
                    customMetrics = metrics,
                    provider = metadata.provider,
                    providerUserCode = metadata.providerUserCode
                )

                // The "el" label joins five parts with "|", for example "Product|App
                // Soundwave|Category|Program|Episode".
                val url = HttpUrl.Builder()
                    .scheme("https")
                    .host("www.google-analytics.com")
                    .addPathSegment("collect")
                    .addQueryParameter("v", "1")
                    .addQueryParameter("tid", gaRequest.ua)
                    .addQueryParameter("cid", gaRequest.clientId)
                    .addQueryParameter("t", gaRequest.hitType)
                    .addQueryParameter("ec", gaRequest.category)
                    .addQueryParameter("ea", gaRequest.action)
                    .addQueryParameter("ua", gaRequest.userAgent)
                    .addQueryParameter("ev", gaRequest.nonInteraction)
                    .addQueryParameter(
                        "el", listOf(
                            gaRequest.productName,
                            "App Soundwave",
                            gaRequest.category.capitalize(),
                            gaRequest.programTitle,
                            gaRequest.episodeTitle
                        ).joinToString("|")
                    )
                    .addQueryParameter("cd1", "app")
                    .addQueryParameter("cd80", gaRequest.programTitle)
                    .addQueryParameter("cd81", gaRequest.productName)
                    .addQueryParameter("cd82", gaRequest.episodeTitle)
                    .addQueryParameter("cd193", "alrotor-player-android + 11.0.0")
                    .addQueryParameter("cd96", gaRequest.provider)
                    .addQueryParameter("cd97", gaRequest.providerUserCode)
                    .addQueryParameter("cd98", gaRequest.provider)
                    .addQueryParameter("cd99", gaRequest.providerUserCode)

                // The custom metrics are appended after the fixed parameters, so each cm key
                // appears once per request.
                gaRequest.customMetrics.forEach {
                    url.addQueryParameter(it.first, it.second)
                }

                // The body is empty because every value travels in the URL.
                val request = Request.Builder()
                    .url(url.build())
                    .post(RequestBody.create(null, ""))
                    .build()

                // A failure on one tracking id is only logged, and the loop goes on to the next
                // id. Closing the response releases its connection.
                kotlin.runCatching {
                    FirebasePerfOkHttpClient.execute(api.client.newCall(request)).close()
                }.onFailure {
                    Log.e("AlroTorPlayer", it.message, it)
                }
            }
        }

    }

    /**
     * The result has the form "<label>/<versionName> <http.agent> alrotor-player-android/11.0.0".
     */
    private fun getUserAgent(): String =
        "${ApplicationLabelResolver.getApplicationLabel(context)}/${context.packageManager.getPackageInfo(
            context.packageName,
            0
        ).versionName} ${System.getProperty("http.agent")} alrotor-player-android/11.0.0"

    private fun getUUID(): String {
        val sharedPrefName = "AUDIO_PLAYER_FILE_PREFERENCES"
        val prefUniqueId = "PREF_UNIQUE_ID"
        val sharedPreferences = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE)

        var uniqueID: String =
            sharedPreferences.getString(prefUniqueId, "").orEmpty()
        // When no id is stored yet, a random UUID is created and saved with a synchronous commit,
        // so later hits reuse the same client id.
        if (uniqueID.isEmpty()) {
            uniqueID = UUID.randomUUID().toString()
            with(context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE).edit()) {
                putString(prefUniqueId, uniqueID)
                commit()
            }
        }
        return uniqueID
    }

}
