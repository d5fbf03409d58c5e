/*
 * Lets callers invoke the use case like a function to load posts, and to read styling, through the
 * FeedRepository it wraps.
 */
package com.dortavik.feedcore.domain.usecase

import androidx.lifecycle.LiveData
import com.selvoro.architecture.exception.NativeSDKException
import com.dortavik.feedcore.domain.model.PostDomain
import com.dortavik.feedcore.domain.model.StyledDomain
import com.dortavik.feedcore.domain.repository.FeedRepository

class FeedUseCase constructor(
    private val repository: FeedRepository
) {

    @Throws(NativeSDKException::class)
    suspend operator fun invoke(
        tenantUrlParam: String?,
        uri: String?,
        offer: String?,
        page: Int?
    ): PostDomain {
        // All four arguments pass through unchanged, and any NativeSDKException thrown by the
        // repository reaches the caller.
        return repository.getPosts(tenantUrlParam, uri, offer, page)
    }

    fun getStyledDomain(): LiveData<StyledDomain> {
        return repository.styledDomain
    }
}
