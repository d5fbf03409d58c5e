/*
 * Forwards getLgpdData straight to lgpdApiService.callLgpd and returns its result unchanged, so
 * any exception reaches the caller.
 */
package com.selvoro.nativesdk.data.remote

import com.selvoro.nativesdk.core.base.BaseService
import com.selvoro.nativesdk.data.entity.LGPDResponse

class LGPDBannerServiceImpl : BaseService(), LGPDBannerService {

    override suspend fun getLgpdData(): LGPDResponse =
        lgpdApiService.callLgpd()

}
