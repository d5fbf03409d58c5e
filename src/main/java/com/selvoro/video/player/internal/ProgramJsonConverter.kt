/*
 * Converts live programs to and from JSON: writing uses camelCase keys while reading expects
 * snake_case ones, so toJson output does not match what fromJson reads.
 */
package com.selvoro.video.player.internal

import org.json.JSONArray
import org.json.JSONObject

internal class ProgramJsonConverter :
    JsonAdapter2<LiveProgram> {
    override fun toJson(target: LiveProgram): String {
        return JSONObject().apply {
            put("programId", target.programId)
            put("program", target.programName)
            put("channelId", target.channelId)
            put("channel", target.channelName)
            put("startTime", target.startTime)
            put("endTime", target.endTime)
        }.toString()
    }

    override fun fromJson(target: JSONObject): LiveProgram {
        return LiveProgram(
            programId = target.readId("program_id"),
            programName = target.readName("program"),
            channelId = target.readId("channel_id"),
            channelName = target.readName("channel"),
            startTime = target.getInt("start_time").toLong(),
            endTime = target.getInt("end_time").toLong()
        )
    }

    override fun fromJsonArray(target: JSONArray): Array<LiveProgram> {
        // Elements are read in index order; a non-object element throws.
        return (0 until target.length()).asSequence().map { target.getJSONObject(it) }
            .map(::fromJson).toList().toTypedArray()
    }
}
