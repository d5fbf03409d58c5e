/*
 * Abstraction for loading banner data, suspending until an LGPDResponse is available.
 */
package com.selvoro.nativesdk.data.remote

import com.selvoro.nativesdk.data.entity.LGPDResponse

interface LGPDBannerService {
    suspend fun getLgpdData(): LGPDResponse
}
