package cc.ads

import java.io.IOException
import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.connection.RealConnection
import okio.Sink
import okio.Source

/** Encodes HTTP requests and decodes HTTP responses.  */
interface HttpCodec {
    /** Returns an output stream where the request body can be streamed.  */
    @Throws(IOException::class)
    fun createRequestBody(request: Request, contentLength: Long): Sink

    /**
     * Writes headers only; the body, if any, goes through the sink from createRequestBody.
     */
    @Throws(IOException::class)
    fun writeRequestHeaders(request: Request)

    @Throws(IOException::class)
    fun flushRequest()

    @Throws(IOException::class)
    fun finishRequest()

    /**
     * When expectContinue is true, a null result means the server sent 100-continue and the body
     * should be written.
     */
    @Throws(IOException::class)
    fun readResponseHeaders(expectContinue: Boolean): Response.Builder?

    @Throws(IOException::class)
    fun reportedContentLength(response: Response): Long

    @Throws(IOException::class)
    fun openResponseBody(response: Response): Source

    /**
     * Trailers are only available after the response body has been fully read.
     */
    @Throws(IOException::class)
    fun trailers(): Headers?

    fun cancel()

    /**
     * Null when this codec is not tied to a pooled connection.
     */
    fun connection(): RealConnection?

    class Singleton private constructor() {
        companion object {

            val instance: Singleton = Singleton()
        }
    }

    /**
     * Initialising this companion forces Singleton.instance to be created; begin is always true.
     */
    companion object {

        // Reading the instance makes sure Singleton is initialized together with this interface.
        val begin: Boolean = Singleton.instance.let { true }

    }
}
