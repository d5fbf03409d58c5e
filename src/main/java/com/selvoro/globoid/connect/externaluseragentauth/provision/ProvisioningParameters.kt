package com.selvoro.globoid.connect.externaluseragentauth.provision

/**
 * Service whose terms of use the user is asked to accept, with extra query parameters for the
 * provisioning page.
 */
data class ProvisioningParameters(
    val serviceId: Int,
    val parameters: Map<String, String> = emptyMap(),
    val environment: ProvisioningEnvironment = ProvisioningEnvironment.LOGIN
)
