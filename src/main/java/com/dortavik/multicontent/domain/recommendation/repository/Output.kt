/*
 * Wraps a parsed response as either its value or an error code.
 */
package com.dortavik.multicontent.domain.recommendation.repository

internal sealed interface Output<out Response> {
    data class Success<out Response>(val value: Response): Output<Response>
    data class Failure(val error: HttpResponseErrorCode): Output<Nothing>
}
