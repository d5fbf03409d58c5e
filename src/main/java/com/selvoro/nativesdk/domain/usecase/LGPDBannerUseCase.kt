/*
 * Runs the repository fetch on the IO dispatcher, stores the result in a field and returns it.
 */
package com.selvoro.nativesdk.domain.usecase

import com.selvoro.nativesdk.data.entity.LGPDResponse
import com.selvoro.nativesdk.domain.repository.LGPDBannerRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LGPDBannerUseCase(private val repository: LGPDBannerRepository) {

    private var lgpdResponse: LGPDResponse? = null

    suspend operator fun invoke(): LGPDResponse? {
        // If callService throws, the exception escapes here and nothing is returned.
        withContext(Dispatchers.IO) {
            lgpdResponse = repository.callService()
        }
        return lgpdResponse
    }
}
