package stubserver

/** One request the stand-in server received (host without port; path decoded, without the query). */
class StubRequest(val method: String, val host: String, val path: String, val query: Map<String, String>,
                  val headers: Map<String, String>, val body: String) {
    override fun toString() = "$method $host$path" + if (query.isEmpty()) "" else query.entries.joinToString("&", "?")
}

/** What a handler answers; `stream`, when set, writes the body itself (server-sent events) and the connection closes after it. */
class StubResponse(val status: Int = 200, val body: String = "", val contentType: String = "application/json",
                   val headers: Map<String, String> = emptyMap(), val stream: ((java.io.OutputStream) -> Unit)? = null)

/** A stand-in for one or more remote hosts ("host" or "*.suffix"); a Kotlin object in package stubserver.parts. */
interface StubHandler {
    val hosts: List<String>
    /** null: not mine (the next matching handler is asked; 404 when none answers). */
    fun handle(req: StubRequest): StubResponse?
}
