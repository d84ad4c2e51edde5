/*
 * Test-side stand-in for the event report host of cc.ads.ReportService (setting report.base.url):
 * a small plain-JSON HTTP server on 127.0.0.1 at a random port. POST report/<event> with
 * {event, package, data} is kept under the event's name; the answer is an empty JSON object.
 */
package com.seltalia.beans.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReportStandIn extends LoopbackServer {

    private final List<JsonObject> reports = new ArrayList<>();

    /** The data of the reports received so far under this event name, in order. */
    public synchronized List<JsonObject> events(String event) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject report : reports) {
            if (event.equals(report.get("event").getAsString())) {
                found.add(report.getAsJsonObject("data"));
            }
        }
        return found;
    }

    @Override
    protected synchronized void serve(HttpExchange exchange) throws IOException {
        try {
            if (!exchange.getRequestURI().getPath().startsWith("/report/")) {
                BackendStandIn.send(exchange, 404, "{}");
                return;
            }
            reports.add(JsonParser.parseString(BackendStandIn.read(exchange.getRequestBody())).getAsJsonObject());
            BackendStandIn.send(exchange, 200, "{}");
        } finally {
            exchange.close();
        }
    }
}
