package stubserver.parts

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import stubserver.StubHandler
import stubserver.StubRequest
import stubserver.StubResponse

/**
 * Part "video page": the video-content API the page's Retrofit client calls (base
 * https://api.videocontent.example/). `GET /video/id/{id}` and `GET /video/url/{url}` answer the
 * page a video belongs to (stubs/server/data/videopage/pages.json): its page data and its
 * playlist, starting with the video asked for and going on in the playlist's order (wrapping
 * round). A URL may name a video (its urlForConsumption) or a page (its mainUrl: the playlist from
 * its first video). A video or URL no page holds answers 404.
 */
object VideoPageHandler : StubHandler {
    override val hosts = listOf("api.videocontent.example")

    private val data: JsonObject by lazy {
        val file = listOf("stubs/server/data/videopage/pages.json", "../stubs/server/data/videopage/pages.json")
            .map(::File).first { it.isFile }
        JsonParser.parseString(file.readText()).asJsonObject
    }

    private val pages get() = data.getAsJsonArray("pages").map { it.asJsonObject }
    internal val videos get() = data.getAsJsonArray("videos").map { it.asJsonObject }

    override fun handle(req: StubRequest): StubResponse? {
        if (req.method != "GET") return null
        return when {
            req.path.startsWith("/video/id/") -> byId(req.path.removePrefix("/video/id/"))
            req.path.startsWith("/video/url/") -> byUrl(req.path.removePrefix("/video/url/"))
            else -> null
        }
    }

    private fun byId(id: String): StubResponse {
        val page = pages.firstOrNull { page -> playlist(page).contains(id) } ?: return notFound("video $id")
        return answer(page, id)
    }

    private fun byUrl(url: String): StubResponse {
        val wanted = url.trimEnd('/')
        videos.firstOrNull { it.get("urlForConsumption").asString.trimEnd('/') == wanted }?.let { video ->
            val id = video.get("id").asString
            pages.firstOrNull { playlist(it).contains(id) }?.let { return answer(it, id) }
        }
        val page = pages.firstOrNull { it.get("mainUrl").asString.trimEnd('/') == wanted } ?: return notFound(url)
        return answer(page, playlist(page).first())
    }

    private fun playlist(page: JsonObject) = page.getAsJsonArray("playlist").map { it.asString }

    /** The page with its playlist turned so that [firstId] leads. */
    private fun answer(page: JsonObject, firstId: String): StubResponse {
        val ids = playlist(page)
        val start = ids.indexOf(firstId)
        val ordered = ids.drop(start) + ids.take(start)
        val byId = videos.associateBy { it.get("id").asString }
        val list = JsonArray()
        ordered.mapNotNull { byId[it] }.forEach { list.add(it) }
        val pageData = JsonObject().apply {
            for (key in listOf("header", "commercial", "mainTitle", "mainUrl", "videoFeedTitle")) add(key, page.get(key))
        }
        return StubResponse(body = JsonObject().apply {
            add("page", pageData)
            add("videos", list)
        }.toString())
    }

    private fun notFound(what: String) =
        StubResponse(404, JsonObject().apply { addProperty("error", "not found: $what") }.toString())
}
