package stubserver.parts

import com.google.gson.JsonParser
import java.util.concurrent.ConcurrentHashMap
import stubserver.StubHandler
import stubserver.StubRequest
import stubserver.StubResponse

/**
 * Part "cast": the device-activation API that the cast SDK's remote login posts to
 * (POST /api/device/activate/with/{serviceId}, body {"user_code": ...}, the session in a GLBID cookie).
 * It keeps the activations it accepted, per service, for the JVM: without a GLBID session it answers 401,
 * without a user code 400, and a code already used for that service 409.
 */
object CastActivationHandler : StubHandler {
    override val hosts = listOf("login.provider.example")

    /** serviceId to the (user code, GLBID) activations accepted. */
    val activations = ConcurrentHashMap<String, MutableList<Pair<String, String>>>()

    override fun handle(req: StubRequest): StubResponse? {
        val serviceId = req.path.removePrefix("/api/device/activate/with/").takeIf {
            req.path.startsWith("/api/device/activate/with/") && it.isNotEmpty() && '/' !in it
        } ?: return null
        if (req.method != "POST") return StubResponse(405, """{"error":"method"}""")
        val cookie = req.headers.entries.firstOrNull { it.key.equals("cookie", true) }?.value.orEmpty()
        val glbId = cookie.split(';').map { it.trim() }.firstOrNull { it.startsWith("GLBID=") }
            ?.removePrefix("GLBID=")?.takeIf { it.isNotEmpty() }
            ?: return StubResponse(401, """{"error":"login-required"}""")
        val code = runCatching { JsonParser.parseString(req.body).asJsonObject["user_code"]?.asString }.getOrNull()
            ?.takeIf { it.isNotBlank() } ?: return StubResponse(400, """{"error":"user_code"}""")
        val list = activations.getOrPut(serviceId) { mutableListOf() }
        synchronized(list) {
            if (list.any { it.first == code }) return StubResponse(409, """{"error":"code-used"}""")
            list += code to glbId
        }
        return StubResponse(204, "")
    }
}
