package com.selvoro.feed.model

import com.google.gson.annotations.SerializedName

/**
 * One sized image of a tab post (ImageSizes.detail, the "L" size).
 */
data class SizeDetails(@SerializedName("url") var url: String?)
