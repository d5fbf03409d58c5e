package stubserver

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class StubServerTest {
    @get:Rule val server = StubServerRule()

    @Test
    fun okHttpsCallReachesTheHandlerAndIsRecorded() {
        val chunked = object : RequestBody() { // no length: sent chunked
            override fun contentType() = "application/json".toMediaType()
            override fun writeTo(sink: BufferedSink) { sink.writeUtf8("{\"a\":"); sink.flush(); sink.writeUtf8("1}") }
        }
        val client = OkHttpClient()
        val before = server.received("api.stubserver.test").size
        val answer = client.newCall(Request.Builder().url("https://api.stubserver.test/mine?x=1&y=%C3%A9").post(chunked).build())
            .execute().use { it.code to it.body!!.string() }
        assertEquals(200 to "POST api.stubserver.test/mine q={x=1, y=é} body={\"a\":1}", answer)
        // the same connection again (keep-alive), a path the handler declines: 404
        val declined = client.newCall(Request.Builder().url("https://api.stubserver.test/other").build()).execute().use { it.code }
        assertEquals(404, declined)
        assertEquals(listOf("POST /mine", "GET /other"),
            server.received("api.stubserver.test").drop(before).map { "${it.method} ${it.path}" })
    }

    @Test
    fun httpUrlConnectionCallsReachTheHandler() {
        for (scheme in listOf("https", "http")) {
            val connection = URL("$scheme://web.stubserver.test/mine").openConnection() as HttpURLConnection
            assertEquals(200, connection.responseCode)
            assertEquals("GET web.stubserver.test/mine q={} body=", connection.inputStream.reader().readText())
        }
    }
}
