package stubserver.parts

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stubserver.StubHandler
import stubserver.StubRequest
import stubserver.StubResponse

/**
 * Part "analytics, ads, A/B": the Horizon identity service and event collector, the Google
 * Analytics collectors and the A/B experiment API. Collectors keep what they accept in
 * [AnalyticsStore], so a run (or a test) can read it back; data under stubs/server/data/analytics/.
 */
object AnalyticsStore {
    /** Horizon events accepted, by tenant, each with the user headers of its envelope. */
    val horizonEvents = ConcurrentHashMap<String, CopyOnWriteArrayList<JsonObject>>()
    /** Anonymous tokens the identity service has issued (token -> public id). */
    val issuedTokens = ConcurrentHashMap<String, String>()
    /** Horizon watch activity of the video player, each as its query with "type" (watch or watchLive). */
    val horizonActivity = CopyOnWriteArrayList<Map<String, String>>()
    /** Google Analytics hits: Universal ("/collect", parameter maps) and GA4 events ("/mp/collect"). */
    val gaHits = CopyOnWriteArrayList<Map<String, String>>()
    val ga4Events = CopyOnWriteArrayList<JsonObject>()
    /** A/B events (impressions and conversions) and the client's performance metrics. */
    val abEvents = CopyOnWriteArrayList<JsonObject>()
    val abMetrics = CopyOnWriteArrayList<JsonObject>()

    fun horizon(tenant: String): List<JsonObject> = horizonEvents[tenant]?.toList() ?: emptyList()
}

private fun sha(text: String): String =
    MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

private fun bad(message: String, status: Int = 400) =
    StubResponse(status, """{"error":${Gson().toJson(message)}}""")

private fun parseJson(body: String): JsonElement? = try {
    JsonParser.parseString(body)
} catch (e: Exception) {
    null
}

/**
 * Horizon: GET /id gives the anonymous user (a kept token is confirmed, else a new one is issued)
 * with a new session id; POST /event/{tenant} takes an envelope of one user's events and keeps them
 * when the envelope is whole and the user is known (an anonymous token must be one issued here);
 * GET /event/{tenant} lists what the tenant's collector holds.
 */
object AnalyticsHorizonHandler : StubHandler {
    override val hosts = listOf("horizon.example", "horizon-qa.example")

    override fun handle(req: StubRequest): StubResponse? {
        val path = req.path.trimEnd('/')
        return when {
            path == "/id" && req.method == "GET" -> identify(req)
            path.startsWith("/event/") && req.method == "POST" -> collect(path.removePrefix("/event/"), req)
            path.startsWith("/event/") && req.method == "GET" ->
                StubResponse(body = Gson().toJson(AnalyticsStore.horizon(path.removePrefix("/event/"))))
            else -> null
        }
    }

    private fun identify(req: StubRequest): StubResponse {
        val kept = req.headers["X-Horizon-User-Token"]?.takeIf { AnalyticsStore.issuedTokens.containsKey(it) }
        val token = kept ?: UUID.randomUUID().toString()
        val publicId = AnalyticsStore.issuedTokens.getOrPut(token) { sha(token).take(24) }
        val answer = JsonObject().apply {
            addProperty("token", token)
            addProperty("publicToken", publicId)
            addProperty("hsid", UUID.randomUUID().toString())
        }
        return StubResponse(body = answer.toString())
    }

    private fun collect(tenant: String, req: StubRequest): StubResponse {
        if (tenant.isBlank() || tenant.contains('/')) return bad("unknown tenant", 404)
        val envelope = parseJson(req.body)?.takeIf { it.isJsonObject }?.asJsonObject ?: return bad("body is not a JSON envelope")
        if (envelope.get("clientName")?.asString != tenant) return bad("clientName does not match the tenant")
        val events = envelope.get("events")?.takeIf { it.isJsonArray }?.asJsonArray ?: return bad("no events")
        if (envelope.get("eventsCount")?.asInt != events.size()) return bad("eventsCount does not match the events")
        val userType = req.headers["X-Horizon-User-Type"] ?: return bad("no user type", 401)
        val userToken = req.headers["X-Horizon-User-Token"].orEmpty()
        if (userType == "Anonymous" && !AnalyticsStore.issuedTokens.containsKey(userToken)) return bad("unknown anonymous user", 401)
        if (userToken.isBlank()) return bad("no user token", 401)
        for (e in events) {
            val event = e.asJsonObject
            for (field in listOf("schemaId", "schemaVersion", "url")) {
                if (event.get(field)?.isJsonPrimitive != true) return bad("event without $field")
            }
        }
        val kept = AnalyticsStore.horizonEvents.getOrPut(tenant) { CopyOnWriteArrayList() }
        events.forEach { e ->
            kept.add(e.asJsonObject.deepCopy().apply {
                addProperty("receivedUserType", userType)
                addProperty("receivedUserToken", userToken)
                req.headers["X-Horizon-Hsid"]?.let { addProperty("receivedHsid", it) }
                addProperty("envelopeNumber", envelope.get("number")?.asLong ?: 0)
            })
        }
        return StubResponse(body = """{"accepted":${events.size()}}""")
    }
}

/**
 * Horizon watch activity (the video player's HorizonPlugin): GET /auth-session/activity/webmedia/watch
 * (on-demand) or .../watchLive with the view's parameters in the query; kept when it names the video
 * ("object" video:ID) and its video session, else 400.
 */
object AnalyticsHorizonActivityHandler : StubHandler {
    override val hosts = listOf("horizon.videoplayer.example")

    override fun handle(req: StubRequest): StubResponse? {
        val type = req.path.trimEnd('/').removePrefix("/auth-session/activity/webmedia/")
        if (req.method != "GET" || type !in listOf("watch", "watchLive")) return null
        if (req.query["object"]?.startsWith("video:") != true) return bad("missing object")
        if (req.query["video_session_id"].isNullOrBlank()) return bad("missing video_session_id")
        AnalyticsStore.horizonActivity.add(req.query + ("type" to type))
        return StubResponse(body = "{}")
    }
}

/**
 * Google Analytics: Universal hits on /collect (query or form body; v=1, tid, cid and t are
 * required) and GA4 events on /mp/collect (api_secret plus measurement_id or firebase_app_id in the
 * query, a JSON body with the client and its named events). Accepted hits are kept; others get 400.
 */
object AnalyticsGoogleHandler : StubHandler {
    override val hosts = listOf("www.google-analytics.com")

    override fun handle(req: StubRequest): StubResponse? = when (req.path.trimEnd('/')) {
        "/collect" -> universal(req)
        "/mp/collect" -> ga4(req)
        else -> null
    }

    private fun universal(req: StubRequest): StubResponse {
        val params = req.query + form(req.body)
        val missing = listOf("v", "tid", "cid", "t").filter { params[it].isNullOrBlank() }
        if (missing.isNotEmpty()) return bad("missing ${missing.joinToString()}")
        if (params["v"] != "1") return bad("unsupported protocol version ${params["v"]}")
        AnalyticsStore.gaHits.add(params)
        return StubResponse(200, "", "image/gif")
    }

    private fun ga4(req: StubRequest): StubResponse {
        if (req.query["api_secret"].isNullOrBlank()) return bad("missing api_secret")
        val stream = req.query["measurement_id"] ?: req.query["firebase_app_id"] ?: return bad("missing measurement_id or firebase_app_id")
        val body = parseJson(req.body)?.takeIf { it.isJsonObject }?.asJsonObject ?: return bad("body is not JSON")
        if (body.get("client_id") == null && body.get("app_instance_id") == null) return bad("missing client_id or app_instance_id")
        val events = body.get("events")?.takeIf { it.isJsonArray }?.asJsonArray ?: return bad("missing events")
        if (events.any { it.asJsonObject.get("name")?.asString.isNullOrBlank() }) return bad("event without name")
        events.forEach { AnalyticsStore.ga4Events.add(it.asJsonObject.deepCopy().apply { addProperty("stream", stream) }) }
        return StubResponse(204, "")
    }

    private fun form(body: String): Map<String, String> = body.split('&').filter { '=' in it }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }
}

/**
 * A/B experiment API: choose (GET with experiment names, POST with a JSON request) picks each known
 * experiment's alternative by weight from a hash of the user (or of the experiment token, which is
 * issued when the request has none), so a user keeps the same alternative; isolation/choose picks
 * one experiment of an isolation group as selected; event keeps impressions and conversions of
 * known experiments and alternatives. Experiments: stubs/server/data/analytics/experiments.json.
 */
object AnalyticsAbHandler : StubHandler {
    override val hosts = listOf("experiment-api.example")

    private val experiments: List<JsonObject> by lazy {
        val dir = listOf("stubs/server/data/analytics", "../stubs/server/data/analytics").map(::File)
            .firstOrNull { it.isDirectory } ?: File("stubs/server/data/analytics")
        JsonParser.parseString(File(dir, "experiments.json").readText()).asJsonObject
            .getAsJsonArray("experiments").map { it.asJsonObject }
    }

    private fun experiment(name: String) = experiments.firstOrNull { it.get("name").asString == name }

    override fun handle(req: StubRequest): StubResponse? = when (req.path.trimEnd('/')) {
        "/choose" -> when (req.method) {
            "GET" -> choose(req.query["experiments"].orEmpty().split(',').filter { it.isNotBlank() },
                req.query["userId"].orEmpty(), req.query["glbExpIdToken"].orEmpty(), emptySet())
            "POST" -> {
                val body = parseJson(req.body)?.takeIf { it.isJsonObject }?.asJsonObject
                    ?: return bad("body is not JSON")
                val wanted = body.getAsJsonArray("experiments")?.map { it.asJsonObject } ?: return bad("missing experiments")
                choose(wanted.map { it.get("name").asString }, body.get("userId")?.asString.orEmpty(),
                    body.get("glbExpIdToken")?.asString.orEmpty(),
                    wanted.filter { it.get("generateImpression")?.asBoolean == true }.map { it.get("name").asString }.toSet(),
                    body.get("userIdType")?.asString ?: "UNKNOWN")
            }
            else -> null
        }
        "/isolation/choose" -> isolation(req)
        "/event" -> if (req.method == "POST") event(req) else null
        else -> null
    }

    private fun token(given: String) = given.ifBlank { UUID.randomUUID().toString() }

    private fun alternative(experiment: JsonObject, user: String): JsonObject {
        val alternatives = experiment.getAsJsonArray("alternatives").map { it.asJsonObject }
        val total = alternatives.sumOf { it.get("weight").asInt }
        var point = (sha(user + "|" + experiment.get("name").asString).take(8).toLong(16) % total).toInt()
        for (alternative in alternatives) {
            point -= alternative.get("weight").asInt
            if (point < 0) return alternative
        }
        return alternatives.last()
    }

    private fun chosen(experiment: JsonObject, user: String) = JsonObject().apply {
        val alternative = alternative(experiment, user)
        addProperty("name", experiment.get("name").asString)
        addProperty("alternative", alternative.get("name").asString)
        addProperty("testId", experiment.get("testId").asString)
        add("properties", alternative.get("properties"))
        addProperty("version", experiment.get("version").asString)
    }

    private fun choose(names: List<String>, userId: String, givenToken: String, impressions: Set<String>, userIdType: String = "UNKNOWN"): StubResponse {
        val token = token(givenToken)
        val user = userId.ifBlank { token }
        val answer = JsonArray()
        names.mapNotNull(::experiment).forEach { experiment ->
            val choice = chosen(experiment, user)
            answer.add(choice)
            if (choice.get("name").asString in impressions) {
                AnalyticsStore.abEvents.add(JsonObject().apply {
                    addProperty("event", "impression")
                    addProperty("experiment", choice.get("name").asString)
                    addProperty("alternative", choice.get("alternative").asString)
                    addProperty("testId", choice.get("testId").asString)
                    addProperty("userId", userId)
                    addProperty("userIdType", userIdType)
                    addProperty("glbExpIdToken", token)
                })
            }
        }
        return StubResponse(body = JsonObject().apply {
            addProperty("glbExpIdToken", token)
            add("experiments", answer)
        }.toString())
    }

    private fun isolation(req: StubRequest): StubResponse {
        val group = req.query["isolationGroup"].orEmpty()
        val members = experiments.filter { it.get("isolationGroup")?.asString == group }
        if (members.isEmpty()) return bad("unknown isolation group", 404)
        val token = token(req.query["glbExpIdToken"].orEmpty())
        val user = req.query["userId"].orEmpty().ifBlank { token }
        val selected = members[(sha("$user|$group").take(8).toLong(16) % members.size).toInt()]
        val answer = JsonArray()
        members.forEach { experiment ->
            answer.add(chosen(experiment, user).apply {
                val properties = JsonObject()
                get("properties").asJsonArray.forEach { p -> properties.add(p.asJsonObject.get("key").asString, p.asJsonObject.get("value")) }
                add("properties", properties)
                addProperty("selected", experiment === selected)
            })
        }
        return StubResponse(body = JsonObject().apply {
            addProperty("glbExpIdToken", token)
            add("experiments", answer)
        }.toString())
    }

    private fun event(req: StubRequest): StubResponse {
        val body = parseJson(req.body)?.takeIf { it.isJsonObject }?.asJsonObject ?: return bad("body is not JSON")
        val kind = body.get("event")?.asString
        if (kind != "impression" && kind != "conversion") return bad("unknown event $kind")
        val experiment = experiment(body.get("experiment")?.asString.orEmpty()) ?: return bad("unknown experiment", 404)
        if (body.get("testId")?.asString != experiment.get("testId").asString) return bad("testId does not match the experiment")
        val alternatives = experiment.getAsJsonArray("alternatives").map { it.asJsonObject.get("name").asString }
        if (body.get("alternative")?.asString !in alternatives) return bad("unknown alternative")
        AnalyticsStore.abEvents.add(body)
        return StubResponse(body = """{"success":"true"}""")
    }
}

/** The A/B client's performance metrics: whole reports (latency, experiments, status) are kept. */
object AnalyticsAbMetricsHandler : StubHandler {
    override val hosts = listOf("perf-stats.example")

    override fun handle(req: StubRequest): StubResponse? {
        if (req.path.trimEnd('/') != "/api/v1/performance" || req.method != "POST") return null
        val body = parseJson(req.body)?.takeIf { it.isJsonObject }?.asJsonObject ?: return bad("body is not JSON")
        for (field in listOf("latency", "experiments", "sdk", "version", "timestamp", "statusCode", "platform", "keys")) {
            if (body.get(field) == null) return bad("missing $field")
        }
        AnalyticsStore.abMetrics.add(body)
        return StubResponse(body = """{"success":"true"}""")
    }
}
