package cc.ads

import java.io.IOException
import java.net.ProtocolException
import okhttp3.Interceptor
import okhttp3.Response
import okio.buffer

/** It makes a network call to the server.  */
class RequestSendInterceptor(private val forWebSocket: Boolean) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        val exchange = realChain.a()
        val request = realChain.request()
        val requestBody = request.body
        // Taken before anything is sent, so it covers the whole exchange.
        val sentRequestMillis = System.currentTimeMillis()
        exchange.s(request)
        var responseBuilder: Response.Builder? = null
        var expectContinue = false
        // The body is handled only when HttpMethod.b accepts the method and a body exists.
        if (HttpMethod.b(request.method) && requestBody != null) {
            // If there's a "Expect: 100-continue" header on the request, wait for a "HTTP/1.1 100
            // Continue" response before transmitting the request body. If we don't get that, return what
            // we did get (such as a 4xx response) without ever transmitting the request body.
            if ("100-continue".equals(request.header("Expect"), ignoreCase = true)) {
                exchange.g()
                exchange.o()
                responseBuilder = exchange.m(true)
                // Marks that exchange.o() already ran, so it is not called again below.
                expectContinue = true
            }
            if (responseBuilder == null) {
                if (requestBody.isDuplex()) {
                    // Prepare a duplex body so that the application can send a request body later.
                    exchange.g()
                    // A duplex body stays open here so the application can keep writing.
                    val bufferedRequestBody = exchange.d(request, true).buffer()
                    requestBody.writeTo(bufferedRequestBody)
                } else {
                    // Write the request body if the "Expect: 100-continue" expectation was met.
                    val bufferedRequestBody = exchange.d(request, false).buffer()
                    requestBody.writeTo(bufferedRequestBody)
                    // A non-duplex body is complete once written, so it is closed now.
                    bufferedRequestBody.close()
                }
            } else {
                exchange.k()
                if (!exchange.c()!!.r()) {
                    exchange.j()
                }
            }
        } else {
            exchange.k()
        }

        // Duplex bodies skip exchange.f() because the application writes them later.
        if (requestBody == null || !requestBody.isDuplex()) {
            exchange.f()
        }
        if (!expectContinue) {
            exchange.o()
        }
        if (responseBuilder == null) {
            // The !! throws if exchange.m(false) yields null.
            responseBuilder = exchange.m(false)!!
        }
        var response = responseBuilder
            .request(request)
            .handshake(exchange.c()!!.handshake())
            .sentRequestAtMillis(sentRequestMillis)
            .receivedResponseAtMillis(System.currentTimeMillis())
            .build()
        var code = response.code
        if (code == 100) {
            // server sent a 100-continue even though we did not request one.
            // try again to read the actual response
            response = exchange.m(false)!!
                .request(request)
                .handshake(exchange.c()!!.handshake())
                .sentRequestAtMillis(sentRequestMillis)
                .receivedResponseAtMillis(System.currentTimeMillis())
                .build()
            code = response.code
        }
        exchange.n(response)
        // A 101 upgrade on a web socket gets an empty body. Every other response takes its body
        // from exchange.l.
        response = if (forWebSocket && code == 101) {
            // Connection is upgrading, but we need to ensure interceptors see a non-null
            // response body.
            response.newBuilder()
                .body(EmptyResponseBody.instance)
                .build()
        } else {
            response.newBuilder()
                .body(exchange.l(response))
                .build()
        }
        // "Connection: close" on either the request or the response calls exchange.j().
        if ("close".equals(response.request.header("Connection"), ignoreCase = true) ||
            "close".equals(response.header("Connection"), ignoreCase = true)) {
            exchange.j()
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
