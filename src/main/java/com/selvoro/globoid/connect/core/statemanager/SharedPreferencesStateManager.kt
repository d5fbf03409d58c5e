/*
 * Keeps the SDK's state as JSON strings in one private SharedPreferences file, one entry per key.
 * put writes through a Gson set up for Uri, AppAuth's AuthState and Convertible objects, and get
 * reads an entry back into the class it is asked for. Only one instance exists: initialize must
 * run before getInstance.
 */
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
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import net.openid.appauth.AuthState
import unnamed.Convertible

/**
 * StateManager kept as JSON in a private preferences file. Interface types (Convertible) are read
 * back through the class name they carry.
 */
class SharedPreferencesStateManager private constructor(context: Context) : StateManager {

    /**
     * The application context is used so that the process-wide instance does not hold on to an
     * Activity.
     */
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Convertible values, matched at any level of the type hierarchy, are written with the fields
     * of their runtime class instead of the declared type.
     */
    private val gson: Gson = baseGson()
        .registerTypeHierarchyAdapter(Convertible::class.java, ConvertibleSerializer())
        .create()

    /** Uri as its string; AppAuth's AuthState in its own JSON form. */
    private fun baseGson(): GsonBuilder = GsonBuilder()
        .registerTypeAdapter(Uri::class.java, UriSerializer())
        .registerTypeAdapter(Uri::class.java, UriDeserializer())
        .registerTypeAdapter(AuthState::class.java, object : TypeAdapter<AuthState>() {
            // AuthState is stored as a JSON string holding AppAuth's own serialized form, not as
            // an object Gson builds from its fields.
            override fun write(out: JsonWriter, value: AuthState?) {
                if (value == null) out.nullValue() else out.value(value.jsonSerializeString())
            }

            override fun read(input: JsonReader): AuthState = AuthState.jsonDeserialize(input.nextString())
        })

    /**
     * Returns null when the key is missing or the stored JSON cannot be read as the type.
     */
    override fun <T> get(key: String, type: Class<T>): T? {
        val value = prefs.getString(key, null) ?: return null
        return try {
            // A Convertible interface cannot be created directly, so it gets a one-off Gson with
            // ConvertibleDeserializer for that type.
            if (Convertible::class.java.isAssignableFrom(type) && type.isInterface) {
                @Suppress("UNCHECKED_CAST")
                baseGson()
                    .registerTypeAdapter(type, ConvertibleDeserializer<Convertible>())
                    .create().fromJson(value, type)
            } else {
                gson.fromJson(value, type)
            }
        } catch (e: Exception) {
            // A value that cannot be parsed, such as one left by another class shape, reads as
            // null, the same as a missing key.
            null
        }
    }

    /**
     * Null removes the key, so a get that follows returns null; apply updates memory at once and
     * writes to disk in the background.
     */
    override fun put(key: String, value: Any?) {
        if (value == null) {
            prefs.edit().remove(key).apply()
        } else {
            prefs.edit().putString(key, gson.toJson(value)).apply()
        }
    }

    /**
     * Removes every key in the file, including user, tokens state and cached statuses.
     */
    override fun clear() {
        prefs.edit().clear().apply()
    }

    /** Writes a Convertible with its own fields (runtime class), className included. */
    private inner class ConvertibleSerializer : com.google.gson.JsonSerializer<Convertible> {
        /**
         * Uses baseGson, which has no Convertible adapter; using gson here would call this
         * serializer again for the same object without end.
         */
        override fun serialize(
            src: Convertible,
            typeOfSrc: java.lang.reflect.Type?,
            context: com.google.gson.JsonSerializationContext
        ): com.google.gson.JsonElement = baseGson().create().toJsonTree(src, src.javaClass)
    }

    companion object {
        /**
         * The preferences file name; changing it leaves the state already stored out of reach.
         */
        private const val PREFERENCES_NAME = "globoid-connect-state"

        /**
         * Volatile so that a thread checking outside the lock sees an instance another thread has
         * fully built.
         */
        @Volatile
        private var instance: SharedPreferencesStateManager? = null

        /** Set up by GloboIDConnect.initialize; later calls return the same store. */
        fun initialize(context: Context): SharedPreferencesStateManager =
            instance ?: synchronized(this) {
                // Checked again inside the lock so that two threads racing through the first check
                // still build only one instance.
                instance ?: SharedPreferencesStateManager(context).also { instance = it }
            }

        /**
         * Throws until initialize has run once.
         */
        fun getInstance(): SharedPreferencesStateManager =
            instance ?: throw IllegalStateException("GloboIDConnect.initialize was not called")

        /**
         * The class's simple name, the same key StateManager.get(type) uses, so the user put under
         * it is found by get<GloboIDUser>().
         */
        internal val userKey: String = GloboIDUser::class.java.simpleName
    }
}
