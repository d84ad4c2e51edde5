package cc.ads

import java.security.cert.X509Certificate

/**
 * Finds the trusted certificate that issued a given certificate.
 */
interface IssuerIndex {
    /**
     * Returns null when none of the trusted certificates issued cert.
     */
    fun findIssuer(cert: X509Certificate): X509Certificate?
}
