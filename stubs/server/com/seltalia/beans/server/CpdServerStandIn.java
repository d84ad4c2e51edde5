/*
 * Test-side stand-in for the external CPD ("SYD") ad server the app asks for try-play apps
 * (RequestBuilder2.buildDetailUrl, setting "cpd.base.url"): a small plain HTTP server on 127.0.0.1
 * at a random port. POST cpd/detail answers the seeded materials, each with tracker URLs back to
 * this server; GET track/<event>?app=<package> records the hit; GET apk/<name> answers that APK's
 * bytes (apk(name)). With failing set, every request answers HTTP 500.
 */
package com.seltalia.beans.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CpdServerStandIn extends LoopbackServer {

    /** The seeded apps: package, title. */
    public static final String[][] APPS = {{"com.example.cpd.one", "试玩应用一"}, {"com.example.cpd.two", "试玩应用二"}};
    private static final String[] EVENTS = {"show", "clikc", "download_start", "download_finish", "install_start", "install_finish", "activation"};

    public final List<String> trackerHits = Collections.synchronizedList(new ArrayList<>());
    public volatile boolean failing;

    @Override
    protected void serve(HttpExchange exchange) throws IOException {
        try {
            exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath().substring(1);
            if (failing) {
                send(exchange, 500, "{}");
            } else if (path.equals("cpd/detail")) {
                send(exchange, 200, new Gson().toJson(detail()));
            } else if (path.startsWith("apk/")) {
                byte[] bytes = apk(path.substring("apk/".length()));
                exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            } else if (path.startsWith("track/")) {
                trackerHits.add(path.substring("track/".length()) + "?" + exchange.getRequestURI().getQuery());
                send(exchange, 200, "{}");
            } else {
                send(exchange, 404, "{}");
            }
        } finally {
            exchange.close();
        }
    }

    /** The bytes served as an APK: its name repeated to 20 KB. */
    public static byte[] apk(String name) {
        byte[] unit = (name + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[20 * 1024];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = unit[i % unit.length];
        }
        return bytes;
    }

    private Map<String, Object> detail() {
        List<Map<String, Object>> materials = new ArrayList<>();
        for (String[] app : APPS) {
            Map<String, Object> tracker = new LinkedHashMap<>();
            for (String event : EVENTS) {
                tracker.put(event, List.of(baseUrl() + "track/" + event + "?app=" + app[0]));
            }
            Map<String, Object> material = new LinkedHashMap<>();
            material.put("app_apk_name", app[0]);
            material.put("app_url", baseUrl() + "apk/" + app[0] + ".apk");
            material.put("title", app[1]);
            material.put("description", app[1] + "，试玩领金币");
            material.put("icons", baseUrl() + "icon/" + app[0] + ".png");
            material.put("tracker", tracker);
            materials.add(material);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uuid", "cpd-1");
        data.put("materials", materials);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("message", "ok");
        answer.put("data", data);
        return answer;
    }

    private static void send(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
