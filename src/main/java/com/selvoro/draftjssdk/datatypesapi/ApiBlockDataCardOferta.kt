/*
 * Serializable block payload carrying title, image, bullet texts, links and description; type
 * fulfils the ApiBlockData contract.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

@Serializable
data class ApiBlockDataCardOferta(
    override val type: String,
    var title: String,
    var image: Image,
    var bulletTexts: List<BulletTexts>,
    var links: List<Links>,
    var description: String
) : ApiBlockData
