package stubserver.parts

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import stubserver.StubHandler
import stubserver.StubRequest
import stubserver.StubResponse

/**
 * Part "live & polls": the live coverages under stubs/server/data/live/coverages.json. Each coverage
 * keeps its posts in memory for the JVM; the push stream applies its pending events (create, update,
 * delete) to them as it sends them, so the coverage API answers with what was pushed.
 */
internal object LiveData {
    class Coverage(val json: JsonObject) {
        val id: String = json["id"].asString
        val tenant: String = json["tenant"].asString
        val slug: String = json["slug"].asString
        val channel: String = json["channel"].asString
        /** Post id to its compact form, as the coverage stands now. */
        val posts = LinkedHashMap<String, JsonObject>().apply {
            json.getAsJsonArray("posts").forEach { put(it.asJsonObject["id"].asString, it.asJsonObject) }
        }
        val pushed: List<JsonObject> = json.getAsJsonArray("pushed").map { it.asJsonObject }
        private val applied = mutableSetOf<String>()

        /** Applies a pushed event once (a second stream connection sends it again, but it changes nothing). */
        @Synchronized
        fun apply(event: JsonObject) {
            val eventId = event["eventId"].asString
            if (!applied.add(eventId)) return
            val post = event.getAsJsonObject("post")
            val postId = post["id"].asString
            if (event["method"].asString == "delete") posts.remove(postId) else posts[postId] = post
        }

        @Synchronized
        fun currentPosts(): List<JsonObject> = posts.values.sortedByDescending { it["created"].asString }
    }

    val coverages: List<Coverage> by lazy {
        StubDataFiles.json("live/coverages.json")!!.asJsonObject.getAsJsonArray("coverages").map { Coverage(it.asJsonObject) }
    }

    fun byId(tenant: String, id: String) = coverages.firstOrNull { it.tenant == tenant && it.id == id }

    /** A post of the compact data in the coverage API's form: a title block, then one block per paragraph. */
    fun postBody(coverage: Coverage, post: JsonObject): JsonObject = JsonObject().apply {
        addProperty("id", post["id"].asString)
        addProperty("liveId", coverage.id)
        addProperty("origin", "backstage")
        addProperty("created", post["created"].asString)
        addProperty("modified", post["created"].asString)
        addProperty("title", post["title"].asString)
        addProperty("isKeypoint", post["isKeypoint"].asBoolean)
        add("postTypes", post.getAsJsonArray("postTypes"))
        add("body", body(post.getAsJsonArray("paragraphs").map { it.asString }, post["id"].asString))
    }

    fun body(paragraphs: List<String>, keyPrefix: String): JsonObject = JsonObject().apply {
        add("blocks", JsonArray().apply {
            paragraphs.forEachIndexed { index, text ->
                add(JsonObject().apply {
                    addProperty("key", "$keyPrefix-$index")
                    addProperty("text", text)
                    addProperty("type", "unstyled")
                    addProperty("depth", 0)
                    add("inlineStyleRanges", JsonArray())
                    add("entityRanges", JsonArray())
                    add("data", JsonObject()) // a Draft block always carries its data, empty for text
                })
            }
        })
        add("entityMap", JsonObject())
    }

    fun items(list: List<JsonObject>): JsonObject = JsonObject().apply { add("items", JsonArray().apply { list.forEach(::add) }) }

    fun notFound(what: String) = StubResponse(404, """{"error":"$what não encontrado"}""")
}

/**
 * The coverage page's raw content: https://{tenant}[.qa].portal.example/content/raw/{page url}, matched by the
 * page's last path segment.
 */
object LiveCoverageRawHandler : StubHandler {
    override val hosts = listOf("*.portal.example")

    override fun handle(req: StubRequest): StubResponse? {
        if (req.method != "GET" || !req.path.startsWith("/content/raw/")) return null
        val tenant = req.host.substringBefore('.')
        val slug = req.path.trimEnd('/').substringAfterLast('/')
        val coverage = LiveData.coverages.firstOrNull { it.tenant == tenant && it.slug == slug }
            ?: return LiveData.notFound("conteúdo")
        val json = coverage.json
        val resource = JsonObject().apply {
            addProperty("tenantId", coverage.tenant)
            addProperty("title", json["title"].asString)
            addProperty("subtitle", json["subtitle"].asString)
            addProperty("liveNow", json["liveNow"].asBoolean)
            addProperty("modified", json["modified"].asString)
            addProperty("id", coverage.id)
            json["video"]?.let { addProperty("video", it.asString) }
            addProperty("slug", coverage.slug)
            add("summary", json.getAsJsonArray("summary"))
            add("summaryBlocks", JsonArray().apply {
                json.getAsJsonArray("summary").forEachIndexed { i, line -> add(LiveData.body(listOf(line.asString), "summary-$i")) }
            })
            add("featuredImage", JsonObject().apply {
                addProperty("id", "${coverage.id}-cover"); addProperty("name", "capa"); addProperty("rightsHolder", "Divulgação")
                addProperty("url", json["featuredImage"].asString); addProperty("width", 1280); addProperty("type", "image/jpeg")
                addProperty("height", 720); addProperty("isAnimated", false); addProperty("thumborUrl", json["featuredImage"].asString)
            })
        }
        val raw = JsonObject().apply {
            add("data_layer", JsonObject().apply {
                addProperty("structure_tree", "${coverage.tenant}/cobertura"); addProperty("content_type", "cobertura")
                addProperty("page_name", coverage.slug); addProperty("tipo_pagina", "cobertura")
            })
            add("context", JsonArray().apply { add(JsonObject().apply { addProperty("ad_unit", json["adUnit"].asString) }) })
            add("commercial", JsonObject().apply { addProperty("ad_unit", json["adUnit"].asString); addProperty("tenantId", coverage.tenant) })
            add("resource", resource)
        }
        return StubResponse(body = raw.toString())
    }
}

/**
 * The coverage API: /v1/live/{tenant}/{id} (the live, its posts newest first and its push channel),
 * /v1/keypoints/{tenant}/{id} (the highlighted posts) and /v1/live-post/{tenant}/{post id}.
 */
object LiveCoverageApiHandler : StubHandler {
    override val hosts = listOf("coverage.example", "coverage.qa.example")

    override fun handle(req: StubRequest): StubResponse? {
        if (req.method != "GET") return null
        val parts = req.path.trim('/').split('/')
        if (parts.size != 4 || parts[0] != "v1") return null
        val (kind, tenant, id) = Triple(parts[1], parts[2], parts[3])
        return when (kind) {
            "live" -> live(tenant, id)
            "keypoints" -> keypoints(tenant, id)
            "live-post" -> post(tenant, id)
            else -> null
        }
    }

    private fun live(tenant: String, id: String): StubResponse {
        val coverage = LiveData.byId(tenant, id) ?: return LiveData.notFound("live")
        val json = coverage.json
        val body = JsonObject().apply {
            add("live", JsonObject().apply {
                addProperty("id", coverage.id); addProperty("liveNow", json["liveNow"].asBoolean)
                addProperty("title", json["title"].asString); addProperty("subtitle", json["subtitle"].asString)
                addProperty("created", coverage.currentPosts().lastOrNull()?.get("created")?.asString ?: json["modified"].asString)
                addProperty("modified", json["modified"].asString)
            })
            add("posts", LiveData.items(coverage.currentPosts().map { LiveData.postBody(coverage, it) }))
            add("broadcast", JsonObject().apply {
                addProperty("host", "push.example"); addProperty("modes", "eventsource")
                add("channels", JsonArray().apply { add(coverage.channel) })
                addProperty("useSSL", true); addProperty("subscribers", 1)
            })
        }
        return StubResponse(body = body.toString())
    }

    private fun keypoints(tenant: String, id: String): StubResponse {
        val coverage = LiveData.byId(tenant, id) ?: return LiveData.notFound("live")
        val highlights = coverage.currentPosts().filter { it["isKeypoint"].asBoolean }.map { LiveData.postBody(coverage, it) }
        return StubResponse(body = JsonObject().apply { add("posts", LiveData.items(highlights)) }.toString())
    }

    private fun post(tenant: String, postId: String): StubResponse {
        val coverage = LiveData.coverages.firstOrNull { it.tenant == tenant && it.posts.containsKey(postId) }
            ?: return LiveData.notFound("post")
        val post = coverage.posts.getValue(postId)
        return StubResponse(body = JsonObject().apply { add("post", LiveData.postBody(coverage, post)) }.toString())
    }
}

/**
 * The push stream (server-sent events) of a coverage channel: https://push[.qa].example/[ev/]{channel}.
 * It sends the retry time, a ping, then each pending event after the client's Last-Event-ID, applying it
 * to the coverage as it goes, and closes; the client connects again after the retry time.
 */
object LivePushStreamHandler : StubHandler {
    override val hosts = listOf("push.example", "push.qa.example")
    private const val RETRY_MILLIS = 1000
    private const val EVENT_GAP_MILLIS = 150L
    private val pingCount = ConcurrentHashMap<String, Int>()

    override fun handle(req: StubRequest): StubResponse? {
        if (req.method != "GET") return null
        val channel = req.path.trim('/').removePrefix("ev/")
        val coverage = LiveData.coverages.firstOrNull { it.channel == channel } ?: return LiveData.notFound("canal")
        val lastId = req.headers["Last-Event-ID"]?.toIntOrNull() ?: 0
        val pending = coverage.pushed.filter { it["eventId"].asString.toInt() > lastId }
        return StubResponse(contentType = "text/event-stream", stream = { out ->
            fun send(text: String) { out.write(text.toByteArray()); out.flush() }
            send("retry: $RETRY_MILLIS\n\n")
            val ping = pingCount.merge(channel, 1, Int::plus)
            send("data: {\"type\":\"ping\",\"channel\":\"$channel\",\"id\":$ping}\n\n")
            pending.forEach { event ->
                Thread.sleep(EVENT_GAP_MILLIS)
                coverage.apply(event)
                send("id: ${event["eventId"].asString}\nevent: message\ndata: ${pushData(coverage, event)}\n\n")
            }
            Thread.sleep(EVENT_GAP_MILLIS)
        })
    }

    private fun pushData(coverage: LiveData.Coverage, event: JsonObject): String {
        val post = event.getAsJsonObject("post")
        val method = event["method"].asString
        val text = JsonObject().apply {
            addProperty("resourceId", post["id"].asString)
            addProperty("method", method)
            addProperty("collectionName", "posts")
            if (method != "delete") {
                add("resource", LiveData.postBody(coverage, post).apply {
                    addProperty("tenantId", coverage.tenant)
                    addProperty("versionId", event["eventId"].asString)
                })
            }
        }
        return JsonObject().apply {
            addProperty("id", event["eventId"].asString.toInt())
            addProperty("channel", coverage.channel)
            addProperty("eventid", event["eventId"].asString)
            add("text", text)
        }.toString()
    }
}
