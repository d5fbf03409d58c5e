/*
 * Declares the feed data source: a suspending, paged fetch of posts that may throw
 * NativeSDKException, and styling that callers observe as LiveData.
 */
package com.dortavik.feedcore.domain.repository

import androidx.lifecycle.LiveData
import com.selvoro.architecture.exception.NativeSDKException
import com.dortavik.feedcore.domain.model.PostDomain
import com.dortavik.feedcore.domain.model.StyledDomain

interface FeedRepository {

    @Throws(NativeSDKException::class)
    suspend fun getPosts(
        tenantUrlParam: String?,
        uri: String?,
        offer: String?,
        page: Int?
    ): PostDomain

    val styledDomain: LiveData<StyledDomain>
}
