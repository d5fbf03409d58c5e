/*
 * Wraps a kid profile as cached operation data, passing 15 to the base class, under a fixed key.
 */
package com.selvoro.globoid.connect.operation.selectedkidprofile

import com.selvoro.globoid.connect.core.model.GloboIDKidProfile
import com.selvoro.globoid.connect.operation.CachedOperationData

internal class CachedGloboIDKidProfile(globoIDKidProfile: GloboIDKidProfile): CachedOperationData<GloboIDKidProfile>(globoIDKidProfile, 15) {
    companion object {
        /**
         * Falls back to a literal name when simpleName is null.
         */
        val KEY = CachedGloboIDKidProfile::class.simpleName ?: "CachedGloboIDKidProfile"
    }
}
