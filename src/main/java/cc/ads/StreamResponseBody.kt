/*
 * An OkHttp ResponseBody that serves a source, length and media type supplied by the caller,
 * without buffering or checking them.
 */
package cc.ads

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody
import okio.BufferedSource

class StreamResponseBody(private val mediaType: String?, private val length: Long,
                         private val source: BufferedSource) : ResponseBody() {

    override fun contentLength(): Long {
        return length
    }

    override fun contentType(): MediaType? {
        // Parses the string on each call. The result is null when no type was given or the string
        // cannot be parsed.
        return mediaType?.let { it.toMediaTypeOrNull() }
    }

    override fun source(): BufferedSource {
        return source
    }
}
