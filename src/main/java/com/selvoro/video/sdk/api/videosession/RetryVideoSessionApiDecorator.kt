/*
 * Wraps another IVideoSessionApi and repeats the call while it returns an Error whose exception is
 * a RecoverableException, waiting an exponentially growing, randomly jittered delay between
 * attempts. Each attempt gets the same arguments and callbacks, so rawResponseCallback fires once
 * per attempt. The last result is returned whether it succeeded or not.
 */
package com.selvoro.video.sdk.api.videosession

import com.selvoro.video.sdk.exception.RecoverableException
import com.selvoro.video.sdk.service.params.ContentProtection
import com.selvoro.video.sdk.service.params.Location
import com.selvoro.video.sdk.service.params.PlayerType
import com.selvoro.video.sdk.service.params.Quality
import kotlin.math.nextUp
import kotlin.math.pow
import kotlin.random.Random
import kotlinx.coroutines.delay

internal class RetryVideoSessionApiDecorator(
    videoSessionApi: IVideoSessionApi,
    private val random: Random
) : BaseVideoSessionApiDecorator(videoSessionApi) {

    override suspend fun getVideoSession(
        videoId: Long,
        playerType: PlayerType,
        playerVersion: String,
        quality: Quality,
        contentProtection: ContentProtection,
        timezoneOffset: String,
        timestamp: Long,
        location: Location?,
        token: String?,
        videoSessionId: String?,
        deviceId: String?,
        lastSessionId: String?,
        rawResponseCallback: (String?) -> Unit,
        fallbackUsedCallback: () -> Unit
    ): IVideoSessionApi.Result {
        var result: IVideoSessionApi.Result
        // Counts retries already made; the first call runs with 0.
        var attempt = 0
        do {
            result = videoSessionApi.getVideoSession(
                videoId = videoId,
                playerType = playerType,
                playerVersion = playerVersion,
                quality = quality,
                contentProtection = contentProtection,
                timezoneOffset = timezoneOffset,
                timestamp = timestamp,
                location = location,
                token = token,
                videoSessionId = videoSessionId,
                deviceId = deviceId,
                lastSessionId = lastSessionId,
                rawResponseCallback = rawResponseCallback,
                fallbackUsedCallback = fallbackUsedCallback
            )
            // Checked after each call, so at most MAX_ATTEMPTS + 1 = 4 calls are made in total.
            if (!shouldRetry(result) || attempt >= MAX_ATTEMPTS) {
                break
            }
            val backOff = BACK_OFF_FACTOR.pow(attempt.toDouble())
            // fuzz lies between 0.5 and 1.5; nextUp lets 1.5 itself be drawn, since nextDouble
            // excludes its upper bound.
            val fuzz = random.nextDouble(1 - FUZZ_FACTOR, (1 + FUZZ_FACTOR).nextUp())
            // The wait is 200 ms times 2^attempt times fuzz: 100 to 300 ms before the second call,
            // 200 to 600 before the third, 400 to 1200 before the fourth. delay suspends
            // cancellably, so cancelling the caller stops further retries.
            delay((BASE_DELAY * backOff * fuzz).toLong())
            attempt++
        } while (true)
        return result
    }

    /**
     * Successes and errors with any other exception type end the loop at once.
     */
    private fun shouldRetry(result: IVideoSessionApi.Result): Boolean =
        result is IVideoSessionApi.Result.Error &&
            result.exception is RecoverableException

    companion object {
        private const val BASE_DELAY = 200L
        private const val BACK_OFF_FACTOR = 2.0
        private const val FUZZ_FACTOR = 0.5
        private const val MAX_ATTEMPTS = 3
    }
}
