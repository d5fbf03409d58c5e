/*
 * Success holds data; Error is typed Nothing, so through covariance it fits any response type.
 */
package com.selvoro.ab.client.sdk.model

sealed interface GloboABResponse<out T> {
    data class Success<out T>(val data: T): GloboABResponse<T>
    data class Error(val message: String?): GloboABResponse<Nothing>
}
