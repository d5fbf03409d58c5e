package stubserver.parts

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import stubserver.StubHandler
import stubserver.StubRequest
import stubserver.StubResponse

/**
 * Part "article": stubs/server/data/article/articles.json holds the articles (path, header fields and
 * their Draft blocks). The raw post is built from an entry; a "/noticia/" page that is not in the file
 * (e.g. a feed card's link) gets a short article made from its path.
 */
internal object ArticleData {
    val articles: List<JsonObject> by lazy {
        StubDataFiles.json("article/articles.json")!!.asJsonObject.getAsJsonArray("articles").map { it.asJsonObject }
    }

    fun article(host: String, path: String): JsonObject? =
        articles.firstOrNull { it["path"].asString == path && it["host"].asString == host }
            ?: generated(host, path)

    fun articleByUrl(url: String): JsonObject? {
        val withoutScheme = url.substringAfter("://")
        return article(withoutScheme.substringBefore('/'), withoutScheme.substringAfter('/', ""))
    }

    /** "novelas/noticia/2024/05/bastidores.ghtml" gives the article "Bastidores" in section "Novelas". */
    private fun generated(host: String, path: String): JsonObject? {
        if (!path.contains("/noticia/") || !path.endsWith(".ghtml")) return null
        val section = path.substringBefore('/').replaceFirstChar { it.uppercase() }
        val title = path.substringAfterLast('/').removeSuffix(".ghtml").replace('-', ' ').replaceFirstChar { it.uppercase() }
        return JsonObject().apply {
            addProperty("path", path); addProperty("host", host); addProperty("id", "gen-" + path.hashCode())
            addProperty("section", section); addProperty("color", "#555555")
            addProperty("title", title); addProperty("subtitle", "Matéria de $section")
            addProperty("issued", "2024-05-01T08:00:00.000Z"); addProperty("modified", "2024-05-01T08:00:00.000Z")
            add("summary", JsonArray())
            add("blocks", JsonArray().apply {
                add(textBlock("unstyled", "$title: texto da matéria."))
                add(textBlock("unstyled", "Mais detalhes em breve."))
            })
        }
    }

    fun textBlock(type: String, text: String) = JsonObject().apply {
        addProperty("type", type); addProperty("text", text)
    }

    /** The raw post ("/globo/raw/{path}") the article page reads. */
    fun raw(article: JsonObject): JsonObject {
        val id = article["id"].asString
        val path = article["path"].asString
        val section = article["section"].asString
        val blocks = article.getAsJsonArray("blocks").mapIndexed { i, element ->
            element.asJsonObject.deepCopy().apply {
                addProperty("key", "$id-b$i")
                addProperty("depth", 0)
                if (!has("inlineStyleRanges")) add("inlineStyleRanges", JsonArray())
                if (!has("entityRanges")) add("entityRanges", JsonArray())
                if (!has("data")) add("data", JsonObject())
            }
        }
        val summaryBlocks = article.getAsJsonArray("summary").mapIndexed { i, line ->
            textBlock("unordered-list-item", line.asString).apply { addProperty("key", "$id-s$i") }
        }
        val resource = JsonObject().apply {
            add("bodyData", JsonObject().apply {
                add("entityMap", article.getAsJsonObject("entityMap") ?: JsonObject())
                add("blocks", JsonArray().apply { blocks.forEach(::add) })
            })
            addProperty("id", id)
            addProperty("title", article["title"].asString)
            addProperty("subtitle", article["subtitle"].asString)
            addProperty("creator", "redacao")
            add("location", JsonArray())
            add("newsroom", JsonArray())
            add("author", article.getAsJsonObject("author") ?: JsonObject().apply {
                add("name", JsonNull.INSTANCE); addProperty("profile", false); add("type", JsonNull.INSTANCE)
            })
            article.getAsJsonObject("featuredImage")?.let { add("featuredImage", it) }
            add("externalSource", JsonObject())
            add("signature", JsonObject().apply { addProperty("label", "Redação $section") })
            addProperty("modified", article["modified"].asString)
            addProperty("issued", article["issued"].asString)
            addProperty("created", article["issued"].asString)
            add("summaryBlocks", JsonArray().apply { summaryBlocks.forEach(::add) })
            addProperty("slug", path.substringAfterLast('/').removeSuffix(".ghtml"))
        }
        val editoriaPath = path.substringBefore("/noticia/")
        return JsonObject().apply {
            add("colors", JsonObject().apply { addProperty("hiperlinkColor", article["color"].asString) })
            add("resource", resource)
            add("header", JsonObject().apply {
                add("editoria", JsonObject().apply {
                    addProperty("label", section)
                    addProperty("url", "https://${article["host"].asString}/$editoriaPath/")
                })
            })
            add("commercial", JsonObject().apply {
                addProperty("ad_account_id", "0000000"); addProperty("ad_unit", "tvg_${editoriaPath.replace('/', '.')}")
                addProperty("ad_custom_data", "tvg_pgStr=$editoriaPath"); addProperty("ad_cms_id", "0")
            })
            add("data_layer", JsonObject().apply {
                addProperty("structure_tree", editoriaPath)
                addProperty("page_name", path)
                addProperty("tipo_pagina", "materia")
                addProperty("cor_pagina", article["color"].asString)
                addProperty("editoria_path", editoriaPath)
                addProperty("editoria", section)
                addProperty("content_type", "materia")
            })
            add("branded_content", article.getAsJsonObject("brandedContent") ?: JsonObject())
            add("utag_data", JsonObject().apply { addProperty("ext_canal", section) })
        }
    }
}

/**
 * The article page's raw API: `GET https://{site}.portal.example/globo/raw/{page path}`. Pages that are not
 * articles are left to the other handlers.
 */
object ArticleRawHandler : StubHandler {
    override val hosts = listOf("*.portal.example")

    override fun handle(req: StubRequest): StubResponse? {
        if (req.method != "GET" || !req.path.startsWith("/globo/raw/")) return null
        val article = ArticleData.article(req.host, req.path.removePrefix("/globo/raw/")) ?: return null
        return StubResponse(body = ArticleData.raw(article).toString())
    }
}

/**
 * The favorites GraphQL service (MyFavoritesSDK): each user, told apart by the bearer token, has a list of
 * saved urls. Operations: getAllFav, getSingleFavorite, saveFavorite (addFavoriteItem), removeFavorite
 * (removeFavoriteItem). A request without a token gets the "401: Unauthorized" GraphQL error.
 */
object ArticleFavoritesHandler : StubHandler {
    override val hosts = listOf("favoritos.news-portal.example")

    private class Saved(val url: String, val kind: String, val created: Date)

    private val saved = ConcurrentHashMap<String, MutableList<Saved>>()

    private fun iso(date: Date) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

    override fun handle(req: StubRequest): StubResponse? {
        if (req.method != "POST" || req.path != "/graphql") return null
        val token = req.headers.entries.firstOrNull { it.key.equals("Authorization", true) }?.value
            ?.removePrefix("Bearer")?.trim().orEmpty()
        if (token.isEmpty()) {
            return StubResponse(body = """{"data":null,"errors":[{"message":"401: Unauthorized","extensions":{"code":"UNAUTHENTICATED"}}]}""")
        }
        val body = JsonParser.parseString(req.body).asJsonObject
        val variables = body.getAsJsonObject("variables") ?: JsonObject()
        val list = saved.getOrPut(token) { mutableListOf() }
        val data = JsonObject()
        synchronized(list) {
            when (body["operationName"]?.asString) {
                "saveFavorite" -> {
                    val url = variables["url"].asString
                    if (list.none { it.url == url }) list.add(Saved(url, variables["kind"].asString, Date()))
                    data.addProperty("addFavoriteItem", true)
                }
                "removeFavorite" -> data.addProperty("removeFavoriteItem", list.removeAll { it.url == variables["url"].asString })
                "getSingleFavorite" -> {
                    val found = list.firstOrNull { it.url == variables["url"].asString && it.kind == variables["kind"].asString }
                    data.add("userFavorite", JsonObject().apply {
                        add("item", found?.let { JsonObject().apply { addProperty("__typename", typename(it.kind)) } } ?: JsonNull.INSTANCE)
                    })
                }
                "getAllFav" -> data.add("allUserFavorites", JsonObject().apply {
                    add("items", JsonArray().apply { list.forEach { add(item(it)) } })
                })
                else -> return StubResponse(400, """{"errors":[{"message":"operação desconhecida"}]}""")
            }
        }
        return StubResponse(body = JsonObject().apply { add("data", data) }.toString())
    }

    private fun typename(kind: String) = if (kind == "RECIPE") "Recipe" else "NewsArticle"

    private fun item(saved: Saved) = JsonObject().apply {
        addProperty("__typename", typename(saved.kind))
        val article = ArticleData.articleByUrl(saved.url)
        addProperty("title", article?.get("title")?.asString ?: saved.url)
        addProperty("subtitle", article?.get("subtitle")?.asString)
        addProperty("slug", saved.url.substringAfterLast('/').removeSuffix(".ghtml"))
        addProperty("url", saved.url)
        addProperty("thumb", article?.getAsJsonObject("featuredImage")?.get("url")?.asString)
        addProperty("created", iso(saved.created))
        addProperty("published", article?.get("issued")?.asString?.replace(Regex("\\.\\d{3}Z$"), "Z"))
    }
}

/**
 * The lists the article's own blocks fetch from the recommendation service (`recommendation.example/v3/service/ab/`):
 * "GSHOW-ANDROID-MAIS-LIDAS-item" (most read: the articles with a view count, most viewed first) and
 * "GSHOW-ANDROID-MINIPOST-item" (mini-posts: the articles with a picture, newest first); and the page's
 * recommended-videos rail ("/v3/portal/ab/APP-ANDROID-SHADOW", the remote config's shadow_recommendation_url):
 * the video page's videos that play on demand, with their length from the player's data, cut to perPage. Other
 * lists are left to the other handlers.
 */
object ArticleRecommendationListsHandler : StubHandler {
    override val hosts = listOf("recommendation.example")

    override fun handle(req: StubRequest): StubResponse? {
        if (req.method != "GET") return null
        val list = when (req.path.substringAfterLast('/')) {
            "GSHOW-ANDROID-MAIS-LIDAS-item" -> ArticleData.articles.filter { it.has("views") }
                .sortedByDescending { it["views"].asInt }
            "GSHOW-ANDROID-MINIPOST-item" -> ArticleData.articles.filter { it.has("featuredImage") }
                .sortedByDescending { it["issued"].asString }
            "APP-ANDROID-SHADOW" -> return StubResponse(body = recommendedVideos(req.query["perPage"]?.toIntOrNull()).toString())
            else -> return null
        }
        val items = JsonArray()
        list.forEach { article ->
            val url = "https://${article["host"].asString}/${article["path"].asString}"
            val picture = article.getAsJsonObject("featuredImage")?.get("url")?.asString
            items.add(JsonObject().apply {
                addProperty("id", article["id"].asString)
                addProperty("type", "materia")
                add("content", JsonObject().apply {
                    addProperty("url", url)
                    addProperty("title", article["title"].asString)
                    addProperty("section", article["section"].asString)
                    addProperty("summary", article["subtitle"].asString)
                    if (picture != null) add("image", JsonObject().apply {
                        addProperty("url", picture)
                        add("sizes", JsonObject().apply { add("L", JsonObject().apply { addProperty("url", picture) }) })
                    })
                })
            })
        }
        return StubResponse(body = items.toString())
    }

    private fun recommendedVideos(perPage: Int?): JsonArray {
        val lengths = (StubDataFiles.json("video/videos.json")?.asJsonArray ?: JsonArray()).map { it.asJsonObject }
            .filter { it["duration"]?.isJsonNull == false }.associate { it["id"].asString to it["duration"].asLong }
        val videos = (StubDataFiles.json("videopage/pages.json")?.asJsonObject?.getAsJsonArray("videos") ?: JsonArray())
            .map { it.asJsonObject }.filter { it["id"].asString in lengths }
        return JsonArray().apply {
            videos.take(perPage ?: videos.size).forEach { video ->
                val id = video["id"].asString
                val url = video["urlForConsumption"].asString
                val picture = video["thumbnail"].asString
                add(JsonObject().apply {
                    addProperty("id", "rv-$id")
                    addProperty("_documentKey", id)
                    addProperty("type", "video")
                    addProperty("tenantId", "gshow")
                    for (key in listOf("created", "modified", "publication", "lastPublication")) addProperty(key, video["exhibited_at"].asString)
                    add("_experiment_properties", JsonObject().apply {
                        addProperty("experiment", "videos-recomendados")
                        addProperty("alternative", "controle")
                        addProperty("trackId", "rv-$id")
                    })
                    add("content", JsonObject().apply {
                        addProperty("url", url)
                        addProperty("convert_url", url)
                        addProperty("title", video["title"].asString)
                        addProperty("summary", video["description"].asString)
                        addProperty("section", "Vídeos")
                        addProperty("category", "video")
                        add("chapeu", JsonObject().apply { addProperty("label", "Vídeos") })
                        add("image", JsonObject().apply {
                            addProperty("url", picture)
                            add("sizes", JsonObject().apply {
                                for (size in listOf("M", "S")) add(size, JsonObject().apply { addProperty("url", picture) })
                            })
                        })
                        add("video", JsonObject().apply {
                            addProperty("id", id.toLong())
                            addProperty("duration", lengths.getValue(id))
                            addProperty("kind", "episode")
                            addProperty("url", url)
                        })
                    })
                })
            }
        }
    }
}
