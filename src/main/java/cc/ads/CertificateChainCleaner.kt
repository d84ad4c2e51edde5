/*
 * Abstract cleaner that reduces a certificate chain for a host; create asks the current
 * TlsPlatform for the implementation built around the given trust manager.
 */
package cc.ads

import java.security.cert.Certificate

import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

abstract class CertificateChainCleaner {

    @Throws(SSLPeerUnverifiedException::class)
    abstract fun cleanChain(chain: List<Certificate>, hostname: String): List<Certificate>?

    companion object {
        fun create(trustManager: X509TrustManager): CertificateChainCleaner {
            return TlsPlatform.current().createChainCleaner(trustManager)
        }
    }
}
