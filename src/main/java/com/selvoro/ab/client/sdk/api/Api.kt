/*
 * Requests A/B experiment choices and sends events to a remote service through Ktor, then reports
 * how long each choose request took. Each request method builds an HttpRequestBuilder against the
 * environment host, creates its own client, runs the request and closes that client in a finally
 * block. Both choose methods map the JSON response into chosen-experiment lists. They then hand
 * the same response to sendMetrics, which decodes the body again into a Metrics record and posts
 * it to a fixed metrics host before the list is returned. Private helpers add headers, non-blank
 * query parameters and the comma-joined experiment names.
 */
package com.selvoro.ab.client.sdk.api

import com.selvoro.ab.client.sdk.api.model.ChooseIsolateResponse
import com.selvoro.ab.client.sdk.api.model.ChooseResponse
import com.selvoro.ab.client.sdk.api.model.ChooseType
import com.selvoro.ab.client.sdk.api.model.Keys
import com.selvoro.ab.client.sdk.api.model.Metrics
import com.selvoro.ab.client.sdk.http.httpClient
import com.selvoro.ab.client.sdk.http.platform
import com.selvoro.ab.client.sdk.model.Choose
import com.selvoro.ab.client.sdk.model.GloboABChosenExperiment
import com.selvoro.ab.client.sdk.model.GloboABIsolateChosenExperiment
import com.selvoro.ab.client.sdk.model.IsolationChoose
import com.selvoro.ab.client.sdk.model.event.EventType
import com.selvoro.ab.client.sdk.model.mapToEventRequest
import com.selvoro.ab.client.sdk.model.mapToExperimentsChosen
import com.selvoro.ab.client.sdk.model.mapToExperimentsIsolateChosen
import com.selvoro.ab.client.sdk.model.mapToExperimentsMetric
import com.selvoro.ab.client.sdk.model.mapToGloboABChooseRequest
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.path
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlin.time.Duration
import kotlin.time.TimeSource

/**
 * The environment defaults to PROD and supplies the host for choose, isolationChoose and event,
 * while metrics always go to PROD_METRICS whatever environment is given.
 */
class Api internal constructor(private val environment: ApiEnvironments = ApiEnvironments.PROD) {

    /**
     * This method requests a new choose to the api.
     * @param [experiments] Experiment list that the client will be participating.
     * @return returns a list of impressioned and not impressioned experiments
     */
    suspend fun choose(
        experiments: Choose
    ): List<GloboABChosenExperiment> {
        val client = httpClient()
        val start = TimeSource.Monotonic.markNow()
        // POST with a JSON body is used when any experiment has a non-empty context or asks for an
        // impression; otherwise a GET carries everything in the query, and an empty experiment
        // list also takes the GET path.
        val shouldGenerateImpression =
            experiments.experiments.any { it.context.isNotEmpty() || it.generateImpression }
        val builder = HttpRequestBuilder()
        // With expectSuccess on, a non-success status makes execute throw, so no mapping or
        // metrics happen and only the finally block runs.
        builder.expectSuccess = true
        if (shouldGenerateImpression) {
            builder.url {
                host = environment.url
                path("choose")
                // Although called inside the url block, this helper and setBody act on the
                // builder, not on the URL.
                addHttpHeaders(builder, experiments.headers)
                val request = experiments.mapToGloboABChooseRequest()
                builder.setBody(request)
            }
            builder.method = HttpMethod.Post
        } else {
            builder.url {
                host = environment.url
                path("choose")
                addHttpHeaders(builder, experiments.headers)
                // Names are joined with commas, so experiments named a and b give experiments=a,b.
                addExperimentNamesParameter(builder, experiments)
                addValidatedQueryParameter(builder, "userId", experiments.userId)
                addValidatedQueryParameter(builder, "userIdType", experiments.userIdType)
                addValidatedQueryParameter(builder, "glbExpIdToken", experiments.glbExpIdToken)
                addValidatedQueryParameter(builder, "hsIdToken", experiments.hsIdToken)
            }
            builder.method = HttpMethod.Get
        }
        try {
            val apiChooseHttpResponse = HttpStatement(builder, client).execute()
            // Elapsed time is taken right after execute and before the body is decoded, so
            // decoding time is not counted in the metric.
            val measureTime = start.elapsedNow()
            val chooseResponse = apiChooseHttpResponse.call.body<ChooseResponse>()
            val choose = chooseResponse.mapToExperimentsChosen()
            // The response is passed on as an HttpResponse; mapHttpResponseToMetrics decodes its
            // body a second time to build the experiment metrics.
            val httpResponse = apiChooseHttpResponse.call.body<HttpResponse>()
            // Metrics are posted before returning, so an exception while sending them leaves
            // choose without a result even though the choose call succeeded.
            sendMetrics(httpResponse, measureTime, false)
            return choose
        } finally {
            // Every call creates a fresh client and closes it here, whether the request succeeded
            // or threw.
            client.close()
        }
    }

    /**
     * This method requests a new isolation choose to the api.
     * @param [isolationChoose] Contains all data needed to request an isolation experiment.
     * @return returns a list of isolated impressioned and not impressioned experiments
     */
    suspend fun isolationChoose(
        isolationChoose: IsolationChoose
    ): List<GloboABIsolateChosenExperiment> {
        val client = httpClient()
        val start = TimeSource.Monotonic.markNow()

        val builder = HttpRequestBuilder()
        builder.expectSuccess = true
        builder.url {
            host = environment.url
            path("isolation/choose")
            addHttpHeaders(builder, isolationChoose.headers)
            addValidatedQueryParameter(builder, "userId", isolationChoose.userId)
            addValidatedQueryParameter(builder, "userIdType", isolationChoose.userIdType)
            addValidatedQueryParameter(builder, "glbExpIdToken", isolationChoose.glbExpIdToken)
            addValidatedQueryParameter(builder, "hsIdToken", isolationChoose.hsIdToken)
            addValidatedQueryParameter(builder, "isolationGroup", isolationChoose.isolationGroup)
            // The Boolean becomes "true" or "false", which is never blank, so this parameter is
            // always sent.
            addValidatedQueryParameter(builder, "generateImpression", isolationChoose.generateImpression.toString())
        }
        builder.method = HttpMethod.Get
        try {
            val apiChooseHttpResponse = HttpStatement(builder, client).execute()
            val measureTime = start.elapsedNow()
            val chooseIsolateResponse = apiChooseHttpResponse.call.body<ChooseIsolateResponse>()
            val choose = chooseIsolateResponse.mapToExperimentsIsolateChosen()
            val httpResponse = apiChooseHttpResponse.call.body<HttpResponse>()
            // Passing true makes the metrics decode the body as ChooseIsolateResponse and tag it
            // with the isolation type.
            sendMetrics(httpResponse, measureTime, true)
            return choose
        } finally {
            client.close()
        }
    }

    /**
     * This method sends a new event to the api.
     * @param [eventType] An event type
     * @param [experimentChosen] Provides an event from a choose
     */
    internal suspend fun event(eventType: EventType, experimentChosen: GloboABChosenExperiment) {
        // The event body is mapped before any client is opened, so a mapping failure needs no
        // cleanup.
        val eventRequest =
            experimentChosen.mapToEventRequest(eventType)
        val client = httpClient()
        val builder = HttpRequestBuilder()
        builder.expectSuccess = true
        builder.url {
            host = environment.url
            path("event")
            addHttpHeaders(builder, experimentChosen.headers)
        }
        builder.setBody(eventRequest)
        builder.method = HttpMethod.Post
        try {
            // The response is ignored; only a non-success status surfaces, as an exception to the
            // caller.
            HttpStatement(builder, client).execute()
        } finally {
            client.close()
        }
    }

    /**
     * Both callers pass isolationChoose explicitly, so the false default only applies to new call
     * sites.
     */
    private suspend fun sendMetrics(
        chooseHttpResponse: HttpResponse,
        measureTime: Duration,
        isolationChoose: Boolean = false
    ) {
        val client = httpClient()
        val metrics = mapHttpResponseToMetrics(chooseHttpResponse, measureTime, isolationChoose)
        val builder = HttpRequestBuilder()
        builder.expectSuccess = true
        builder.url {
            host = ApiEnvironments.PROD_METRICS.url
            path("api/v1/performance")
            // The metrics host is fixed, and the serialized Metrics object is the whole body.
            builder.setBody(metrics)
        }
        builder.method = HttpMethod.Post
        try {
            HttpStatement(builder, client).execute()
        } finally {
            client.close()
        }
    }

    private fun addExperimentNamesParameter(builder: HttpRequestBuilder, experiments: Choose) {
        builder.parameter("experiments", experiments.experiments.joinToString(",") { it.name })
    }

    /**
     * Blank means empty or whitespace only, so both "" and "  " leave the parameter out.
     */
    private fun addValidatedQueryParameter(builder: HttpRequestBuilder, key: String, value: String) {
        if (value.isNotBlank()) {
            builder.parameter(key, value)
        }
    }

    /**
     * Any header with the same name already on the builder is removed first, so the value from the
     * given map replaces it instead of being added as a second value.
     */
    private fun addHttpHeaders(builder: HttpRequestBuilder, headers: Map<String, String>) {
        headers.forEach { (name, value) ->
            if (builder.headers.names().contains(name)) {
                builder.headers.remove(name)
            }
            builder.headers.append(name, value)
        }
    }

    private suspend fun mapHttpResponseToMetrics(
        response: HttpResponse,
        measureTime: Duration,
        isolationChoose: Boolean
    ): Metrics {
        // The flag chooses both the choose type and which response model the body is decoded as,
        // so it must match the request that produced the response.
        val type = if (isolationChoose) ChooseType.abIsolation else ChooseType.ab
        val experimentsMetrics = if (isolationChoose) {
            response.call.body<ChooseIsolateResponse>().mapToExperimentsMetric()
        } else {
            response.call.body<ChooseResponse>().mapToExperimentsMetric()
        }
        // Arguments are positional: duration in whole milliseconds, per-experiment metrics, two
        // constant strings, the request timestamp, the numeric status code, the platform name and
        // the choose type encoded as a JSON Keys string.
        return Metrics(
            measureTime.inWholeMilliseconds,
            experimentsMetrics,
            "mobile",
            "0.1.16",
            response.requestTime.timestamp,
            response.status.value,
            platform.name,
            Json.encodeToString(Keys(type))
        )
    }
}
