/*
 * Rewrites each outgoing request with default headers and stored cookies, sends it down the chain,
 * and saves cookies from the reply. When it asked for gzip itself, it returns a decompressed body.
 * The one cookieJar is read before the call and written after it, and the response is rebuilt
 * around the caller's original request rather than the rewritten one.
 */
package cc.ads

import java.io.IOException
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.http.promisesBody
import okhttp3.internal.http.receiveHeaders
import okhttp3.internal.toHostHeader
import okio.GzipSource
import okio.buffer

/**
 * Bridges application requests to network requests: fills in default headers,
 * attaches cookies from the [CookieJar], stores response cookies and
 * transparently decompresses gzip responses.
 */
internal class CookieBridgeInterceptor(private val cookieJar: CookieJar) : Interceptor {
    /**
     * Joins cookies as name=value pairs separated by "; ", so cookies a=1 and b=2 give "a=1; b=2".
     */
    private fun cookieHeader(cookies: List<Cookie>): String {
        val cookieHeader = StringBuilder()
        cookies.forEachIndexed { index, cookie ->
            if (index > 0) cookieHeader.append("; ")
            cookieHeader.append(cookie.name).append('=').append(cookie.value)
        }

        return cookieHeader.toString()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val userRequest = chain.request()
        val requestBuilder = userRequest.newBuilder()
        val body: RequestBody? = userRequest.body
        if (body != null) {
            val contentType: MediaType? = body.contentType()
            if (contentType != null) {
                requestBuilder.header("Content-Type", contentType.toString())
            }
            // A length of -1 means unknown, so the body is sent chunked. Each branch removes the
            // other header, so the request never carries both.
            val contentLength: Long = body.contentLength()
            if (contentLength != -1L) {
                requestBuilder.header("Content-Length", contentLength.toString())
                requestBuilder.removeHeader("Transfer-Encoding")
            } else {
                requestBuilder.header("Transfer-Encoding", "chunked")
                requestBuilder.removeHeader("Content-Length")
            }
        }

        if (userRequest.header("Host") == null) {
            requestBuilder.header("Host", userRequest.url.toHostHeader())
        }

        if (userRequest.header("Connection") == null) {
            requestBuilder.header("Connection", "Keep-Alive")
        }

        // If we add an "Accept-Encoding: gzip" header field we're responsible for also decompressing
        // the transfer stream.
        var transparentGzip = false
        // Gzip is requested only when the caller set neither Accept-Encoding nor Range, so
        // decompression is left to this interceptor alone.
        if (userRequest.header("Accept-Encoding") == null && userRequest.header("Range") == null) {
            transparentGzip = true
            requestBuilder.header("Accept-Encoding", "gzip")
        }

        // Cookies are looked up for the caller's URL, and no Cookie header is added when the jar
        // returns none.
        val cookies = cookieJar.loadForRequest(userRequest.url)
        if (cookies.isNotEmpty()) {
            requestBuilder.header("Cookie", cookieHeader(cookies))
        }

        if (userRequest.header("User-Agent") == null) {
            requestBuilder.header("User-Agent", "okhttp/4.1.0")
        }

        val networkResponse: Response = chain.proceed(requestBuilder.build())
        // Cookies from the network reply's headers go back into the same jar before the response
        // is built.
        cookieJar.receiveHeaders(userRequest.url, networkResponse.headers)

        val responseBuilder: Response.Builder = networkResponse.newBuilder()
                .request(userRequest)

        // Decompression happens only when three things hold: this interceptor added the gzip
        // header, the server answered with gzip in any letter case, and the response promises a
        // body.
        if (transparentGzip && "gzip".equals(networkResponse.header("Content-Encoding"), ignoreCase = true) && networkResponse.promisesBody()) {
            val responseBody: ResponseBody? = networkResponse.body
            if (responseBody != null) {
                val gzipSource = GzipSource(responseBody.source())
                // Content-Encoding and Content-Length describe the compressed bytes, so both are
                // removed and the new body gets -1 as its length.
                val strippedHeaders: Headers = networkResponse.headers.newBuilder()
                        .removeAll("Content-Encoding")
                        .removeAll("Content-Length")
                        .build()
                responseBuilder.headers(strippedHeaders)
                val contentType: String? = networkResponse.header("Content-Type")
                responseBuilder.body(StreamResponseBody(contentType, -1L, gzipSource.buffer()))
            }
        }

        return responseBuilder.build()
    }
}
