package com.selvoro.globoid.connect.externaluseragentauth.provision

/** Where the provisioning page comes from: LOGIN, the sign-in site of the devices API. */
enum class ProvisioningEnvironment(val path: String) {
    LOGIN("login")
}
