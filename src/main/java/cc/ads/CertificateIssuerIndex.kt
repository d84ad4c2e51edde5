/*
 * Indexes CA certificates by their subject principal so findIssuer can fetch candidates by a
 * certificate's issuer principal. It returns the first candidate whose public key verifies the
 * certificate's signature, or null if none does.
 */
package cc.ads

import java.security.cert.X509Certificate

import javax.security.auth.x500.X500Principal

class CertificateIssuerIndex(
    vararg caCerts: X509Certificate,
) : IssuerIndex {
    private val issuerMap: Map<X500Principal, Set<X509Certificate>>

    init {
        val issuerMap = mutableMapOf<X500Principal, MutableSet<X509Certificate>>()
        for (caCert in caCerts) {
            val subjectX500Principal = caCert.subjectX500Principal
            // Several CAs can share one subject, so each principal maps to a set, not a single
            // certificate.
            val set = issuerMap[subjectX500Principal] ?: mutableSetOf()
            set.add(caCert)
            issuerMap[subjectX500Principal] = set
        }
        this.issuerMap = issuerMap
    }

    override fun findIssuer(cert: X509Certificate): X509Certificate? {
        val issuerX500Principal = cert.issuerX500Principal
        return issuerMap[issuerX500Principal]?.find { issuer: X509Certificate ->
            try {
                val pk = issuer.publicKey
                cert.verify(pk)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    override fun equals(other: Any?) = other === this || (other is CertificateIssuerIndex && other.issuerMap == this.issuerMap)

    override fun hashCode() = issuerMap.hashCode()
}
