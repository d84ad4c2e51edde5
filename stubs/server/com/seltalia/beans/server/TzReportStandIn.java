/*
 * Test-side stand-in for the TZ ad SDK's report server (cc.ads.ConfigRequest, setting
 * tz.report.base.url): a small plain-JSON HTTP server on 127.0.0.1 at a random port. POST
 * media/config answers the media config {sh: {app_id, app_secret, package_name}} of the TZ key it
 * was set up with (code 404 for a key it does not know); POST event keeps the ad event it received.
 * Answers are {code, msg, data}, code 0 meaning success.
 */
package com.seltalia.beans.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TzReportStandIn extends LoopbackServer {

    private final Map<String, JsonObject> mediaByKey = new HashMap<>();
    private final List<JsonObject> events = new ArrayList<>();

    /** Sets up the config answered to the media with this TZ key. */
    public synchronized TzReportStandIn media(String tzKey, String appId, String appSecret, String packageName) {
        JsonObject sh = new JsonObject();
        sh.addProperty("app_id", appId);
        sh.addProperty("app_secret", appSecret);
        sh.addProperty("package_name", packageName);
        mediaByKey.put(tzKey, sh);
        return this;
    }

    /** The ad events received so far, in order. */
    public synchronized List<JsonObject> events() {
        return new ArrayList<>(events);
    }

    @Override
    protected synchronized void serve(HttpExchange exchange) throws IOException {
        try {
            JsonObject body = JsonParser.parseString(BackendStandIn.read(exchange.getRequestBody())).getAsJsonObject();
            JsonObject answer = new JsonObject();
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/media/config")) {
                JsonObject sh = body.has("tz_key") ? mediaByKey.get(body.get("tz_key").getAsString()) : null;
                if (sh == null) {
                    answer.addProperty("code", 404);
                    answer.addProperty("msg", "unknown media");
                } else {
                    answer.addProperty("code", 0);
                    JsonObject data = new JsonObject();
                    data.add("sh", sh);
                    answer.add("data", data);
                }
            } else if (path.equals("/event")) {
                events.add(body);
                answer.addProperty("code", 0);
                answer.addProperty("data", events.size());
            } else {
                BackendStandIn.send(exchange, 404, "{}");
                return;
            }
            BackendStandIn.send(exchange, 200, answer.toString());
        } finally {
            exchange.close();
        }
    }
}
