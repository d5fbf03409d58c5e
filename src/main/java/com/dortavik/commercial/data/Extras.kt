/*
 * Gson model mapping the JSON key "proposito" to a nullable string list.
 */
package com.dortavik.commercial.data

import com.google.gson.annotations.SerializedName

data class Extras(@SerializedName("proposito") var proposito:ArrayList<String>?)
