package stubserver.parts

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import stubserver.StubHandler
import stubserver.StubRequest
import stubserver.StubResponse

/**
 * Part "video page & shorts": the rails of short videos, from stubs/server/data/shorts/rails.json
 * (tenants -> rails -> items, each item as the feed service sends it).
 */
internal object ShortsData {
    val root: JsonObject by lazy { StubDataFiles.json("shorts/rails.json")!!.asJsonObject }

    val perPage: Int get() = root.get("perPage").asInt

    fun rail(tenant: String, railId: String): JsonArray? =
        root.getAsJsonObject("tenants").getAsJsonObject(tenant)?.getAsJsonObject("rails")?.getAsJsonArray(railId)

    fun videoIds(): Set<Int> = root.getAsJsonObject("tenants").entrySet().flatMap { tenant ->
        tenant.value.asJsonObject.getAsJsonObject("rails").entrySet().flatMap { rail ->
            rail.value.asJsonArray.map { it.asJsonObject.getAsJsonObject("content").getAsJsonObject("video").get("id").asInt }
        }
    }.toSet()
}

/**
 * The feed service of the shorts rail: `GET /tenants/{tenant}/instances/{rail_id}/posts/ssi` answers the rail's
 * items, a page at a time (`page` from 1 and `perPage` in the query; without them the first page of
 * [ShortsData.perPage] items), with `limit` the rail's whole size. An unknown tenant or rail is 404, a page
 * past the end is 404, a non-numeric or non-positive page or perPage is 400.
 */
object ShortsRailHandler : StubHandler {
    override val hosts = listOf("api.example")

    private val path = Regex("^/tenants/([^/]+)/instances/([^/]+)/posts/ssi/?$")

    override fun handle(req: StubRequest): StubResponse? {
        val match = path.find(req.path) ?: return null
        if (req.method != "GET") return StubResponse(405, """{"message":"método não permitido"}""")
        val (tenant, railId) = match.destructured
        val items = ShortsData.rail(tenant, railId) ?: return message(404, "trilho desconhecido: $tenant/$railId")
        val page = req.query["page"]?.let { it.toIntOrNull()?.takeIf { p -> p > 0 } ?: return message(400, "página inválida") } ?: 1
        val perPage = req.query["perPage"]?.let { it.toIntOrNull()?.takeIf { p -> p > 0 } ?: return message(400, "perPage inválido") }
            ?: ShortsData.perPage
        val from = (page - 1) * perPage
        if (from > 0 && from >= items.size()) return message(404, "página $page não existe")
        val pageItems = JsonArray().apply { items.toList().drop(from).take(perPage).forEach { add(it) } }
        return StubResponse(body = JsonObject().apply {
            addProperty("id", railId)
            add("items", pageItems)
            addProperty("limit", items.size())
            addProperty("perPage", perPage)
        }.toString())
    }

    private fun message(status: Int, text: String) =
        StubResponse(status, JsonObject().apply { addProperty("message", text) }.toString())
}

/**
 * The rail's thumbnails: `GET /thumbs/{id}.png` draws a plain vertical PNG (90x160) in a colour taken from the
 * video id, for the ids the rails hold; any other id is 404.
 */
object ShortsThumbHandler : StubHandler {
    override val hosts = listOf("img.shorts.example")

    private val path = Regex("^/thumbs/(\\d+)\\.png$")

    override fun handle(req: StubRequest): StubResponse? {
        val id = path.find(req.path)?.groupValues?.get(1)?.toIntOrNull() ?: return null
        if (id !in ShortsData.videoIds()) return StubResponse(404, "no such thumbnail", "text/plain")
        return plainImage(90, 160, id.toLong())
    }
}
