/*
 * Reads a program schedule from a JSON object by handing its "programs" array to the injected
 * LiveProgram adapter. Any failure along the way gives null.
 */
package com.selvoro.video.player.internal

import org.json.JSONArray
import org.json.JSONObject

internal class LiveProgramListJsonAdapter(
    private val liveProgramJsonAdapter: JsonAdapter2<LiveProgram>
) : JsonAdapter2<ProgramSchedule> {

    override fun fromJson(target: JSONObject): ProgramSchedule? {
        val programs = parsePrograms(target)

        return programs?.let { ProgramSchedule(it) }
    }

    /**
     * Parsing a top-level array is not supported; it always returns null.
     */
    override fun fromJsonArray(target: JSONArray): Array<ProgramSchedule>? = null

    @Suppress("SwallowedException", "TooGenericExceptionCaught")
    private fun parsePrograms(target: JSONObject): Array<LiveProgram>? {
        return try {
            // Without a "programs" key the result is null, so fromJson returns null rather than an
            // empty schedule.
            val jsonObject = if (target.has("programs")) target else null
            jsonObject?.let {
                liveProgramJsonAdapter.fromJsonArray(it.getJSONArray("programs"))
            }
        } catch (e: Throwable) {
            null
        }
    }
}
