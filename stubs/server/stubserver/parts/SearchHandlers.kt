package stubserver.parts

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.text.Normalizer
import stubserver.StubHandler
import stubserver.StubRequest
import stubserver.StubResponse

/**
 * Part "search": the tenant's search API (the search SDK's Retrofit base is the tenant URI). It searches its own
 * items in stubs/server/data/search/items.json by title and text, accents and case ignored:
 * `GET /busca/suggest?q&size` answers up to `size` suggestions, `GET /busca/json/v2?q&page&species` a page of
 * results of one kind ("vídeos", "blogs", "Receitas"; empty: every kind). Results for the query "erro" answer HTTP 500.
 * An item `{"video": id}` is a video of the video stand-ins' own data (the video page's pages.json, the player's
 * videos.json), searched by its title, description and tags, so the video page plays the video a result opens.
 */
object SearchHandler : StubHandler {
    override val hosts = listOf("gshow.portal.example", "shows.example")

    private val data: JsonObject by lazy {
        StubDataFiles.json("search/items.json")!!.asJsonObject.apply {
            val items = getAsJsonArray("items").map { it.asJsonObject }
            add("items", JsonArray().apply { items.forEach { add(it.get("video")?.let { id -> video(id.asString) } ?: it) } })
        }
    }

    /** The video [id] as a search result, from the page's data (text, link, picture) and the player's (length, section). */
    private fun video(id: String): JsonObject {
        val page = VideoPageHandler.videos.first { it.get("id").asString == id }
        val player = VideoData.video(id.toLong())!!
        return JsonObject().apply {
            addProperty("id", id)
            add("title", page.get("title"))
            add("body", page.get("description"))
            addProperty("modified", page.get("exhibited_at").asString + "T00:00:00")
            add("caption", player.get("category"))
            addProperty("species", "Vídeo On Demand")
            add("url", page.get("urlForConsumption"))
            add("thumbnail", JsonObject().apply { add("S", JsonObject().apply { add("url", page.get("thumbnail")) }) })
            add("SizeOrDuration", player.get("duration"))
            add("pubeditorial", JsonNull.INSTANCE)
            add("parent", player.get("category"))
            addProperty("product", "gshow")
            add("tags", page.get("tags"))
        }
    }

    private val speciesOfFilter = mapOf("vídeos" to "Vídeo On Demand", "blogs" to "Blogs", "Receitas" to "Receitas")

    override fun handle(req: StubRequest): StubResponse? {
        if (req.method != "GET" || req.path !in setOf("/busca/suggest", "/busca/json/v2")) return null
        val query = req.query["q"].orEmpty()
        if (req.path == "/busca/json/v2" && plain(query) == "erro") return StubResponse(500, """{"error":"busca fora do ar"}""")
        val found = data.getAsJsonArray("items").map { it.asJsonObject }.filter { item ->
            plain(query).split(' ').filter { it.isNotBlank() }.all { word ->
                plain(text(item)).contains(word)
            }
        }
        return if (req.path == "/busca/suggest") suggestions(query, found, req.query["size"]?.toIntOrNull() ?: 3)
        else page(found, req.query["species"].orEmpty(), req.query["page"]?.toIntOrNull() ?: 1)
    }

    private fun text(item: JsonObject): String = listOf(item.get("title").asString, item.get("body").asString)
        .plus(item.getAsJsonArray("tags")?.map { it.asString }.orEmpty()).joinToString(" ")

    private fun suggestions(query: String, found: List<JsonObject>, size: Int): StubResponse {
        val featured = JsonArray()
        found.take(size).forEach { item ->
            featured.add(JsonObject().apply {
                for (key in listOf("title", "url", "parent", "product")) add(key, item.get(key))
                addProperty("publisher", "portal")
            })
        }
        return StubResponse(body = JsonObject().apply {
            addProperty("query", query)
            add("featured_content", featured)
        }.toString())
    }

    private fun page(found: List<JsonObject>, species: String, page: Int): StubResponse {
        val pageSize = data.get("pageSize").asInt
        val kind = speciesOfFilter[species]
        val results = JsonArray()
        found.filter { kind == null || it.get("species").asString == kind }
            .drop((page - 1) * pageSize).take(pageSize)
            .forEach { results.add(it) }
        return StubResponse(body = results.toString())
    }

    private fun plain(text: String): String =
        Normalizer.normalize(text.lowercase(), Normalizer.Form.NFD).replace(Regex("\\p{M}"), "").trim()
}
