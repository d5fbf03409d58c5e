package com.dortavik.multicontent.core.di

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Converter

/**
 * The JSON converter of the embed-extras APIs (oEmbed answers); keys the models do not hold are
 * skipped.
 */
internal class ConverterFactoryProvider {
    fun get(): Converter.Factory {
        val json = Json { ignoreUnknownKeys = true }
        return json.asConverterFactory("application/json".toMediaType())
    }
}
