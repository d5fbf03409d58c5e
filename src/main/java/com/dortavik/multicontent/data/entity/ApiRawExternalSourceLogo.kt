package com.dortavik.multicontent.data.entity

import kotlinx.serialization.Serializable

/**
 * Information about the external source logo
 *
 * @property caption a text description about the logo
 * @property thumborUrl the image thumborUrl used to download the logo
 * @property width the image width
 * @property height the image height
 */
@Serializable
data class ApiRawExternalSourceLogo(
    val caption: String,
    val thumborUrl: String,
    val width: Int,
    val height: Int
)
