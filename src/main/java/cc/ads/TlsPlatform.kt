package cc.ads

import javax.net.ssl.X509TrustManager

/**
 * The TLS platform OkHttp runs on, giving the certificate chain cleaner that fits it.
 */
internal class TlsPlatform private constructor() {

    fun createChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
        // Uses OkHttp's cleaner for this trust manager; the wrapper below only adapts it to the
        // local type.
        val cleaner = okhttp3.internal.tls.CertificateChainCleaner.get(trustManager)
        return object : CertificateChainCleaner() {
            override fun cleanChain(chain: List<java.security.cert.Certificate>, hostname: String) =
                cleaner.clean(chain, hostname)
        }
    }

    companion object {
        /**
         * Returns a new instance on every call.
         */
        fun current() = TlsPlatform()
    }
}
