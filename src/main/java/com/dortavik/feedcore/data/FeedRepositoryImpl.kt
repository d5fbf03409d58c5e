/*
 * Fetches feed posts from the API, maps them into the domain model together with the custom posts,
 * and publishes their styling through a LiveData. getPosts chooses the paged or the URI endpoint
 * and logs the request. It then converts the network result, and either throws or publishes the
 * styling and returns the mapped result. Each call overwrites the private result field with its
 * mapped value, null included.
 */
package com.dortavik.feedcore.data

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selvoro.architecture.BaseRepository
import com.selvoro.architecture.exception.NativeSDKException
import com.selvoro.architecture.exception.feed.EmptyPostFeedException
import com.dortavik.feedcore.data.remote.IFeedApi
import com.dortavik.feedcore.domain.FeedMapper
import com.dortavik.feedcore.domain.model.CustomPost
import com.dortavik.feedcore.domain.model.PostDomain
import com.dortavik.feedcore.domain.model.StyledDomain
import com.dortavik.feedcore.domain.repository.FeedRepository

class FeedRepositoryImpl(internal val apiService: IFeedApi,
                         internal val customPostsList: List<CustomPost>?
): BaseRepository(), FeedRepository {

    private var result : PostDomain? = null
    private var styledDomainLiveData = MutableLiveData<StyledDomain>()

    override suspend fun getPosts(tenantUrlParam: String?,
                                  uri: String?,
                                  offer: String?,
                                  page: Int?): PostDomain {

        // shouldFetch always returns true, so every call goes to the network.
        val networkResult = networkBoundResource(shouldFetch = { true }, fetch = {
            if (page != null && offer != null) {
                logApiCall(tenantUrlParam.orEmpty(), offer, page)
                apiService.getPostsFromPage(tenantUrlParam.orEmpty(), offer, page)
            } else {
                val param = if (!uri.isNullOrEmpty()) uri else tenantUrlParam.orEmpty()
                logApicall(param)
                apiService.getPostsFromUri(param)
            }
        })

        result = transform(networkResult) {
            FeedMapper.toDomain(it, customPostsList)
        }

        when {
            result == null -> throw NativeSDKException("Chamada da api não realizada com sucesso")
            result!!.posts!!.isEmpty() -> throw EmptyPostFeedException("Lista de posts vazia")
            else -> { setStyled(result)
                return result!!
            }
        }
    }

    override val styledDomain: LiveData<StyledDomain>
        get() = styledDomainLiveData

    internal fun logApicall(getPostsParameter: String){
        Log.i("FeedCoreSDK", " \n" + "Request: " + "https://api.example/feed/" + getPostsParameter + "\n" +
                "UrlBase: " + "https://api.example/feed/{tenantOrUri}" + " \n")
    }

    internal fun setStyled(result: PostDomain?){
        // Assigning a MutableLiveData value must happen on the main thread. A null result sets the
        // value to null for observers.
        styledDomainLiveData.value = result?.styledDomain
    }

    internal fun logApiCall(tenantUrlParam: String, offer: String, page: Int?){
        Log.i("FeedCoreSDK", " \n" + "Request: " + "https://api.example/feed/page/" + tenantUrlParam + "/" + offer + "/" +
                page + "\n" +
                "UrlBase: " + "https://api.example/feed/page/{tenantUrl}/{offer}/{page}" + " \n")
    }
}
