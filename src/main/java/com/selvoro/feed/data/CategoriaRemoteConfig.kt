/*
 * Supplies categories stored as a JSON list in remote config under a fixed key, parsed with Gson.
 * The flow reads repeatedly until a non-blank value appears, then emits it and completes.
 */
package com.selvoro.feed.data

import com.selvoro.architecture.RemoteConfig
import com.selvoro.feed.model.Categoria
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CategoriaRemoteConfig {

    private val remoteInstance = RemoteConfig.getInstance()

    // Polls the remote config every 500 ms until the categories are available, then emits them once.
    fun getCategoriaRemote(): Flow<List<Categoria>> = flow {
        while (true) {
            val categorias = getCategoriaFromRemote()
            if (categorias != null) {
                emit(categorias)
                break
            }
            // A value that stays blank keeps the loop running, so the flow ends only after an
            // emission or cancellation, which delay checks.
            delay(500)
        }
    }

    /**
     * Blank strings become null, so the caller treats them the same as a missing value.
     */
    private fun getJson() = remoteInstance.getString(CONFIG_KEY).let {
        if (it.isBlank()) null
        else it
    }

    private fun getCategoriaFromRemote(): List<Categoria>? {
        val json = getJson()

        return json?.let {
            // The anonymous TypeToken subclass keeps the generic List<Categoria> type for Gson.
            val jsonToList = object : TypeToken<List<Categoria>>() {}.type
            Gson().fromJson(json, jsonToList)
        }
    }

    companion object {
        private const val CONFIG_KEY = "jujuba"
    }
}
