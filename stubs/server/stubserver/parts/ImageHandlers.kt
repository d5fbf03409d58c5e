package stubserver.parts

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import stubserver.StubHandler
import stubserver.StubRequest
import stubserver.StubResponse

/**
 * The image hosts the stand-in data points at (cards, covers, avatars, crests): any image GET answers a plain PNG
 * of one solid colour taken from its path, at the size the path names ("WxH", e.g. "/640x360/") or 160x90.
 */
object ImageHandler : StubHandler {
    override val hosts = listOf("img.portal.example", "images.example", "img.example", "images.videocontent.example",
        "avatar.example", "*.video.posters.example")

    private val size = Regex("""(\d{2,4})x(\d{2,4})""")

    override fun handle(req: StubRequest): StubResponse? {
        if (req.method != "GET" && req.method != "HEAD") return null
        val (width, height) = size.find(req.path)?.destructured?.let { (w, h) -> w.toInt() to h.toInt() } ?: (160 to 90)
        return plainImage(width, height, req.path.hashCode().toLong())
    }
}

/** A PNG of [width] x [height] in one mid-tone colour made from [seed] (the same seed, the same colour). */
internal fun plainImage(width: Int, height: Int, seed: Long): StubResponse {
    val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
    val rgb = (seed * 2654435761L).toInt() and 0x7F7F7F or 0x404040
    for (x in 0 until width) for (y in 0 until height) image.setRGB(x, y, rgb)
    val bytes = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    return StubResponse(200, contentType = "image/png",
        headers = mapOf("Content-Length" to bytes.size.toString()), stream = { it.write(bytes) })
}
