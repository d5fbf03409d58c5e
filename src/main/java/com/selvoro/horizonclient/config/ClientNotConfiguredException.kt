/*
 * Exception whose fixed message asks for the configuration to be set at application start.
 */
package com.selvoro.horizonclient.config

class ClientNotConfiguredException : Exception(
    "Client is not configured, please set the desired configuration at the start of your application",
)
