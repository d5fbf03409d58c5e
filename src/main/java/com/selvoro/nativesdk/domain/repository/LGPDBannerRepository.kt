/*
 * Domain contract for fetching banner data; callService suspends and returns an LGPDResponse.
 */
package com.selvoro.nativesdk.domain.repository

import com.selvoro.nativesdk.data.entity.LGPDResponse

interface LGPDBannerRepository {
    suspend fun callService(): LGPDResponse
}
