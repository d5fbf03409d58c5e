/*
 * Gson reads only the JSON key "L" into detail.
 */
package com.selvoro.feed.model

import com.google.gson.annotations.SerializedName

data class ImageSizes(@SerializedName("L") var detail:SizeDetails)
