package com.selvoro.globoid.connect.core.statemanager

/**
 * Key-value store of the SDK's state (user, cached statuses, auth mode, auth state).
 * get(type) reads the value stored under the type's simple name.
 */
interface StateManager {
    fun <T> get(key: String, type: Class<T>): T?
    fun <T> get(type: Class<T>): T? = get(type.simpleName, type)
    fun put(key: String, value: Any?)
    fun clear()
}

inline fun <reified T> StateManager.get(): T? = get(T::class.java)
