package stubserver

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.jar.JarFile
import java.util.zip.GZIPInputStream
import javax.net.ssl.SSLSocket
import kotlin.concurrent.thread

/**
 * The stand-in for the remote hosts the app calls: an HTTP proxy on 127.0.0.1. Plain http arrives in proxy form
 * (absolute URI); https arrives as CONNECT host:port, after which the server speaks TLS itself with a certificate
 * for that host (see [StubCerts]). Each request goes to the handlers in package stubserver.parts whose hosts match.
 */
object StubServer {
    private val log = System.getProperty("stubserver.log") != null
    private val receivedByHost = ConcurrentHashMap<String, MutableList<StubRequest>>()
    private var socket: ServerSocket? = null

    /** Every `object` implementing [StubHandler] in package stubserver.parts on the class path, by class name. */
    val handlers: List<StubHandler> by lazy { findHandlers() }

    /** Starts the server (once) and returns its port. Set -Dstubserver.log to print each request on stderr. */
    @Synchronized
    fun start(): Int {
        socket?.let { return it.localPort }
        val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        socket = server
        handlers.size // find the handlers now, so a broken one shows at start
        thread(isDaemon = true, name = "stubserver-accept") {
            while (!server.isClosed) {
                val client = try { server.accept() } catch (e: Exception) { break }
                thread(isDaemon = true, name = "stubserver-conn") { serve(client) }
            }
        }
        return server.localPort
    }

    /** The requests [host] received since the server started (each Robolectric sandbox has its own), oldest first. */
    fun received(host: String): List<StubRequest> = receivedByHost[host.lowercase()]?.toList() ?: emptyList()

    /** The trust store file (PKCS12, password [trustStorePassword]) that accepts the server's certificates. */
    val trustStore: File get() = StubCerts.trustStore
    val trustStorePassword: String get() = StubCerts.trustStorePassword

    private fun serve(client: Socket) {
        try {
            client.use { tunnel(it) }
        } catch (e: Exception) {
            if (log) System.err.println("stubserver: connection ended: $e")
        }
    }

    private fun tunnel(client: Socket) {
        val input = BufferedInputStream(client.getInputStream())
        val first = readHead(input) ?: return
        if (first.method != "CONNECT") return exchange(input, client.getOutputStream(), null, first)
        val host = first.target.substringBeforeLast(':').removePrefix("[").removeSuffix("]").lowercase()
        val out = client.getOutputStream()
        // bytes read past the CONNECT head, taken before the 200: after it, the client's TLS hello may already count
        // in available(), and the socket factory can't take it over (UnsupportedOperationException under Conscrypt)
        val early = input.readNBytes(input.available())
        out.write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray()); out.flush()
        val factory = StubCerts.serverContext(host).socketFactory
        val tls = (if (early.isEmpty()) factory.createSocket(client, host, client.port, true)
                   else factory.createSocket(client, early.inputStream(), true)) as SSLSocket
        tls.useClientMode = false
        tls.use { exchange(BufferedInputStream(it.inputStream), it.outputStream, host, null) }
    }

    private class Head(val method: String, val target: String, val headers: Map<String, String>)

    /** Serves requests on one connection until it closes (keep-alive). */
    private fun exchange(input: InputStream, out: OutputStream, tunnelHost: String?, firstHead: Head?) {
        var head = firstHead ?: readHead(input)
        while (head != null) {
            if (head.headers["Expect"].equals("100-continue", true)) { out.write("HTTP/1.1 100 Continue\r\n\r\n".toByteArray()); out.flush() }
            val body = readBody(input, head.headers)
            // proxy form "http://host:port/path?query", or origin form "/path?query" with the host from Host or CONNECT
            val target = head.target
            val authority = if (target.startsWith("/")) head.headers["Host"] ?: tunnelHost.orEmpty()
                            else target.substringAfter("://").substringBefore('/').substringBefore('?')
            val pathAndQuery = if (target.startsWith("/")) target else target.substringAfter("://").removePrefix(authority)
            val host = (tunnelHost ?: authority.substringBeforeLast(':').takeIf { ':' in authority && !authority.endsWith(']') } ?: authority)
                .removePrefix("[").removeSuffix("]").lowercase()
            val path = decode(pathAndQuery.substringBefore('?'), plusIsSpace = false).ifEmpty { "/" }
            val request = StubRequest(head.method, host, path, parseQuery(pathAndQuery.substringAfter('?', "")), head.headers, body)
            receivedByHost.computeIfAbsent(host) { CopyOnWriteArrayList() }.add(request)
            val response = answer(request)
            if (log) System.err.println("stubserver: $request -> ${response.status}")
            if (!write(out, request, response) || head.headers["Connection"].equals("close", true)) return
            head = readHead(input)
        }
    }

    private fun answer(request: StubRequest): StubResponse {
        for (handler in handlers) {
            if (handler.hosts.none { matches(it, request.host) }) continue
            val response = try {
                handler.handle(request)
            } catch (e: Throwable) {
                System.err.println("stubserver: ${handler.javaClass.simpleName} failed on $request"); e.printStackTrace()
                return StubResponse(500, e.toString(), "text/plain")
            }
            if (response != null) return response
        }
        return StubResponse(404, "no stand-in for ${request.method} ${request.host}${request.path}", "text/plain")
    }

    private fun matches(pattern: String, host: String) =
        if (pattern.startsWith("*.")) host.endsWith(pattern.substring(1), ignoreCase = true) else pattern.equals(host, ignoreCase = true)

    /** Writes the response; false when the connection must close after it (a stream). */
    private fun write(out: OutputStream, request: StubRequest, response: StubResponse): Boolean {
        val head = StringBuilder("HTTP/1.1 ${response.status} ${reason(response.status)}\r\n")
        head.append("Content-Type: ${response.contentType}\r\n")
        response.headers.forEach { (k, v) -> head.append("$k: $v\r\n") }
        val stream = response.stream
        if (stream != null) {
            head.append("Cache-Control: no-cache\r\nConnection: close\r\n\r\n")
            out.write(head.toString().toByteArray()); out.flush()
            if (request.method != "HEAD") stream(out)
            out.flush()
            return false
        }
        val bytes = response.body.toByteArray()
        head.append("Content-Length: ${bytes.size}\r\n\r\n")
        out.write(head.toString().toByteArray())
        if (request.method != "HEAD" && response.status != 204 && response.status != 304) out.write(bytes)
        out.flush()
        return true
    }

    private fun reason(status: Int) = when (status) {
        200 -> "OK"; 201 -> "Created"; 204 -> "No Content"; 301 -> "Moved Permanently"; 302 -> "Found"
        304 -> "Not Modified"; 400 -> "Bad Request"; 401 -> "Unauthorized"; 403 -> "Forbidden"; 404 -> "Not Found"
        500 -> "Internal Server Error"; else -> "Status"
    }

    /** The request line and headers, or null at the end of the connection. */
    private fun readHead(input: InputStream): Head? {
        var line = readLine(input) ?: return null
        while (line.isEmpty()) line = readLine(input) ?: return null
        val parts = line.split(' ')
        val headers = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
        while (true) {
            val h = readLine(input) ?: return null
            if (h.isEmpty()) break
            val colon = h.indexOf(':')
            if (colon > 0) headers[h.substring(0, colon).trim()] = h.substring(colon + 1).trim()
        }
        return Head(parts[0], parts.getOrElse(1) { "/" }, headers)
    }

    private fun readLine(input: InputStream): String? {
        val buf = ByteArrayOutputStream()
        while (true) {
            val c = input.read()
            if (c == -1) return if (buf.size() == 0) null else buf.toString(Charsets.ISO_8859_1)
            if (c == '\n'.code) return buf.toString(Charsets.ISO_8859_1).removeSuffix("\r")
            buf.write(c)
        }
    }

    private fun readBody(input: InputStream, headers: Map<String, String>): String {
        val raw = ByteArrayOutputStream()
        if (headers["Transfer-Encoding"]?.contains("chunked", true) == true) {
            while (true) {
                val size = (readLine(input) ?: break).substringBefore(';').trim().toInt(16)
                if (size == 0) { while (!readLine(input).isNullOrEmpty()) Unit; break }
                raw.write(input.readNBytes(size)); readLine(input)
            }
        } else {
            headers["Content-Length"]?.toIntOrNull()?.let { raw.write(input.readNBytes(it)) }
        }
        val bytes = if (headers["Content-Encoding"].equals("gzip", true) && raw.size() > 0)
            GZIPInputStream(raw.toByteArray().inputStream()).readBytes() else raw.toByteArray()
        return String(bytes, Charsets.UTF_8)
    }

    private fun parseQuery(raw: String): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        for (pair in raw.split('&')) {
            if (pair.isEmpty()) continue
            map.putIfAbsent(decode(pair.substringBefore('='), true), decode(pair.substringAfter('=', ""), true))
        }
        return map
    }

    /** Percent-decoding (UTF-8); a malformed escape stays as it came. */
    private fun decode(raw: String, plusIsSpace: Boolean): String = try {
        URLDecoder.decode(if (plusIsSpace) raw else raw.replace("+", "%2B"), "UTF-8")
    } catch (e: IllegalArgumentException) {
        raw
    }

    private fun findHandlers(): List<StubHandler> {
        val pkg = "stubserver/parts/"
        val loader = StubServer::class.java.classLoader
        val names = sortedSetOf<String>()
        for (url in loader.getResources(pkg)) {
            when (url.protocol) {
                "file" -> File(url.toURI()).listFiles()?.forEach { names += it.name }
                "jar" -> JarFile(url.path.substringAfter("file:").substringBefore("!")).use { jar ->
                    jar.entries().asSequence().map { it.name }
                        .filter { it.startsWith(pkg) && it.indexOf('/', pkg.length) < 0 }
                        .forEach { names += it.removePrefix(pkg) }
                }
            }
        }
        return names.filter { it.endsWith(".class") }.mapNotNull { file ->
            val cls = Class.forName("stubserver.parts." + file.removeSuffix(".class"), false, loader)
            if (!StubHandler::class.java.isAssignableFrom(cls)) return@mapNotNull null
            try { // a Kotlin object holds its one instance in the static field INSTANCE
                cls.declaredFields.firstOrNull { it.name == "INSTANCE" && java.lang.reflect.Modifier.isStatic(it.modifiers) }
                    ?.get(null) as StubHandler?
            } catch (e: Throwable) {
                System.err.println("stubserver: handler ${cls.name} failed to start"); e.printStackTrace(); null
            }
        }
    }
}
