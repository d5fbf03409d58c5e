/*
 * Maps raw HTTP status numbers to named objects for six known codes; fromCode wraps any other
 * number, including negatives, in Unknown so the number is kept.
 */
package com.selvoro.video.player.internal

sealed class HttpResponseCode(open val code: Int) {
    object Ok : HttpResponseCode(200)
    object NoContent : HttpResponseCode(204)
    object BadRequest : HttpResponseCode(400)
    object Unauthorized : HttpResponseCode(401)
    object NotFound : HttpResponseCode(404)
    object InternalServerError : HttpResponseCode(500)
    /**
     * As a data class, two Unknown values with the same code compare equal, just as the singleton
     * objects do.
     */
    data class Unknown(override val code: Int) : HttpResponseCode(code)

    companion object {
        fun fromCode(code: Int): HttpResponseCode = when (code) {
            200 -> Ok
            204 -> NoContent
            400 -> BadRequest
            401 -> Unauthorized
            404 -> NotFound
            500 -> InternalServerError
            else -> Unknown(code)
        }
    }
}
