/*
 * Turns the callback-based Retrofit API into the domain repository. Each method enqueues an
 * asynchronous call, maps every DTO in the body to its content model and passes that list to
 * onFinish. A null list stands for any unsuccessful outcome.
 */
package com.selvoro.multicontent.data

import com.selvoro.multicontent.domain.IRecommendationRepository
import com.selvoro.multicontent.model.GShowNewMaisLidas
import com.selvoro.multicontent.model.GShowNewMiniPost
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RecommendationRepositoryImpl(private val recommendationApi: IRecommendationApi) : IRecommendationRepository {

    override fun getListMiniPosts(onFinish: (List<GShowNewMiniPost>?) -> Unit) {
        recommendationApi.listMiniPost().enqueue(
            object : Callback<List<MinipostDTO>> {
                override fun onResponse(
                    call: Call<List<MinipostDTO>>,
                    res: Response<List<MinipostDTO>>
                ) {
                    // Retrofit gives a null body for non-2xx responses, so an HTTP error reaches
                    // onFinish as null, the same as a network failure.
                    val list = res.body()
                    onFinish(list?.map { it.content })
                }

                override fun onFailure(call: Call<List<MinipostDTO>>, t: Throwable) {
                    // The Throwable is discarded, so callers cannot tell a transport failure from
                    // an HTTP error.
                    onFinish(null)
                }
            })
    }

    override fun getListMaisLidas(
        url: String,
        onFinish: (List<GShowNewMaisLidas>?) -> Unit
    ) {
        recommendationApi.listMaisLidas(url).enqueue(object : Callback<List<MaisLidasDTO>> {
            override fun onResponse(
                call: Call<List<MaisLidasDTO>>,
                res: Response<List<MaisLidasDTO>>
            ) {
                val list = res.body()
                // A successful response with an empty array yields an empty list rather than null.
                onFinish(list?.map { it.content })
            }

            override fun onFailure(call: Call<List<MaisLidasDTO>>, t: Throwable) {
                onFinish(null)
            }
        })
    }
}
