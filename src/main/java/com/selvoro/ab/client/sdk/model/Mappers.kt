/*
 * Converts between the SDK's experiment models and the API request and response models, each
 * function being a stateless extension. Choose and isolate responses become lists of chosen
 * experiments, each copy carrying the response-level glbExpIdToken plus that experiment's own
 * fields. A chosen experiment becomes an event request, and a Choose becomes a choose request.
 * Both requests flatten context maps into name/value lists through the private helpers at the end.
 */
package com.selvoro.ab.client.sdk.model

import com.selvoro.ab.client.sdk.api.model.ChooseIsolateResponse
import com.selvoro.ab.client.sdk.api.model.ChooseResponse
import com.selvoro.ab.client.sdk.api.model.ExperimentMetric
import com.selvoro.ab.client.sdk.api.model.EventRequest
import com.selvoro.ab.client.sdk.api.model.ExperimentRequest
import com.selvoro.ab.client.sdk.api.model.GloboABChooseRequest
import com.selvoro.ab.client.sdk.model.context.GloboABContext
import com.selvoro.ab.client.sdk.model.event.EventType

internal fun ChooseResponse.mapToExperimentsChosen(): List<GloboABChosenExperiment> {
    return experiments.map { experiment ->
        GloboABChosenExperiment(
            glbExpIdToken = glbExpIdToken,
            name = experiment.name,
            alternative = experiment.alternative,
            testId = experiment.testId
        ).apply {
            // Properties and version are assigned after construction rather than passed to the
            // constructor.
            this.properties = experiment.properties
            this.version = experiment.version
        }
    }
}

internal fun ChooseIsolateResponse.mapToExperimentsIsolateChosen(): List<GloboABIsolateChosenExperiment> {
    return experiments.map { experiment ->
        GloboABIsolateChosenExperiment(
            glbExpIdToken = glbExpIdToken,
            name = experiment.name,
            alternative = experiment.alternative,
            testId = experiment.testId,
            selected = experiment.selected
        ).apply {
            this.properties = experiment.properties
            this.version = experiment.version
        }
    }
}

/**
 * Arguments are positional, so their order must match the EventRequest constructor; token, userId
 * and hsIdToken are normalized so whitespace-only values like "  " become "".
 */
internal fun GloboABChosenExperiment.mapToEventRequest(eventType: EventType) = EventRequest(
    addValidatedParameter(glbExpIdToken),
    addValidatedParameter(userId),
    addValidatedParameter(hsIdToken),
    alternative,
    eventType.getEventValue(),
    testId,
    name,
    addGloboABContext(context),
    userIdType
)

internal fun List<GloboABExperiment>.mapToExperimentRequest(): List<ExperimentRequest> {
    // A null context on an experiment stays null in the request.
    return map { experiment ->
        ExperimentRequest(
            name = experiment.name,
            generateImpression = experiment.generateImpression,
            context = addGloboABContext(experiment.context)
        )
    }
}

internal fun Choose.mapToGloboABChooseRequest() = GloboABChooseRequest(
    experiments.mapToExperimentRequest(),
    userId,
    glbExpIdToken,
    hsIdToken,
    userIdType
)

internal fun ChooseResponse.mapToExperimentsMetric(): List<ExperimentMetric> {
    // Metrics keep only testId and name from each returned experiment.
    return experiments.map { ExperimentMetric(testId = it.testId, name = it.name) }
}

internal fun ChooseIsolateResponse.mapToExperimentsMetric(): List<ExperimentMetric> {
    return experiments.map { ExperimentMetric(testId = it.testId, name = it.name) }
}

// CONTEXT

private fun addGloboABContext(context: Map<String, String>?): List<GloboABContext>? {
    // A null map yields null, not an empty list; {"a":"1"} yields [GloboABContext("a","1")].
    return context?.map { GloboABContext(name = it.key, value = it.value) }
}

// Blank values are sent as an empty string
private fun addValidatedParameter(parameter: String) = if (parameter.isBlank()) "" else parameter
