package cc.ads

import java.io.IOException
import java.net.ProtocolException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.EMPTY_RESPONSE
import okhttp3.internal.http.HttpMethod
import okhttp3.internal.http.RealInterceptorChain
import okio.buffer

/** It makes a network call to the server.  */
class RequestSendInterceptor(private val forWebSocket: Boolean) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        val exchange = realChain.exchange()
        val request = realChain.request()
        val requestBody = request.body
        // Taken before anything is sent, so it covers the whole exchange.
        val sentRequestMillis = System.currentTimeMillis()
        exchange.writeRequestHeaders(request)
        var responseBuilder: Response.Builder? = null
        var expectContinue = false
        // The body is handled only when HttpMethod.permitsRequestBody accepts the method and a body exists.
        if (HttpMethod.permitsRequestBody(request.method) && requestBody != null) {
            // If there's a "Expect: 100-continue" header on the request, wait for a "HTTP/1.1 100
            // Continue" response before transmitting the request body. If we don't get that, return what
            // we did get (such as a 4xx response) without ever transmitting the request body.
            if ("100-continue".equals(request.header("Expect"), ignoreCase = true)) {
                exchange.flushRequest()
                exchange.responseHeadersStart()
                responseBuilder = exchange.readResponseHeaders(true)
                // Marks that exchange.responseHeadersStart() already ran, so it is not called again below.
                expectContinue = true
            }
            if (responseBuilder == null) {
                if (requestBody.isDuplex()) {
                    // Prepare a duplex body so that the application can send a request body later.
                    exchange.flushRequest()
                    // A duplex body stays open here so the application can keep writing.
                    val bufferedRequestBody = exchange.createRequestBody(request, true).buffer()
                    requestBody.writeTo(bufferedRequestBody)
                } else {
                    // Write the request body if the "Expect: 100-continue" expectation was met.
                    val bufferedRequestBody = exchange.createRequestBody(request, false).buffer()
                    requestBody.writeTo(bufferedRequestBody)
                    // A non-duplex body is complete once written, so it is closed now.
                    bufferedRequestBody.close()
                }
            } else {
                exchange.noRequestBody()
                if (!exchange.connection()!!.isMultiplexed) {
                    exchange.noNewExchangesOnConnection()
                }
            }
        } else {
            exchange.noRequestBody()
        }

        // Duplex bodies skip exchange.finishRequest() because the application writes them later.
        if (requestBody == null || !requestBody.isDuplex()) {
            exchange.finishRequest()
        }
        if (!expectContinue) {
            exchange.responseHeadersStart()
        }
        if (responseBuilder == null) {
            // The !! throws if exchange.readResponseHeaders(false) yields null.
            responseBuilder = exchange.readResponseHeaders(false)!!
        }
        var response = responseBuilder
            .request(request)
            .handshake(exchange.connection()!!.handshake())
            .sentRequestAtMillis(sentRequestMillis)
            .receivedResponseAtMillis(System.currentTimeMillis())
            .build()
        var code = response.code
        if (code == 100) {
            // server sent a 100-continue even though we did not request one.
            // try again to read the actual response
            response = exchange.readResponseHeaders(false)!!
                .request(request)
                .handshake(exchange.connection()!!.handshake())
                .sentRequestAtMillis(sentRequestMillis)
                .receivedResponseAtMillis(System.currentTimeMillis())
                .build()
            code = response.code
        }
        exchange.responseHeadersEnd(response)
        // A 101 upgrade on a web socket gets an empty body. Every other response takes its body
        // from exchange.openResponseBody.
        response = if (forWebSocket && code == 101) {
            // Connection is upgrading, but we need to ensure interceptors see a non-null
            // response body.
            response.newBuilder()
                .body(EMPTY_RESPONSE)
                .build()
        } else {
            response.newBuilder()
                .body(exchange.openResponseBody(response))
                .build()
        }
        // "Connection: close" on either the request or the response calls exchange.noNewExchangesOnConnection().
        if ("close".equals(response.request.header("Connection"), ignoreCase = true) ||
            "close".equals(response.header("Connection"), ignoreCase = true)) {
            exchange.noNewExchangesOnConnection()
        }
        // 204 and 205 must carry no body. For example, a 204 with Content-Length 5 throws, while
        // an unknown length (-1) passes.
        if ((code == 204 || code == 205) && (response.body?.contentLength() ?: -1L) > 0L) {
            throw ProtocolException(
                "HTTP $code had non-zero Content-Length: ${response.body?.contentLength()}")
        }
        return response
    }
}
