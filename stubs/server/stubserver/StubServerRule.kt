package stubserver

import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import java.security.KeyStore
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

/**
 * Starts the stand-in server (once per JVM class loader) and points the JVM's proxy and trust settings at it before
 * each test: `@get:Rule val server = StubServerRule()`.
 */
class StubServerRule : TestRule {
    override fun apply(base: Statement, description: Description): Statement = object : Statement() {
        override fun evaluate() {
            install()
            base.evaluate()
        }
    }

    /** The requests [host] received (see [StubServer.received]). */
    fun received(host: String): List<StubRequest> = StubServer.received(host)

    companion object {
        /**
         * Starts the server and sets http(s).proxyHost/Port (nothing bypasses it) and the trust store that accepts
         * its certificates. Set on each call: every Robolectric sandbox loads its own server, the latest one serves.
         */
        @JvmStatic
        fun install(): Int {
            val port = StubServer.start()
            for (scheme in listOf("http", "https")) {
                System.setProperty("$scheme.proxyHost", "127.0.0.1")
                System.setProperty("$scheme.proxyPort", port.toString())
            }
            System.setProperty("http.nonProxyHosts", "") // empty: not even localhost bypasses the proxy
            System.setProperty("javax.net.ssl.trustStore", StubServer.trustStore.absolutePath)
            System.setProperty("javax.net.ssl.trustStorePassword", StubServer.trustStorePassword)
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
            // HttpsURLConnection keeps the default factory it made first; give it one that reads the trust store above
            val trust = KeyStore.getInstance("PKCS12").apply {
                StubServer.trustStore.inputStream().use { load(it, StubServer.trustStorePassword.toCharArray()) }
            }
            val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(trust) }
            HttpsURLConnection.setDefaultSSLSocketFactory(
                SSLContext.getInstance("TLS").apply { init(null, tmf.trustManagers, null) }.socketFactory)
            return port
        }
    }
}
