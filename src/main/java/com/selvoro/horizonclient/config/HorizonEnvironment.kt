package com.selvoro.horizonclient.config

/**
 * Where the client sends its events (EventBus posts to horizonTrackHost/event/tenant) and asks for
 * its anonymous identity (horizonTrackHost/id).
 */
enum class HorizonEnvironment(val horizonTrackHost: String) {
    QA("https://horizon-qa.example"),
    PROD("https://horizon.example"),
}
