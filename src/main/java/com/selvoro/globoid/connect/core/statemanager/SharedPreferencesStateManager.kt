package com.selvoro.globoid.connect.core.statemanager

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import com.selvoro.globoid.connect.core.model.GloboIDUser
import com.selvoro.globoid.connect.core.serialization.ConvertibleDeserializer
import com.selvoro.globoid.connect.core.serialization.UriDeserializer
import com.selvoro.globoid.connect.core.serialization.UriSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import unnamed.Convertible

/**
 * StateManager kept as JSON in a private preferences file. Interface types (Convertible) are read
 * back through the class name they carry.
 */
class SharedPreferencesStateManager private constructor(context: Context) : StateManager {

    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Uri::class.java, UriSerializer())
        .registerTypeAdapter(Uri::class.java, UriDeserializer())
        .registerTypeHierarchyAdapter(Convertible::class.java, ConvertibleSerializer())
        .create()

    override fun <T> get(key: String, type: Class<T>): T? {
        val value = prefs.getString(key, null) ?: return null
        return try {
            if (Convertible::class.java.isAssignableFrom(type) && type.isInterface) {
                @Suppress("UNCHECKED_CAST")
                GsonBuilder()
                    .registerTypeAdapter(Uri::class.java, UriDeserializer())
                    .registerTypeAdapter(type, ConvertibleDeserializer<Convertible>())
                    .create().fromJson(value, type)
            } else {
                gson.fromJson(value, type)
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun put(key: String, value: Any?) {
        if (value == null) {
            prefs.edit().remove(key).apply()
        } else {
            prefs.edit().putString(key, gson.toJson(value)).apply()
        }
    }

    override fun clear() {
        prefs.edit().clear().apply()
    }

    /** Writes a Convertible with its own fields (runtime class), className included. */
    private inner class ConvertibleSerializer : com.google.gson.JsonSerializer<Convertible> {
        override fun serialize(
            src: Convertible,
            typeOfSrc: java.lang.reflect.Type?,
            context: com.google.gson.JsonSerializationContext
        ): com.google.gson.JsonElement = GsonBuilder()
            .registerTypeAdapter(Uri::class.java, UriSerializer())
            .create().toJsonTree(src, src.javaClass)
    }

    companion object {
        private const val PREFERENCES_NAME = "globoid-connect-state"

        @Volatile
        private var instance: SharedPreferencesStateManager? = null

        /** Set up by GloboIDConnect.initialize; later calls return the same store. */
        fun initialize(context: Context): SharedPreferencesStateManager =
            instance ?: synchronized(this) {
                instance ?: SharedPreferencesStateManager(context).also { instance = it }
            }

        fun getInstance(): SharedPreferencesStateManager =
            instance ?: throw IllegalStateException("GloboIDConnect.initialize was not called")

        internal val userKey: String = GloboIDUser::class.java.simpleName
    }
}
