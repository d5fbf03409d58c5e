/*
 * Serializable data block implementing ApiBlockData, carrying scrolly texts, colors, a data source
 * and sizing values for an embed.
 */
package com.selvoro.draftjssdk.datatypesapi

import kotlinx.serialization.Serializable

/**
 * When decoding, properties without defaults such as dataSrc and scrollyTexts must be present;
 * missing ones fall back to width 100 with unit "%", mobile height 450 and height unit "px".
 */
@Serializable
data class ApiBlockFlourish(
    override val type: String,
    val title: String? = null,
    val scrollyTexts: List<ApiScrollyText?>,
    val contentType: String,
    val textColor: String,
    val backgroundColor: String,
    val backgroundColorIframe: String? = null,
    val dataSrc: String,
    val embedUrl: String? = null,
    val dataWidth: Int? = 100,
    val dataWidthUnit: String? = "%",
    val heightMobile: Int? = 450,
    val dataHeight: Int? = null,
    val dataHeightMode: String? = null,
    val dataHeightUnit: String? = "px"
) : ApiBlockData
