/*
 * Gson fills proposito from the JSON key of that name; the list may be null.
 */
package com.dortavik.feedcore.domain.model

import com.google.gson.annotations.SerializedName

data class Extras(@SerializedName("proposito") var proposito: ArrayList<String>?)
