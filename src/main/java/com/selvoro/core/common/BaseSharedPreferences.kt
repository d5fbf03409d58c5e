/*
 * Wraps one private SharedPreferences file, chosen by name, so subclasses can store strings,
 * booleans and Gson-serialized objects under string keys. String and boolean writes either commit
 * synchronously or apply in the background. Object writes and clear always apply. Reads return the
 * supplied default when a key is missing.
 */
package com.selvoro.core.common

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

abstract class BaseSharedPreferences(private val context: Context, private val name: String) {
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Empties every key in this named file, applied asynchronously.
     */
    fun clear() {
        sharedPreferences.edit().clear().apply()
    }

    protected fun set(key: String, value: String?, commit: Boolean = true) {
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        // commit blocks until the write is on disk, while apply returns at once and persists in
        // the background.
        if (commit) {
            editor.commit()
        } else {
            editor.apply()
        }
    }

    protected fun get(key: String, default: String = ""): String {
        return sharedPreferences.getString(key, default) ?: ""
    }

    /**
     * Stores the value as a JSON string under the key, so it is read back through the typed get.
     */
    protected fun <T : Any?> set(key: String, value: T) {
        val editor = sharedPreferences.edit()
        editor
            .putString(key, Gson().toJson(value, object : TypeToken<T>() {}.type))
            ?.apply()
        editor.apply()
    }

    /**
     * Gson parses the stored JSON with the caller's typeToken. defaultValue is returned only when
     * the key is absent.
     */
    protected fun <T : Any?> get(key: String, defaultValue: T? = null, typeToken: Type): T? {
        val value = sharedPreferences.getString(key, null)

        return if (value != null) {
            Gson().fromJson(value, typeToken)
        } else defaultValue
    }

    protected fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    protected fun setBoolean(key: String, value: Boolean, commit: Boolean = true) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(key, value)
        if (commit) {
            editor.commit()
        } else {
            editor.apply()
        }
    }
}
