/*
 * Declares suspending calls that check a client signature and fetch a program's hits text.
 */
package com.selvoro.video.player.internal

internal interface HitsApi {

    suspend fun validateClientSignature(
        baseUrl: String,
        videoId: Int,
        programId: Int,
        clientSignature: String,
    )

    suspend fun fetchProgramHits(baseUrl: String, videoId: Int, programId: Int): String
}
