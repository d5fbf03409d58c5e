package stubserver.parts

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import stubserver.StubHandler
import stubserver.StubRequest
import stubserver.StubResponse

/**
 * Part "feed": the data file stubs/server/data/feed/feeds.json holds each feed (keyed by the tenant or
 * the feed URL the app asks for) and the recommended posts.
 */
internal object FeedData {
    val root: JsonObject by lazy { StubDataFiles.json("feed/feeds.json")!!.asJsonObject }

    val pageSize: Int get() = root.get("pageSize").asInt

    /** The feed a key names; a page's link names the same page with or without its trailing slash. */
    fun feed(key: String): JsonObject? = root.getAsJsonObject("feeds").let { it.getAsJsonObject(key) ?: it.getAsJsonObject(key.removeSuffix("/")) }

    fun feedByOffer(offer: String): Pair<String, JsonObject>? =
        root.getAsJsonObject("feeds").entrySet()
            .firstOrNull { it.value.asJsonObject.get("offer").asString == offer }
            ?.let { it.key to it.value.asJsonObject }

    val recommendations: JsonArray get() = root.getAsJsonArray("recommendations")

    /**
     * A feed's items: listed in the file, or made from its "generate" rule (plain articles of one section).
     */
    fun items(feed: JsonObject): List<JsonElement> {
        feed.getAsJsonArray("items")?.let { return it.toList() }
        val rule = feed.getAsJsonObject("generate") ?: return emptyList()
        val prefix = rule.get("prefix").asString
        val section = rule.get("section").asString
        return (1..rule.get("count").asInt).map { i -> article(prefix, section, i) }
    }

    private fun article(prefix: String, section: String, i: Int): JsonObject {
        val image = "https://img.portal.example/$prefix$i"
        val sizes = JsonObject().apply {
            for ((key, suffix) in listOf("L" to "l", "M" to "m", "S" to "s")) {
                add(key, JsonObject().apply { addProperty("url", "$image-$suffix.jpg") })
            }
        }
        return JsonObject().apply {
            addProperty("id", "$prefix-$i")
            addProperty("type", "materia")
            addProperty("regularItem", true)
            addProperty("metadata", "Hoje")
            add("content", JsonObject().apply {
                add("chapeu", JsonObject().apply { addProperty("label", section) })
                addProperty("title", "$section: matéria $i")
                addProperty("summary", "Resumo $i")
                addProperty("section", section)
                addProperty("url", "https://gshow.portal.example/$prefix/noticia/$i.ghtml")
                add("image", JsonObject().apply {
                    addProperty("url", "$image.jpg")
                    add("sizes", sizes)
                })
            })
        }
    }
}

/**
 * The feed API (FeedSDK's Retrofit base): `GET /feed/{tenantOrUri}` answers the first page of a feed with its
 * offer, `GET /feed/page/{tenant}/{offer}/{page}` the following pages, [FeedData.pageSize] items a page;
 * `falkor.nextPage` is null on the last page. Two feeds answer errors on purpose: ".../fora-do-ar" always
 * (HTTP 500), ".../instavel" on the first request for its page given by "failFirstPageRequest" (HTTP 503),
 * after which a retry gets the page.
 */
object FeedApiHandler : StubHandler {
    override val hosts = listOf("native-leon.selvoro.com")

    private val requestsByPage = ConcurrentHashMap<String, AtomicInteger>()

    override fun handle(req: StubRequest): StubResponse? {
        if (req.method != "GET") return null
        val path = req.path.removePrefix("/")
        return when {
            path.startsWith("feed/page/") -> {
                val rest = path.removePrefix("feed/page/")
                val page = rest.substringAfterLast('/').toIntOrNull() ?: return notFound("página inválida")
                val offer = rest.substringBeforeLast('/').substringAfterLast('/')
                val (key, feed) = FeedData.feedByOffer(offer) ?: return notFound("oferta desconhecida: $offer")
                page(key, feed, page)
            }
            path.startsWith("feed/") -> {
                val key = path.removePrefix("feed/")
                val feed = FeedData.feed(key) ?: return notFound("feed desconhecido: $key")
                page(key, feed, 1)
            }
            else -> null
        }
    }

    private fun notFound(message: String) = StubResponse(404, """{"message":"$message"}""")

    private fun page(key: String, feed: JsonObject, page: Int): StubResponse {
        if (feed.get("failAlways")?.asBoolean == true) {
            return StubResponse(500, """{"message":"feed fora do ar"}""")
        }
        val requestNumber = requestsByPage.getOrPut("$key#$page") { AtomicInteger() }.incrementAndGet()
        if (feed.get("failFirstPageRequest")?.asInt == page && requestNumber == 1) {
            return StubResponse(503, """{"message":"serviço indisponível"}""")
        }
        val items = FeedData.items(feed)
        val size = FeedData.pageSize
        val from = (page - 1) * size
        if (page < 1 || from >= items.size) return notFound("página $page não existe")
        val pageItems = JsonArray().apply { items.subList(from, minOf(from + size, items.size)).forEach(::add) }
        val nextPage = if (from + size < items.size) page + 1 else null
        return StubResponse(body = response(key, feed, pageItems, nextPage).toString())
    }

    private fun response(key: String, feed: JsonObject, items: JsonArray, nextPage: Int?): JsonObject {
        val title = feed.get("title").asString
        val offer = feed.get("offer").asString
        val editorialUrl = if (key.startsWith("http")) key else "https://gshow.portal.example/"
        return JsonObject().apply {
            add("resource", JsonObject().apply { addProperty("title", title) })
            add("content_type", JsonObject().apply {
                addProperty("name", "feed")
                addProperty("customName", offer)
            })
            add("data_layer", JsonObject().apply {
                addProperty("structureTree", JsonArray().apply { add("gshow"); add(offer) }.toString())
                addProperty("extras", "feed=$offer")
            })
            add("hierarchy", JsonObject().apply {
                add("style-api", JsonObject().apply { addProperty("title", title) })
                add("colors-api", JsonObject().apply { addProperty("hiperlinkColor", "#ec7d00") })
                add("commercial-api", JsonObject().apply {
                    addProperty("ad_account_id", "1001")
                    addProperty("ad_cms_id", "cms-1")
                    addProperty("ad_custom_data", "feed=$offer")
                    addProperty("ad_unit", "/feed/$offer")
                })
            })
            add("header", JsonObject().apply {
                add("editoria", JsonObject().apply {
                    addProperty("label", title)
                    addProperty("url", editorialUrl)
                })
                add("produto", JsonObject().apply {
                    addProperty("label", "gshow")
                    addProperty("logo", "https://img.portal.example/logo.png")
                    addProperty("url", "https://gshow.portal.example/")
                })
            })
            add("feed", JsonObject().apply {
                addProperty("oferta", offer)
                add("falkor", JsonObject().apply {
                    add("items", items)
                    if (nextPage != null) addProperty("nextPage", nextPage) else add("nextPage", null)
                })
            })
        }
    }
}

/**
 * The recommendation lists: the feed's recommended rail (`/v3/portal/ab/...`, with GLBID/GLBUID headers) and
 * the three "post-tabs" lists (`/v3/service/ab/GSHOW-ANDROID-FEED-EC-TABS-{RECENTS,TOP,PARA-VOCE}-user`), each
 * cut to its perPage. Recent keeps the data order, top sorts by views (most first), for-you starts at the
 * user's own offset (hash of GLBID/GLBUID) so two users get different orders.
 */
object FeedRecommendationHandler : StubHandler {
    override val hosts = listOf("recommendation.example")

    override fun handle(req: StubRequest): StubResponse? {
        if (req.method != "GET") return null
        val all = FeedData.recommendations.map { it.asJsonObject }
        val perPage = req.query["perPage"]?.toIntOrNull() ?: all.size
        val name = req.path.substringAfterLast('/')
        val list = when {
            name == "APP-ANDROID-SHADOW" -> return null // the article's recommended videos (ArticleHandlers)
            req.path.startsWith("/v3/portal/ab/") -> forUser(all, req)
            name == "GSHOW-ANDROID-FEED-EC-TABS-RECENTS-user" -> all
            name == "GSHOW-ANDROID-FEED-EC-TABS-TOP-user" ->
                all.sortedByDescending { it.get("views")?.asInt ?: 0 }
            name == "GSHOW-ANDROID-FEED-EC-TABS-PARA-VOCE-user" -> forUser(all, req)
            else -> return null
        }
        return StubResponse(body = JsonArray().apply { list.take(perPage).forEach(::add) }.toString())
    }

    private fun forUser(all: List<JsonObject>, req: StubRequest): List<JsonObject> {
        val user = req.headers.entries.firstOrNull { it.key.equals("GLBID", true) }?.value.orEmpty() +
            req.headers.entries.firstOrNull { it.key.equals("GLBUID", true) }?.value.orEmpty()
        if (all.isEmpty()) return all
        val offset = Math.floorMod(user.hashCode(), all.size)
        return all.drop(offset) + all.take(offset)
    }
}
