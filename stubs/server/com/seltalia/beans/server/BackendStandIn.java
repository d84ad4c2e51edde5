/*
 * Test-side stand-in for the app's backend (http://api-host.example/, ApiService3): a small plain
 * HTTP server in the test's own process on 127.0.0.1 at a random port. It speaks the envelope of
 * cc.ads.EncryptInterceptor with the app's own crypto (AesCrypto, TextUtil, Base64Util): the request
 * body is {channel, sign, check, data=AES(json)}, the answer {status, message, data=AES(json)}. It
 * answers the start-up calls (visitor login, terminal info, install, push device) and the user's
 * coin message from a little state: the users it has signed in, each with id, token and coins.
 */
package com.seltalia.beans.server;

import cc.ads.AesCrypto;
import cc.ads.Base64Util;
import cc.ads.TextUtil;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class BackendStandIn extends LoopbackServer {

    /** A signed-in user: what the backend keeps between calls. */
    public static class User {
        public final long id;
        public final String token;
        public final String device;
        public int coin;
        public JsonObject terminal;
        public boolean installed;
        public String pushDevice;

        User(long id, String token, String device, int coin) {
            this.id = id;
            this.token = token;
            this.device = device;
            this.coin = coin;
        }
    }

    /** What an endpoint answers: the envelope's status and message, and its plain data (or null). */
    public static class Reply {
        final int status;
        final String message;
        final Object data;

        public Reply(int status, String message, Object data) {
            this.status = status;
            this.message = message;
            this.data = data;
        }

        public static Reply ok(Object data) {
            return new Reply(200, "success", data);
        }
    }

    /** One endpoint: the caller (null without a known token) and the request's plain JSON give the reply. */
    public interface Handler {
        Reply handle(User user, JsonObject params);
    }

    /** Coins a new visitor starts with. */
    public static final int WELCOME_COINS = 1000;

    private final String key = AesCrypto.buildKey();
    private final Gson gson = new Gson();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, User> usersByDevice = new HashMap<>();
    private long nextId = 1;

    public BackendStandIn() {
        routes.put("api/visitorlogin", (user, params) -> visitorLogin(params));
        routes.put("api/saveTerminalInfo", signedIn((user, params) -> {
            user.terminal = params;
            return Reply.ok(null);
        }));
        routes.put("api/installApp", signedIn((user, params) -> {
            user.installed = true;
            return Reply.ok(null);
        }));
        routes.put("api/registerDevice", signedIn((user, params) -> {
            user.pushDevice = params.has("uploadData") ? params.get("uploadData").getAsString() : null;
            return Reply.ok(null);
        }));
        routes.put("api/getUserCoinMsg", signedIn((user, params) -> {
            Map<String, Object> coin = new LinkedHashMap<>();
            coin.put("coin", user.coin);
            coin.put("nickName", nickName(user));
            return Reply.ok(coin);
        }));
        AccountRoutes.install(this);
        MainRoutes.install(this);
        RewardRoutes.install(this);
        CommonRoutes.install(this);
    }

    /** The same device signs in as the same visitor; a new one gets an id, a token and the welcome coins. */
    private Reply visitorLogin(JsonObject params) {
        String device = params.has("device") ? params.get("device").getAsString() : null;
        User user = device == null ? null : usersByDevice.get(device);
        if (user == null) {
            user = new User(nextId++, UUID.randomUUID().toString().replace("-", ""), device, WELCOME_COINS);
            usersByToken.put(user.token, user);
            if (device != null) {
                usersByDevice.put(device, user);
            }
        }
        Map<String, Object> consumer = new LinkedHashMap<>();
        consumer.put("pk_id", user.id);
        consumer.put("idcode", String.valueOf(100000 + user.id));
        consumer.put("nickname", nickName(user));
        consumer.put("coin", user.coin);
        consumer.put("sumCoin", String.valueOf(user.coin));
        consumer.put("firstSignInApp", !user.installed);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", user.token);
        data.put("consumer", consumer);
        return Reply.ok(data);
    }

    private static String nickName(User user) {
        return "visitor" + user.id;
    }

    /** Endpoints that need a known token answer 401 (not signed in) without one. */
    public static Handler signedIn(Handler handler) {
        return (user, params) -> user == null ? new Reply(401, "not signed in", null) : handler.handle(user, params);
    }

    /** The user signed in under a token, or null. */
    public synchronized User user(String token) {
        return usersByToken.get(token);
    }

    /** Adds an endpoint: each area's routes are installed through this. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    @Override
    protected synchronized void serve(HttpExchange exchange) throws IOException {
        try {
            Handler handler = routes.get(exchange.getRequestURI().getPath().substring(1));
            if (handler == null) {
                send(exchange, 404, "{}");
                return;
            }
            Reply reply = answer(exchange, handler);
            JsonObject envelope = new JsonObject();
            envelope.addProperty("status", reply.status);
            envelope.addProperty("message", reply.message);
            if (reply.data != null) {
                envelope.addProperty("data", AesCrypto.encrypt(gson.toJson(reply.data), key));
            }
            send(exchange, 200, envelope.toString());
        } finally {
            exchange.close();
        }
    }

    /**
     * Opens the envelope as the app seals it: the time comes from the "last-session" header, sign
     * and check must match the token and channel, and data is the AES of the plain JSON (none for
     * an empty body).
     */
    private Reply answer(HttpExchange exchange, Handler handler) throws IOException {
        JsonObject body = JsonParser.parseString(read(exchange.getRequestBody())).getAsJsonObject();
        String token = exchange.getRequestHeaders().getFirst("token");
        token = token == null ? "" : token;
        String lastSession = exchange.getRequestHeaders().getFirst("last-session");
        String time = lastSession == null ? "" : new String(Base64Util.decode(lastSession), StandardCharsets.UTF_8);
        String channel = body.get("channel").getAsString();
        String data = body.has("data") ? body.get("data").getAsString() : "";
        String plain = data.isEmpty() ? "" : AesCrypto.decrypt(data, key);
        if (!TextUtil.digest(token + ":" + channel + ":" + time).equals(body.get("sign").getAsString())
                || !TextUtil.digest(token + ":" + channel + ":" + time + ":" + plain).equals(body.get("check").getAsString())) {
            return new Reply(403, "bad sign", null);
        }
        JsonObject params = plain.isEmpty() ? new JsonObject() : JsonParser.parseString(plain).getAsJsonObject();
        return handler.handle(usersByToken.get(token), params);
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
