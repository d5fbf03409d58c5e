package com.selvoro.globoid.connect.devices.termsofuse

/**
 * Terms of use service provider.
 */
class TermsOfUseServiceProvider {
    /**
     * Each call returns a new instance built from the current global settings.
     */
    fun provide(): TermsOfUseService {
        return TermsOfUseServiceImpl()
    }
}
