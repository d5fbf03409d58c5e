/*
 * Keeps programs sorted by start time and finds the one whose time range holds a given position.
 */
package com.selvoro.video.player.internal

internal class ProgramSchedule(
    private val programs: Array<LiveProgram>,
) {
    val refreshIntervalMillis = 300L

    init {
        // Sorts the given array in place, so a lookup returns the earliest-starting match when
        // ranges overlap.
        if (programs.size > 1) {
            programs.sortWith(ProgramComparator())
        }
    }

    fun findProgramAt(currentPositionInMillis: Long): LiveProgram? {
        return programs.find { currentPositionInMillis in it.timeRange }
    }

    /**
     * Throws NoSuchElementException when there are no programs.
     */
    fun getLastProgram(): LiveProgram {
        return programs.last()
    }

    private class ProgramComparator : Comparator<LiveProgram> {
        override fun compare(p1: LiveProgram, p2: LiveProgram): Int {
            return p1.startTime.compareTo(p2.startTime)
        }
    }
}
