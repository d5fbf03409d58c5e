package stubserver.parts

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import stubserver.StubHandler
import stubserver.StubRequest
import stubserver.StubResponse

/**
 * Part "podcast": the audio host the podcast blocks point at. GET /episodes/{id}.wav serves the
 * episode as a WAV (8 kHz, mono, 16-bit PCM) of the length its catalogue entry gives, a quiet tone;
 * an unknown episode is 404.
 */
object PodcastAudioHandler : StubHandler {
    override val hosts = listOf("audio.podcasts.example")

    /** Episode id -> length in seconds. */
    private val episodes = mapOf("ep-001" to 40, "ep-002" to 95, "ep-short" to 3)

    override fun handle(req: StubRequest): StubResponse? {
        val id = Regex("^/episodes/([\\w-]+)\\.wav$").find(req.path)?.groupValues?.get(1) ?: return null
        val seconds = episodes[id] ?: return StubResponse(404, "no such episode", "text/plain")
        val bytes = wav(seconds)
        return StubResponse(200, contentType = "audio/wav",
            headers = mapOf("Content-Length" to bytes.size.toString()), stream = { it.write(bytes) })
    }

    private fun wav(seconds: Int): ByteArray {
        val rate = 8000
        val samples = rate * seconds
        val out = ByteArrayOutputStream(44 + samples * 2)
        val data = DataOutputStream(out)
        fun le32(v: Int) = data.writeInt(Integer.reverseBytes(v))
        fun le16(v: Int) = data.writeShort(java.lang.Short.reverseBytes(v.toShort()).toInt())
        data.writeBytes("RIFF"); le32(36 + samples * 2); data.writeBytes("WAVE")
        data.writeBytes("fmt "); le32(16); le16(1); le16(1); le32(rate); le32(rate * 2); le16(2); le16(16)
        data.writeBytes("data"); le32(samples * 2)
        for (i in 0 until samples) le16((Math.sin(2 * Math.PI * 440 * i / rate) * 800).toInt())
        return out.toByteArray()
    }
}
