/*
 * Gets a post from ApiContent at a fixed contentUrl and reports each attempt as a Resource flow.
 * Every collection first emits Refreshing or Loading, then Success or Error.
 * flowOn(Dispatchers.IO) moves the synchronous execute call off the collector's thread.
 */
package com.dortavik.multicontent.v2.domain.content.repository

import android.util.Log
import com.dortavik.multicontent.v2.data.Resource
import com.dortavik.multicontent.v2.data.model.Post
import com.dortavik.multicontent.v2.data.remote.ApiContent
import com.dortavik.multicontent.v2.data.toPost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ContentRepositoryImpl(
    private val apiContent: ApiContent,
    private val contentUrl: String
) : ContentRepository {
    override fun getContent(isRefresh: Boolean): Flow<Resource<Post>> =
        flow {
            // isRefresh only chooses the first state emitted, and the request is the same either
            // way.
            if (isRefresh) emit(Resource.Refreshing)
            else emit(Resource.Loading)
            runCatching {
                apiContent.getContent(contentUrl).execute().body()
            }.onSuccess {
                // A null body emits an error after the progress state.
                if (it != null) {
                    emit(Resource.Success(it.toPost()))
                } else {
                    emit(Resource.Error(IllegalStateException("Content response has no body")))
                }
            }.onFailure {
                Log.e("Content", it.toString())
                emit(Resource.Error(it))
            }
        }.catch {
            Log.e("Content", it.toString())
            emit(Resource.Error(it))
        }.flowOn(Dispatchers.IO)
}
