/*
 * Builds the HTTP/1.1 request line for an OkHttp Request through one shared instance. The full URL
 * is used only for plain HTTP through an HTTP proxy. In every other case the line uses the path
 * and query alone.
 */
package cc.ads

import java.net.Proxy
import okhttp3.HttpUrl
import okhttp3.Request

class RequestLineBuilder private constructor() {

    private fun includeAuthorityInRequestLine(request: Request, proxyType: Proxy.Type): Boolean {
        return !request.isHttps && proxyType == Proxy.Type.HTTP
    }

    fun buildRequestLine(request: Request, proxyType: Proxy.Type): String {
        val builder = StringBuilder()
        builder.append(request.method)
        builder.append(' ')
        if (includeAuthorityInRequestLine(request, proxyType)) {
            builder.append(request.url)
        } else {
            builder.append(requestPath(request.url))
        }
        builder.append(" HTTP/1.1")
        return builder.toString()
    }

    fun requestPath(url: HttpUrl): String {
        val path = url.encodedPath
        val query = url.encodedQuery
        // The "?" is added only when a query exists, so a URL with no query yields the bare
        // encoded path.
        return if (query != null) "$path?$query" else path
    }

    companion object {
        val instance = RequestLineBuilder()
    }
}
