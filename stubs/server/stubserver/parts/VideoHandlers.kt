package stubserver.parts

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stubserver.StubHandler
import stubserver.StubRequest
import stubserver.StubResponse

/**
 * Part "video player": the video-session API (POST /v4/video-session), the HLS playlists of the
 * sessions' streams, the concurrent-session heartbeat, the bitrate cap per point of presence and
 * the view counter. A session for a subscribers-only or login_required video needs a bearer token. Videos come from stubs/server/data/video/videos.json; what the player sends is
 * kept in [VideoStore] for runs and tests to read back.
 */
object VideoStore {
    /** Sessions opened, by account (the bearer token; "anonymous" without one), oldest first. */
    val sessionsByAccount = ConcurrentHashMap<String, CopyOnWriteArrayList<String>>()
    /** Every video-session request body received. */
    val sessionRequests = CopyOnWriteArrayList<JsonObject>()
    /** Heartbeats received (session ids), in order. */
    val heartbeats = CopyOnWriteArrayList<String>()
    /** Views counted per video id. */
    val hits = ConcurrentHashMap<Int, Int>()
    /** How many sessions one account may watch at once. */
    @Volatile var maxSessionsPerAccount = 2

    fun reset() {
        sessionsByAccount.clear()
        sessionRequests.clear()
        heartbeats.clear()
        hits.clear()
        maxSessionsPerAccount = 2
    }
}

internal object VideoData {
    val videos: List<JsonObject> by lazy { StubDataFiles.json("video/videos.json")!!.asJsonArray.map { it.asJsonObject } }
    val limits: JsonObject by lazy { StubDataFiles.json("video/limits.json")!!.asJsonObject }

    fun video(id: Long): JsonObject? = videos.firstOrNull { it.get("id").asLong == id }

    const val MEDIA_HOST = "media.videoplayer.example"
    const val SEGMENT_SECONDS = 6
}

private fun error(status: Int, code: String, reason: String = code) =
    StubResponse(status, JsonObject().apply { addProperty("code", code); addProperty("reason", reason) }.toString())

private fun parse(body: String): JsonObject? = try {
    JsonParser.parseString(body).takeIf { it.isJsonObject }?.asJsonObject
} catch (e: Exception) {
    null
}

private fun JsonObject.opt(name: String): JsonElement? = get(name)?.takeUnless { it.isJsonNull }

/** POST /v4/video-session: the video's metadata and a stream for it, if the viewer may watch it. */
object VideoSessionHandler : StubHandler {
    override val hosts = listOf("playback.videoplayer.example", "playback.dev.videoplayer.example")

    override fun handle(req: StubRequest): StubResponse? {
        if (req.path != "/v4/video-session") return null
        if (req.method != "POST") return error(405, "method-not-allowed")
        val body = parse(req.body) ?: return error(400, "bad-request", "body is not a JSON object")
        VideoStore.sessionRequests += body
        val videoId = body.opt("video_id")?.asString?.toLongOrNull() ?: return error(400, "bad-request", "video_id missing")
        val video = VideoData.video(videoId) ?: return error(404, "video-not-found")
        val token = req.headers.entries.firstOrNull { it.key.equals("Authorization", true) }?.value
            ?.removePrefix("Bearer ")?.takeIf { it.isNotBlank() }
        if (video.get("subscriber_only").asBoolean && token == null) {
            return error(401, "user-not-authorized", "subscribers only")
        }
        // a video for signed-in viewers (login_required) refuses the anonymous one
        if (video.get("login_required")?.asBoolean == true && token == null) return error(401, "login-required", "sign in to watch")
        val session = UUID.randomUUID().toString()
        VideoStore.sessionsByAccount.getOrPut(token ?: "anonymous") { CopyOnWriteArrayList() } += session
        return StubResponse(body = sessionResponse(video, session).toString(), headers = mapOf("X-App-Version" to "1"))
    }

    private fun sessionResponse(video: JsonObject, session: String): JsonObject {
        val id = video.get("id").asLong
        val live = video.get("type").asString == "Live"
        return JsonObject().apply {
            add("sources", JsonArray().apply {
                add(JsonObject().apply {
                    // the broadcaster's own CDN, whose points of presence have a bitrate cap (GET /limits)
                    addProperty("cdn", com.selvoro.video.player.internal.Cdn.GLOBO.cdnName)
                    addProperty("pop", video.get("pop").asString)
                    addProperty("url", "https://${VideoData.MEDIA_HOST}/hls/$id/master.m3u8")
                    addProperty("token", UUID.nameUUIDFromBytes(session.toByteArray()).toString())
                    addProperty("dai", false)
                    addProperty("asset_key", "")
                    addProperty("expiration_time", System.currentTimeMillis() / 1000 + 3600)
                })
            })
            add("resource", JsonObject().apply {
                addProperty("drm_protection_enabled", false)
                addProperty("signal", video.get("pop").asString)
                video.opt("transmission_id")?.let { add("transmission_id", it) }
                add("content_protection", JsonObject())
            })
            addProperty("thumbs_preview_base_url", "https://${VideoData.MEDIA_HOST}/thumbs/$id")
            addProperty("thumbs_url", "https://${VideoData.MEDIA_HOST}/thumbs/$id/tiles")
            addProperty("session", session)
            add("metadata", JsonObject().apply {
                for (name in listOf("id", "title", "type", "subscriber_only", "program_id", "program", "kind",
                    "channel_id", "channel", "category", "created_at", "exhibited_at", "duration")) {
                    video.opt(name)?.let { add(name, it) }
                }
                add("cuepoints", video.getAsJsonArray("cuepoints"))
                add("languages", JsonArray().apply {
                    video.getAsJsonArray("audios").forEach { language ->
                        add(JsonObject().apply { add("language", language); add("representations", JsonArray()) })
                    }
                })
                addProperty("accessible_offline", !live)
            })
        }
    }
}

/** The HLS playlists of a video: a master with its renditions, and the media playlist. */
object VideoMediaHandler : StubHandler {
    override val hosts = listOf(VideoData.MEDIA_HOST)
    private val path = Regex("/hls/(\\d+)/(master|media)\\.m3u8")

    override fun handle(req: StubRequest): StubResponse? {
        val match = path.matchEntire(req.path) ?: return null
        val video = VideoData.video(match.groupValues[1].toLong()) ?: return StubResponse(404, "not found", "text/plain")
        val body = if (match.groupValues[2] == "master") master(video) else media(video)
        return StubResponse(body = body, contentType = "application/vnd.apple.mpegurl")
    }

    private fun master(video: JsonObject): String = buildString {
        appendLine("#EXTM3U")
        video.getAsJsonArray("audios").forEachIndexed { i, language ->
            appendLine("#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",LANGUAGE=\"${language.asString}\",NAME=\"${language.asString}\",DEFAULT=${if (i == 0) "YES" else "NO"},URI=\"media.m3u8\"")
        }
        video.getAsJsonArray("subtitles").forEach { language ->
            appendLine("#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"sub\",LANGUAGE=\"${language.asString}\",NAME=\"${language.asString}\",URI=\"media.m3u8\"")
        }
        appendLine("#EXT-X-STREAM-INF:BANDWIDTH=${video.get("bandwidth").asLong},RESOLUTION=${video.get("resolution").asString},AUDIO=\"aud\"")
        appendLine("media.m3u8")
    }

    private fun media(video: JsonObject): String = buildString {
        val live = video.get("type").asString == "Live"
        val seconds = if (live) video.get("dvr_window").asInt else video.get("duration").asLong.toInt() / 1000
        val segments = (seconds + VideoData.SEGMENT_SECONDS - 1) / VideoData.SEGMENT_SECONDS
        // A live window slides: its first segment number follows the clock.
        val first = if (live) (System.currentTimeMillis() / 1000 / VideoData.SEGMENT_SECONDS) else 0
        appendLine("#EXTM3U")
        appendLine("#EXT-X-TARGETDURATION:${VideoData.SEGMENT_SECONDS}")
        appendLine("#EXT-X-MEDIA-SEQUENCE:$first")
        if (!live) appendLine("#EXT-X-PLAYLIST-TYPE:VOD")
        for (i in 0 until segments) {
            val length = minOf(VideoData.SEGMENT_SECONDS, seconds - i * VideoData.SEGMENT_SECONDS)
            appendLine("#EXTINF:$length.0,")
            appendLine("segment-${first + i}.ts")
        }
        if (!live) appendLine("#EXT-X-ENDLIST")
    }
}

/**
 * POST /heartbeat {"session": ...}: an account may keep [VideoStore.maxSessionsPerAccount]
 * sessions; a heartbeat from an older one than that is refused as simultaneous access.
 */
object VideoHeartbeatHandler : StubHandler {
    override val hosts = listOf("watcher.playback.videoplayer.example", "watcher.playback.dev.videoplayer.example")

    override fun handle(req: StubRequest): StubResponse? {
        if (req.path != "/heartbeat") return null
        val session = parse(req.body)?.opt("session")?.asString ?: return error(400, "bad-request", "session missing")
        VideoStore.heartbeats += session
        val sessions = VideoStore.sessionsByAccount.values.firstOrNull { session in it } ?: return error(404, "session-not-found")
        val allowed = sessions.takeLast(VideoStore.maxSessionsPerAccount)
        return if (session in allowed) StubResponse(204)
        else error(403, "simultaneous-access-exceeded", "There are many active sessions using this account.")
    }
}

/** GET /limits?pop=: the bitrate cap of a point of presence ({"b": bits per second}, null without one). */
object VideoBitrateCapHandler : StubHandler {
    override val hosts = listOf("playback.videoplayer.example")

    override fun handle(req: StubRequest): StubResponse? {
        if (req.path != "/limits") return null
        val pop = req.query["pop"] ?: return error(400, "bad-request", "pop missing")
        return StubResponse(body = JsonObject().apply { add("b", VideoData.limits.get(pop)) }.toString())
    }
}

/** GET /hits/{videoId}/{programId}[/{signature}]?type=app: counts a view and answers the count. */
object VideoHitsHandler : StubHandler {
    override val hosts = listOf("stats.videoplayer.example", "stats.dev.videoplayer.example")
    private val path = Regex("/hits/(\\d+)/(\\d+)(/[^/]+)?")

    override fun handle(req: StubRequest): StubResponse? {
        val match = path.matchEntire(req.path) ?: return null
        if (req.query["type"] != "app") return error(400, "bad-request", "type must be app")
        val videoId = match.groupValues[1].toInt()
        if (match.groupValues[3].isEmpty()) {
            return StubResponse(body = JsonObject().apply { addProperty("hits", VideoStore.hits[videoId] ?: 0) }.toString())
        }
        val count = VideoStore.hits.merge(videoId, 1, Int::plus)
        return StubResponse(body = JsonObject().apply { addProperty("hits", count) }.toString())
    }
}

/**
 * GET /v2/programs/?transmission_id&start_time&end_time (epoch seconds): the programme guide of a
 * transmission. Each transmission of stubs/server/data/video/epg.json airs its programmes in turn,
 * one per slot of slot_minutes aligned to the clock; every slot that meets the window is answered.
 */
object VideoEpgHandler : StubHandler {
    override val hosts = listOf("epg-api.example")
    private val guide: JsonObject by lazy { StubDataFiles.json("video/epg.json")!!.asJsonObject }

    override fun handle(req: StubRequest): StubResponse? {
        if (req.path.trimEnd('/') != "/v2/programs") return null
        val transmission = req.query["transmission_id"] ?: return error(400, "bad-request", "transmission_id missing")
        val start = req.query["start_time"]?.toLongOrNull() ?: return error(400, "bad-request", "start_time missing")
        val end = req.query["end_time"]?.toLongOrNull() ?: return error(400, "bad-request", "end_time missing")
        if (end < start) return error(400, "bad-request", "end_time before start_time")
        val channel = guide.getAsJsonObject(transmission) ?: return error(404, "transmission-not-found")
        val slot = channel.get("slot_minutes").asLong * 60
        val programs = channel.getAsJsonArray("programs")
        val list = JsonArray()
        var slotStart = start - Math.floorMod(start, slot)
        while (slotStart <= end) {
            val program = programs[Math.floorMod(slotStart / slot, programs.size().toLong()).toInt()].asJsonObject
            list.add(JsonObject().apply {
                add("program_id", program.get("id"))
                add("program", program.get("name"))
                add("channel_id", channel.get("channel_id"))
                add("channel", channel.get("channel"))
                addProperty("start_time", slotStart)
                addProperty("end_time", slotStart + slot)
            })
            slotStart += slot
        }
        return StubResponse(body = JsonObject().apply { add("programs", list) }.toString())
    }
}

/**
 * The seekbar's thumbnails of a session's video (its thumbs_url and thumbs_preview_base_url):
 * `GET /thumbs/{id}/tiles/x96/tile/{minute}.jpg`, a tile of one minute (one 96-pixel row per
 * 5 seconds), and `GET /thumbs/{id}?width=&height=&utc=`, the frame of a live window at a wall-clock
 * second: plain images whose colour comes from the minute or the second, so that frames differ.
 */
object VideoThumbsHandler : StubHandler {
    override val hosts = listOf(VideoData.MEDIA_HOST)
    private val tile = Regex("/thumbs/(\\d+)/tiles/x96/tile/(\\d+)\\.jpg")
    private val frame = Regex("/thumbs/(\\d+)")

    override fun handle(req: StubRequest): StubResponse? {
        tile.matchEntire(req.path)?.let { match ->
            VideoData.video(match.groupValues[1].toLong()) ?: return StubResponse(404, "not found", "text/plain")
            return plainImage(172, 96 * 12, match.groupValues[2].toLong())
        }
        val match = frame.matchEntire(req.path) ?: return null
        VideoData.video(match.groupValues[1].toLong()) ?: return StubResponse(404, "not found", "text/plain")
        val utc = req.query["utc"]?.toLongOrNull() ?: return error(400, "bad-request", "utc missing")
        return plainImage(req.query["width"]?.toIntOrNull() ?: 172, req.query["height"]?.toIntOrNull() ?: 97, utc)
    }
}
