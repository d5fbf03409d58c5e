/*
 * Answers menu and router GraphQL queries, remote config fetches and object-store reads from JSON
 * and files under data/shell, reading each file again on every request.
 */
package stubserver.parts

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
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

    fun file(name: String): File = File(dir, name)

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
        // The request body is never read, so every fetch gets the whole of remote_config.json,
        // whichever app instance sends it.
        val entries = ShellData.json("remote_config.json")
        val body = JsonObject().apply {
            add("entries", entries)
            addProperty("state", if (entries.size() == 0) "NO_CHANGE" else "UPDATE")
        }
        return StubResponse(body = body.toString())
    }
}

/**
 * The object store that keeps the consent banner's document: GET /v1/{account}/{container}/{object}
 * answers the stored object of that name (under data/shell/storage/), 404 for any other.
 */
object ShellObjectStorageHandler : StubHandler {
    override val hosts = listOf("object-storage.example")

    override fun handle(req: StubRequest): StubResponse? {
        if (req.method != "GET") return StubResponse(405, "")
        val parts = req.path.trim('/').split('/')
        // Only the first segment, the AUTH_ prefix and the last segment are checked; the container
        // and any middle segments are ignored, and the object name alone picks the file.
        if (parts.size < 4 || parts[0] != "v1" || !parts[1].startsWith("AUTH_")) return StubResponse(404, "")
        val name = parts.last()
        val file = ShellData.file("storage/$name")
        return if (file.isFile) StubResponse(body = file.readText()) else StubResponse(404, "")
    }
}
