/*
 * One of three load states: loaded data, a failure's exception, or loading.
 */
package com.dortavik.multicontent.core.util

sealed class LoadableData<T> {

    class Success<T>(val data: T): LoadableData<T>()
    class Error<T>(val ex: Exception): LoadableData<T>()
    class Loading<T>(): LoadableData<T>()
}
