package stubserver

import org.bouncycastle.asn1.ASN1EncodableVector
import org.bouncycastle.asn1.ASN1Encoding
import org.bouncycastle.asn1.ASN1Integer
import org.bouncycastle.asn1.DERBitString
import org.bouncycastle.asn1.DERNull
import org.bouncycastle.asn1.DERSequence
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.AlgorithmIdentifier
import org.bouncycastle.asn1.x509.BasicConstraints
import org.bouncycastle.asn1.x509.ExtendedKeyUsage
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.asn1.x509.ExtensionsGenerator
import org.bouncycastle.asn1.x509.GeneralName
import org.bouncycastle.asn1.x509.GeneralNames
import org.bouncycastle.asn1.x509.KeyPurposeId
import org.bouncycastle.asn1.x509.KeyUsage
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo
import org.bouncycastle.asn1.x509.Time
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator
import java.io.File
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * A certificate authority made at run time, whose certificate only the run's trust store (a file under
 * target/stubserver/) holds, and a server certificate per host it signs on demand.
 */
internal object StubCerts {
    private const val PASSWORD = "changeit"
    private val serial = AtomicLong(System.currentTimeMillis())
    private val dir = File(System.getProperty("user.dir"), "target/stubserver")
    private val pid = ProcessHandle.current().pid()
    private val caName = X500Name("CN=Stand-in server CA $pid")
    private val caKeys: KeyPair
    val caCert: X509Certificate
    /** The trust store file that accepts only this run's CA. */
    val trustStore = File(dir, "truststore-$pid.p12")
    private val hostKeys: KeyPair = rsaKeys()
    private val contexts = ConcurrentHashMap<String, SSLContext>()

    init {
        // One CA per JVM: each Robolectric sandbox loads these classes anew, and all must match the one trust store.
        synchronized(System::class.java) {
            val caFile = File(dir, "ca-$pid.p12")
            val store = KeyStore.getInstance("PKCS12")
            if (caFile.exists()) {
                caFile.inputStream().use { store.load(it, PASSWORD.toCharArray()) }
                caCert = store.getCertificate("ca") as X509Certificate
                caKeys = KeyPair(caCert.publicKey, store.getKey("ca", PASSWORD.toCharArray()) as PrivateKey)
            } else {
                dir.mkdirs()
                caKeys = rsaKeys()
                caCert = certificate(caName, caKeys, ca = true, host = null)
                store.load(null, null)
                store.setKeyEntry("ca", caKeys.private, PASSWORD.toCharArray(), arrayOf(caCert))
                caFile.outputStream().use { store.store(it, PASSWORD.toCharArray()) }
                val trust = KeyStore.getInstance("PKCS12").apply { load(null, null); setCertificateEntry("stand-in-ca", caCert) }
                trustStore.outputStream().use { trust.store(it, PASSWORD.toCharArray()) }
                caFile.deleteOnExit(); trustStore.deleteOnExit()
            }
        }
    }
    val trustStorePassword get() = PASSWORD

    /** Server side TLS for [host], with a certificate for that name signed by the CA. */
    fun serverContext(host: String): SSLContext = contexts.getOrPut(host) {
        val cert = certificate(X500Name("CN=$host"), hostKeys, ca = false, host = host)
        val keys = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setKeyEntry("host", hostKeys.private, PASSWORD.toCharArray(), arrayOf(cert, caCert))
        }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, PASSWORD.toCharArray()) }
        // The first provider's TLS: under Robolectric that is Conscrypt, and the JDK's own TLS must not start while
        // Conscrypt leads (its EC tables then fail to load for the rest of the JVM).
        SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
    }

    private fun rsaKeys(): KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()

    private fun certificate(subject: X500Name, keys: KeyPair, ca: Boolean, host: String?): X509Certificate {
        val now = System.currentTimeMillis()
        val sigAlg = AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE)
        val exts = ExtensionsGenerator()
        exts.addExtension(Extension.basicConstraints, true, BasicConstraints(ca))
        if (ca) {
            exts.addExtension(Extension.keyUsage, true, KeyUsage(KeyUsage.keyCertSign or KeyUsage.cRLSign))
        } else {
            val ip = host!!.all { it.isDigit() || it == '.' } || host.contains(':')
            exts.addExtension(Extension.subjectAlternativeName, false,
                GeneralNames(GeneralName(if (ip) GeneralName.iPAddress else GeneralName.dNSName, host)))
            exts.addExtension(Extension.keyUsage, true, KeyUsage(KeyUsage.digitalSignature or KeyUsage.keyEncipherment))
            exts.addExtension(Extension.extendedKeyUsage, false, ExtendedKeyUsage(KeyPurposeId.id_kp_serverAuth))
        }
        val tbs = V3TBSCertificateGenerator().apply {
            setSerialNumber(ASN1Integer(BigInteger.valueOf(serial.incrementAndGet())))
            setIssuer(if (ca) subject else X500Name.getInstance(caCert.subjectX500Principal.encoded))
            setSubject(subject)
            setStartDate(Time(Date(now - 86_400_000L)))
            setEndDate(Time(Date(now + 365 * 86_400_000L)))
            setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(keys.public.encoded))
            setSignature(sigAlg)
            setExtensions(exts.generate())
        }.generateTBSCertificate()
        val signer: PrivateKey = if (ca) keys.private else caKeys.private
        val signature = Signature.getInstance("SHA256withRSA").apply {
            initSign(signer); update(tbs.getEncoded(ASN1Encoding.DER))
        }.sign()
        val der = DERSequence(ASN1EncodableVector().apply { add(tbs); add(sigAlg); add(DERBitString(signature)) }).encoded
        return CertificateFactory.getInstance("X.509").generateCertificate(der.inputStream()) as X509Certificate
    }
}
