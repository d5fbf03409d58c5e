/*
 * Turns the trend list returned by the recommendation endpoint into domain recommendation objects,
 * one for each trend and in the same order. postTrendList reads each trend's type, its experiment
 * data and its external content; missing pieces leave fields null rather than skipping the trend.
 */
package com.dortavik.feedcore.domain

import com.dortavik.feedcore.data.entity.Trend
import com.dortavik.feedcore.domain.model.ExperimentProperties
import com.dortavik.feedcore.domain.model.PostRecommendedContent
import com.dortavik.feedcore.domain.model.PostRecommendedObjectDomain

object RecommendationMapper {
    fun postTrendList(recommendationResponse: List<Trend>): List<PostRecommendedObjectDomain> {
        val postRecommendedDomain: ArrayList<PostRecommendedObjectDomain> = arrayListOf()

        recommendationResponse.forEach {
            postRecommendedDomain.add(
                with(it.contentExternalData){
                    PostRecommendedObjectDomain(
                        type = it.type,
                        experimentProperties = ExperimentProperties(
                            experiment = it.experimentProperties?.experiment,
                            alternative = it.experimentProperties?.alternative,
                            trackId = it.experimentProperties?.trackId
                        ),
                        content = PostRecommendedContent(
                            trendTitle = this?.title,
                            section = this?.section,
                            type = it.type,
                            url = this?.url,
                            imageUrl = this?.image?.sizes?.m?.url,
                            convertUrl = this?.convertUrl
                        )
                    )
                }
            )
        }

        return postRecommendedDomain
    }
}
