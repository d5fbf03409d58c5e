package stubserver.parts

import stubserver.StubHandler
import stubserver.StubRequest
import stubserver.StubResponse

/** For StubServerTest only: answers with what it got, so the test reads back the parsed request. */
object InfraTestEcho : StubHandler {
    override val hosts = listOf("*.stubserver.test")

    override fun handle(req: StubRequest): StubResponse? =
        if (req.path == "/mine") StubResponse(body = "${req.method} ${req.host}${req.path} q=${req.query} body=${req.body}", contentType = "text/plain")
        else null
}
