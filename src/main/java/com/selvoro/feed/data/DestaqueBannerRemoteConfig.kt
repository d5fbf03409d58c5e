/*
 * Reads a banner list stored as JSON in remote config and parses it with Gson. Unlike the category
 * source, it reads synchronously once per call, with no retry.
 */
package com.selvoro.feed.data

import com.selvoro.architecture.RemoteConfig
import com.selvoro.feed.model.DestaqueBanner
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class DestaqueBannerRemoteConfig {

    private val remoteInstance = RemoteConfig.getInstance()

    /**
     * Every call rereads and reparses the config, and returns null when the value is blank.
     */
    fun getBannerlist(): List<DestaqueBanner>? {
        val jsonString = extractJsonString()
        return convert(jsonString)
    }

    private fun extractJsonString() = remoteInstance.getString(CONFIG_KEY)
        .takeIf { it.isBlank().not() }

    private fun convert(jsonString: String?): List<DestaqueBanner>? = jsonString?.let {
        val jsonToList = object : TypeToken<List<DestaqueBanner>>() {}.type
        // TypeToken keeps the element type, so Gson builds DestaqueBanner objects.
        Gson().fromJson(jsonString, jsonToList)
    }

    companion object {
        private const val CONFIG_KEY = "background_images_destaque_enquete"
    }
}
