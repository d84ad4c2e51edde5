/*
 * Test-side: the common part of the server stand-ins, a small plain HTTP server in the test's own
 * process on 127.0.0.1 at a random port; each stand-in answers its requests in serve.
 */
package com.seltalia.beans.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public abstract class LoopbackServer {

    private HttpServer server;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    protected abstract void serve(HttpExchange exchange) throws IOException;
}
