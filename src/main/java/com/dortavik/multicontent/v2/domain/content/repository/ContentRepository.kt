/*
 * Declares the contract for getting one Post as a flow of Resource states.
 */
package com.dortavik.multicontent.v2.domain.content.repository

import com.dortavik.multicontent.v2.data.Resource
import com.dortavik.multicontent.v2.data.model.Post
import kotlinx.coroutines.flow.Flow

interface ContentRepository {
    fun getContent(
        isRefresh: Boolean = false
    ): Flow<Resource<Post>>
}
