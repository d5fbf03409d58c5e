package com.selvoro.globoid.connect.core.model

/**
 * Environment the SDK talks to. PROD uses the production hosts; any other value builds the
 * staging hosts from its lowercased name.
 */
enum class GloboIDEnvironment {
    PROD,
    QA
}
