/*
 * Loads the program schedule for a transmission within a range of timestamps, suspending
 * meanwhile.
 */
package com.selvoro.video.player.internal

internal interface ProgramRepository {
    suspend fun fetchPrograms(transmissionId: Int, timeWindow: LongRange): ProgramSchedule
}
