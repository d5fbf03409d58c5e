/*
 * Models a loaded value as loading, refreshing, failed with a throwable, or succeeded with data.
 */
package com.dortavik.multicontent.v2.data

sealed interface Resource<out T> {
    object Loading : Resource<Nothing>
    object Refreshing : Resource<Nothing>
    data class Error(
        val throwable: Throwable
    ) : Resource<Nothing>

    data class Success<T>(
        val data: T
    ) : Resource<T>
}
