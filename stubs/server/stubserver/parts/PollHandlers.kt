/*
 * Serves poll pages, results and a two-step vote from polls.json: begin stores a session under a
 * random UUID, and commit must present that session with its voterId, a captcha token of the
 * expected prefix and a known option. Tallies and per-voter counts live only in this process's
 * memory, so they start again from the file each time the JVM starts.
 */
package stubserver.parts

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import stubserver.StubHandler
import stubserver.StubRequest
import stubserver.StubResponse

/**
 * Part "live & polls": the polls under stubs/server/data/poll/polls.json, with their vote tallies kept in
 * memory for the JVM, the sessions begin hands out and the votes each voter has used.
 */
internal object PollData {
    private val dir: File by lazy {
        listOf("stubs/server/data/poll", "../stubs/server/data/poll").map(::File).firstOrNull { it.isDirectory }
            ?: File("stubs/server/data/poll")
    }

    class Poll(val json: JsonObject) {
        val id: String = json["id"].asString
        val slug: String = json["slug"].asString
        /** The poll's pages on the portal (paths after the host), where the app's vote links and cards point. */
        val pages: List<String> = json.getAsJsonArray("pages").map { it.asString }
        val open: Boolean get() = json["status"].asString == "em-andamento"
        val votesPerVoter: Int = json["votes"].asInt
        val captcha: String = json["captcha"].asString
        val login: Boolean = json["login"].asBoolean
        val siteKey = "site-key-$id"
        val tally = LinkedHashMap<String, Int>().apply {
            json.getAsJsonArray("options").forEach { put(it.asJsonObject["id"].asString, it.asJsonObject["tally"].asInt) }
        }
    }

    class Session(val pollId: String, val voterId: String)

    val polls: List<Poll> by lazy {
        JsonParser.parseString(File(dir, "polls.json").readText()).asJsonObject.getAsJsonArray("polls").map { Poll(it.asJsonObject) }
    }
    val sessions = ConcurrentHashMap<String, Session>()
    /** "pollId/voterId" to the votes that voter has used on that poll. */
    val used = ConcurrentHashMap<String, Int>()

    fun script(): String = File(dir, "api.js").readText()

    fun byId(id: String) = polls.firstOrNull { it.id == id }

    /**
     * The voter id is the first 8 bytes of the token's SHA-256 as hex, so the same token always
     * maps to the same voter; begin hashes a random UUID when no token is given, giving a new
     * voter each time.
     */
    fun voterId(token: String): String =
        "voter-" + MessageDigest.getInstance("SHA-256").digest(token.toByteArray()).take(8).joinToString("") { "%02x".format(it) }

    /** Votes and share of each option, rounded to two decimals. */
    @Synchronized
    fun results(poll: Poll): JsonObject {
        val total = poll.tally.values.sum().coerceAtLeast(1)
        return JsonObject().apply {
            add("options", JsonObject().apply {
                poll.tally.forEach { (option, votes) ->
                    add(option, JsonObject().apply {
                        addProperty("votes", votes)
                        addProperty("percentage", Math.round(votes * 10000.0 / total) / 100.0)
                    })
                }
            })
        }
    }

    fun captcha(poll: Poll) = JsonObject().apply {
        addProperty("type", poll.captcha)
        add("config", JsonObject().apply { addProperty("appId", "polls"); addProperty("siteKey", poll.siteKey) })
    }

    fun form(body: String): Map<String, String> = body.split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }

    fun error(status: Int, code: String, message: String) =
        StubResponse(status, JsonObject().apply { addProperty("code", code); addProperty("message", message) }.toString())
}

/**
 * The poll pages' raw content on the portal the app's vote links point at (GET
 * https://{site}.portal.example/globo/raw/{one of its pages}), and the poll server on polls.example (QA: qa.polls.example): the
 * raw content by slug (GET /globo/raw/{slug}), results (GET result/{pollId}), the two vote steps (POST
 * vote/{pollId}/begin and vote/{pollId}/commit, form fields) and the vote script the vote page loads (GET vegas/v2/api.js).
 */
object PollServerHandler : StubHandler {
    override val hosts = listOf("polls.example", "qa.polls.example", "*.portal.example")

    override fun handle(req: StubRequest): StubResponse? {
        val path = req.path.trim('/')
        val parts = path.split('/')
        if (req.host.endsWith(".portal.example")) {
            if (req.method != "GET" || !path.startsWith("globo/raw/")) return null
            val poll = PollData.polls.firstOrNull { path.removePrefix("globo/raw/") in it.pages } ?: return null
            return raw(poll.slug)
        }
        return when {
            req.method == "GET" && path == "vegas/v2/api.js" -> StubResponse(body = PollData.script(), contentType = "text/javascript")
            req.method == "GET" && path.startsWith("globo/raw/") -> raw(path.removePrefix("globo/raw/"))
            req.method == "GET" && parts.size == 2 && parts[0] == "result" -> result(parts[1])
            req.method == "POST" && parts.size == 3 && parts[0] == "vote" && parts[2] == "begin" -> begin(parts[1], PollData.form(req.body))
            req.method == "POST" && parts.size == 3 && parts[0] == "vote" && parts[2] == "commit" -> commit(parts[1], PollData.form(req.body))
            else -> null
        }
    }

    private fun raw(slug: String): StubResponse {
        val poll = PollData.polls.firstOrNull { it.slug == slug } ?: return PollData.error(404, "2404", "Votação não encontrada")
        val json = poll.json
        val resource = JsonObject().apply {
            addProperty("brandedContent", false); addProperty("category", "realities")
            add("configuration", JsonObject().apply {
                addProperty("advertising", false)
                add("result", JsonObject().apply {
                    addProperty("partialEnabled", json["partialEnabled"].asBoolean); addProperty("finalEnabled", json["finalEnabled"].asBoolean)
                })
                add("votingLimit", JsonObject().apply { addProperty("enabled", true); addProperty("votes", poll.votesPerVoter) })
                add("seo", JsonObject().apply { addProperty("indexed", true) })
            })
            addProperty("contentType", "poll"); addProperty("description", json["description"].asString)
            // The published, created and modified stamps are fixed strings, the same for every
            // poll.
            addProperty("optionsMediaType", "text"); addProperty("published", "2026-12-14T20:00:00.000Z")
            addProperty("restrictedAccess", false); addProperty("schemaVersion", 2)
            add("seo", JsonObject().apply { addProperty("indexed", true) })
            addProperty("slug", poll.slug)
            add("status", JsonObject().apply {
                addProperty("name", if (poll.open) "Em andamento" else "Encerrado"); addProperty("slug", json["status"].asString); addProperty("type", "status")
            })
            addProperty("title", json["title"].asString); addProperty("type", if (poll.votesPerVoter == 1) "single" else "multiple")
            addProperty("created", "2026-12-14T20:00:00.000Z"); addProperty("modified", "2026-12-14T20:00:00.000Z")
            addProperty("versionId", "1"); addProperty("id", poll.id); addProperty("tenantId", "gshow")
            add("categoryBranch", JsonArray().apply { add("realities") })
            add("options", JsonArray().apply {
                json.getAsJsonArray("options").forEachIndexed { index, option ->
                    add(JsonObject().apply {
                        addProperty("title", option.asJsonObject["title"].asString); addProperty("enabled", true)
                        addProperty("id", option.asJsonObject["id"].asString); addProperty("index", index)
                    })
                }
            })
        }
        val body = JsonObject().apply {
            add("resource", resource)
            add("result", PollData.results(poll))
            add("authentication", JsonObject().apply { addProperty("enabled", poll.login) })
            add("share", JsonObject().apply {
                addProperty("title", json["title"].asString); addProperty("description", json["description"].asString); addProperty("image", "")
            })
        }
        return StubResponse(body = body.toString())
    }

    private fun result(pollId: String): StubResponse {
        val poll = PollData.byId(pollId) ?: return PollData.error(404, "2404", "Votação não encontrada")
        return StubResponse(body = PollData.results(poll).toString())
    }

    private fun begin(pollId: String, form: Map<String, String>): StubResponse {
        val poll = PollData.byId(pollId) ?: return PollData.error(404, "2404", "Votação não encontrada")
        if (!poll.open) return PollData.error(409, "2003", "Votação encerrada")
        val token = form["authorizationToken"].orEmpty()
        if (poll.login && token.isEmpty()) return PollData.error(401, "2000", "Login necessário")
        val voterId = PollData.voterId(token.ifEmpty { UUID.randomUUID().toString() })
        val session = UUID.randomUUID().toString()
        PollData.sessions[session] = PollData.Session(poll.id, voterId)
        return StubResponse(body = JsonObject().apply {
            addProperty("voterId", voterId); add("captcha", PollData.captcha(poll)); addProperty("session", session)
        }.toString())
    }

    private fun commit(pollId: String, form: Map<String, String>): StubResponse {
        val poll = PollData.byId(pollId) ?: return PollData.error(404, "2404", "Votação não encontrada")
        if (!poll.open) return PollData.error(409, "2003", "Votação encerrada")
        val session = PollData.sessions[form["session"].orEmpty()]
        if (session == null || session.pollId != poll.id || session.voterId != form["voterId"]) {
            return PollData.error(400, "2001", "Sessão de voto inválida")
        }
        val captchaToken = form["captchaToken"].orEmpty()
        // The captcha is checked only by the token's prefix: hcaptcha needs the poll's site key
        // followed by a dot, globo-captcha needs "globocaptcha-", and any other type accepts any
        // token; no captcha service is called.
        val captchaOk = when (poll.captcha) {
            "hcaptcha" -> captchaToken.startsWith("${poll.siteKey}.")
            "globo-captcha" -> captchaToken.startsWith("globocaptcha-")
            else -> true
        }
        if (!captchaOk) return PollData.error(400, "2002", "Captcha inválido")
        val option = form["optionId"].orEmpty()
        synchronized(PollData) {
            if (option !in poll.tally) return PollData.error(400, "2004", "Opção inválida")
            val key = "${poll.id}/${session.voterId}"
            val usedVotes = PollData.used[key] ?: 0
            if (usedVotes >= poll.votesPerVoter) return PollData.error(429, "2007", "Limite de votos atingido")
            PollData.used[key] = usedVotes + 1
            poll.tally[option] = poll.tally.getValue(option) + 1
            return StubResponse(body = JsonObject().apply {
                add("begin", JsonObject().apply {
                    addProperty("voterId", session.voterId); add("captcha", PollData.captcha(poll)); addProperty("session", form["session"])
                })
                add("result", JsonObject().apply {
                    addProperty("partialEnabled", poll.json["partialEnabled"].asBoolean); addProperty("finalEnabled", poll.json["finalEnabled"].asBoolean)
                })
                add("limit", JsonObject().apply { addProperty("remainingVotes", poll.votesPerVoter - usedVotes - 1) })
            }.toString())
        }
    }
}
