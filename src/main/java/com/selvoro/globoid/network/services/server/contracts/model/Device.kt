/*
 * Key/value pairs that are published as the advertised service's attributes.
 */
package com.selvoro.globoid.network.services.server.contracts.model

data class Device(val properties: Map<String, String>)
