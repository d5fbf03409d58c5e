package stubserver.parts

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import stubserver.StubHandler
import stubserver.StubRequest
import stubserver.StubResponse

/**
 * Part "start & shell": data files under stubs/server/data/shell/.
 */
internal object ShellData {
    private val dir: File by lazy {
        listOf("stubs/server/data/shell", "../stubs/server/data/shell").map(::File).firstOrNull { it.isDirectory }
            ?: File("stubs/server/data/shell")
    }

    fun json(name: String): JsonObject = JsonParser.parseString(File(dir, name).readText()).asJsonObject

    fun error(message: String, status: Int = 200): StubResponse =
        StubResponse(status, """{"errors":[{"message":${Gson().toJson(message)}}]}""")
}

/**
 * The native GraphQL endpoint's menu and router queries: the menu tree of a tenant (cut to the
 * depth the query selects, each object typed) and the tenant's link router configuration.
 * Other operations on the host are left to other parts.
 */
object ShellGraphqlHandler : StubHandler {
    override val hosts = listOf("native.example")

    override fun handle(req: StubRequest): StubResponse? {
        if (req.path.trimEnd('/') != "/graphql") return null
        val body = runCatching { JsonParser.parseString(req.body).asJsonObject }.getOrNull() ?: return null
        val operation = body.get("operationName")?.takeIf { it.isJsonPrimitive }?.asString
        val tenant = body.getAsJsonObject("variables")?.get("tenantId")?.takeIf { it.isJsonPrimitive }?.asString
        return when (operation) {
            "GetMenuItemsByTenantId" -> menu(tenant, selectionDepth(body.get("query")?.asString.orEmpty()))
            "GetUrisByTenantId" -> router(tenant)
            else -> null
        }
    }

    /**
     * Number of nested "children {" selections in the query document.
     */
    private fun selectionDepth(query: String): Int = Regex("children\\s*\\{").findAll(query).count()

    private fun menu(tenant: String?, depth: Int): StubResponse {
        val items = tenant?.let { ShellData.json("menu.json").getAsJsonArray(it) }
            ?: return ShellData.error("Tenant desconhecido: $tenant")
        val data = JsonObject().apply { add("menu", typed(items, depth)) }
        return StubResponse(body = JsonObject().apply { add("data", data) }.toString())
    }

    private fun typed(items: JsonArray, depth: Int): JsonArray = JsonArray().apply {
        items.forEach { element ->
            val item = element.asJsonObject
            add(JsonObject().apply {
                addProperty("__typename", "MenuItem")
                listOf("name", "url", "kind").forEach { key -> add(key, item.get(key) ?: com.google.gson.JsonNull.INSTANCE) }
                if (depth > 0) {
                    val children = item.getAsJsonArray("children")
                    add("children", children?.let { typed(it, depth - 1) } ?: com.google.gson.JsonNull.INSTANCE)
                }
            })
        }
    }

    private fun router(tenant: String?): StubResponse {
        val config = tenant?.let { ShellData.json("router.json").getAsJsonObject(it) }
            ?: return ShellData.error("Tenant desconhecido: $tenant")
        val router = JsonObject().apply {
            addProperty("__typename", "Router")
            add("inAppBrowserUrls", config.getAsJsonArray("inAppBrowserUrls"))
            add("regexRouterList", JsonArray().apply {
                config.getAsJsonArray("regexRouterList").forEach { route ->
                    add(route.asJsonObject.deepCopy().apply { addProperty("__typename", "RegexRouter") })
                }
            })
        }
        return StubResponse(body = JsonObject().apply { add("data", JsonObject().apply { add("router", router) }) }.toString())
    }
}

/**
 * Remote config fetch (firebase:fetch): the active values from remote_config.json.
 */
object ShellRemoteConfigHandler : StubHandler {
    override val hosts = listOf("firebaseremoteconfig.googleapis.com")

    override fun handle(req: StubRequest): StubResponse? {
        if (!req.path.endsWith("/namespaces/firebase:fetch")) return null
        if (req.method != "POST") return StubResponse(405, """{"error":{"message":"use POST"}}""")
        val entries = ShellData.json("remote_config.json")
        val body = JsonObject().apply {
            add("entries", entries)
            addProperty("state", if (entries.size() == 0) "NO_CHANGE" else "UPDATE")
        }
        return StubResponse(body = body.toString())
    }
}

/**
 * A/B experiments API: choose draws an alternative per user and experiment by weight (stable for
 * the same user), event records impressions and conversions; the metrics host takes the
 * performance posts.
 */
object ShellAbHandler : StubHandler {
    override val hosts = listOf("experiment-api.example", "perf-stats.example")

    /** Events received, in order: experiment, alternative, event. */
    val events = CopyOnWriteArrayList<Triple<String, String, String>>()

    override fun handle(req: StubRequest): StubResponse? = when {
        req.host.startsWith("perf-stats") ->
            if (req.path.trimStart('/') == "api/v1/performance" && req.method == "POST") StubResponse(204) else null
        req.path.trimStart('/') == "choose" -> choose(req)
        req.path.trimStart('/') == "event" && req.method == "POST" -> event(req)
        else -> null
    }

    private fun choose(req: StubRequest): StubResponse {
        val body = if (req.method == "POST") runCatching { JsonParser.parseString(req.body).asJsonObject }.getOrNull() else null
        val names: List<String> = body?.getAsJsonArray("experiments")?.map { experimentName(it) }
            ?: req.query["experiments"].orEmpty().split(',').filter { it.isNotBlank() }
        if (names.isEmpty()) return StubResponse(400, """{"message":"experiments is required"}""")
        val userId = body?.get("userId")?.asString ?: req.query["userId"].orEmpty()
        val token = (body?.get("glbExpIdToken")?.asString ?: req.query["glbExpIdToken"]).orEmpty()
            .ifBlank { UUID.randomUUID().toString() }
        val key = userId.ifBlank { token }
        val definitions = ShellData.json("ab_experiments.json")
        val experiments = JsonArray()
        names.forEach { name ->
            val definition = definitions.getAsJsonObject(name) ?: return@forEach
            val alternative = draw(definition.getAsJsonArray("alternatives"), "$key:$name")
            experiments.add(JsonObject().apply {
                addProperty("name", name)
                addProperty("alternative", alternative.get("name").asString)
                addProperty("testId", definition.get("testId").asString)
                add("properties", alternative.get("properties"))
                addProperty("version", definition.get("version").asString)
            })
        }
        val response = JsonObject().apply {
            addProperty("glbExpIdToken", token)
            add("experiments", experiments)
        }
        return StubResponse(body = response.toString())
    }

    private fun experimentName(element: JsonElement): String =
        if (element.isJsonObject) (element.asJsonObject.get("name") ?: element.asJsonObject.get("experiment")).asString
        else element.asString

    private fun draw(alternatives: JsonArray, seed: String): JsonObject {
        val total = alternatives.sumOf { it.asJsonObject.get("weight").asInt }
        val hash = MessageDigest.getInstance("SHA-256").digest(seed.toByteArray())
        var point = ((hash[0].toInt() and 0xff) shl 8 or (hash[1].toInt() and 0xff)) % total
        alternatives.forEach {
            point -= it.asJsonObject.get("weight").asInt
            if (point < 0) return it.asJsonObject
        }
        return alternatives.last().asJsonObject
    }

    private fun event(req: StubRequest): StubResponse {
        val body = runCatching { JsonParser.parseString(req.body).asJsonObject }.getOrNull()
            ?: return StubResponse(400, """{"message":"invalid body"}""")
        val experiment = body.get("experiment")?.asString
        val alternative = body.get("alternative")?.asString
        val event = body.get("event")?.asString
        if (experiment == null || alternative == null || event !in listOf("impression", "conversion")) {
            return StubResponse(400, """{"message":"experiment, alternative and event are required"}""")
        }
        events.add(Triple(experiment, alternative, event!!))
        return StubResponse(204)
    }
}
