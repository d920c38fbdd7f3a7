package unnamed

import java.security.cert.Certificate

/** The TLS session of a connection: version, cipher suite and certificates (peer ones read lazily). */
class TlsHandshake(
    @JvmField val tlsVersion: okhttp3.TlsVersion,
    @JvmField val cipherSuite: okhttp3.CipherSuite,
    @JvmField val localCertificates: List<Certificate>,
    private val peerCertificatesFn: () -> List<Certificate>,
) {
    val peerCertificates: List<Certificate> by lazy { runCatching(peerCertificatesFn).getOrDefault(emptyList()) }
}
