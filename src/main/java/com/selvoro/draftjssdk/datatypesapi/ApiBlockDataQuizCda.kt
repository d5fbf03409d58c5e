/*
 * Serializable quiz block data holding a title, link, image size map and the block type required
 * by ApiBlockData.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiBlockDataQuizCda(
    val quizTitle: String,
    val quizUrl: String,
    val quizImage: ApiRawQuizCdaImage,
    override val type: String
) : ApiBlockData {
    @Serializable
    data class ApiRawQuizCdaImage(val sizes: Map<String, ApiRawFile.ApiRawFileCrop.ApiRawFileSizes.ApiRawFileSize>)
}
