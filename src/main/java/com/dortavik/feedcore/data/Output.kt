/*
 * Holds a call outcome: either a success carrying its value, or a failure carrying an error kind.
 */
package com.dortavik.feedcore.data

sealed interface Output<out Response> {
    data class Success<Response>(val value: Response): Output<Response>
    data class Failure(val error: HttpResponseErrorCode): Output<Nothing>
}
