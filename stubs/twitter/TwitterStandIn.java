/*
 * Stand-in for the Twitter API v1.1, for runs and tests of the app on this machine only (the real
 * API is not reachable here). It is not part of the app. It answers the two calls that
 * TwitterAsyncTask makes:
 *   POST /oauth2/token (client credentials, Basic auth) -> a bearer token;
 *   GET /1.1/statuses/user_timeline.json?screen_name=..&count=.. (with that bearer token) -> the
 *   first count tweets of the file whose user.screen_name matches.
 * The tweets come only from the JSON file (an array of tweet objects) given at start.
 * Run: java stubs/twitter/TwitterStandIn.java <port> <tweets.json>   (listens on 127.0.0.1)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class TwitterStandIn {
    static final Set<String> tokens = ConcurrentHashMap.newKeySet();
    static final List<String[]> tweets = new ArrayList<>(); // {screen_name, raw JSON of the tweet}

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java TwitterStandIn.java <port> <tweets.json>");
            System.exit(2);
        }
        String json = Files.readString(Path.of(args[1]));
        Json parser = new Json(json);
        for (int[] span : parser.topLevelArrayElements()) {
            Object tweet = new Json(json.substring(span[0], span[1])).value();
            Object user = tweet instanceof Map ? ((Map<?, ?>) tweet).get("user") : null;
            Object name = user instanceof Map ? ((Map<?, ?>) user).get("screen_name") : null;
            tweets.add(new String[]{String.valueOf(name), json.substring(span[0], span[1])});
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/oauth2/token", TwitterStandIn::token);
        server.createContext("/1.1/statuses/user_timeline.json", TwitterStandIn::timeline);
        server.start();
        System.out.println("Twitter stand-in on http://127.0.0.1:" + args[0] + " with " + tweets.size() + " tweets");
    }

    static void token(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // Any Basic credentials are accepted here, whereas the real token endpoint rejects an
        // unknown consumer key or secret with this 403 error.
        if (!"POST".equals(ex.getRequestMethod()) || auth == null || !auth.startsWith("Basic ")
                || !body.contains("grant_type=client_credentials")) {
            send(ex, 403, "{\"errors\":[{\"code\":99,\"label\":\"authenticity_token_error\",\"message\":\"Unable to verify your credentials\"}]}");
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        send(ex, 200, "{\"token_type\":\"bearer\",\"access_token\":\"" + token + "\"}");
    }

    static void timeline(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
            send(ex, 401, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
            return;
        }
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String screenName = query.getOrDefault("screen_name", "");
        int count = Math.min(200, Math.max(1, Integer.parseInt(query.getOrDefault("count", "20"))));
        List<String> found = new ArrayList<>();
        // Tweets come back in the file's order, while the real timeline lists the newest first.
        for (String[] tweet : tweets) {
            if (tweet[0].equalsIgnoreCase(screenName) && found.size() < count) {
                found.add(tweet[1]);
            }
        }
        // Any name without tweets in the file gets this 404, while the real API returns an empty
        // array for an existing account that has no tweets.
        if (found.isEmpty()) {
            send(ex, 404, "{\"errors\":[{\"code\":34,\"message\":\"Sorry, that page does not exist.\"}]}");
            return;
        }
        send(ex, 200, "[" + String.join(",", found) + "]");
    }

    static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Minimal JSON reader: objects become Maps, arrays Lists, the rest Strings or raw literals. */
    static class Json {
        final String s;
        int i;

        Json(String s) {
            this.s = s;
        }

        List<int[]> topLevelArrayElements() {
            List<int[]> spans = new ArrayList<>();
            expect('[');
            if (peek() == ']') {
                return spans;
            }
            while (true) {
                ws();
                int start = i;
                value();
                spans.add(new int[]{start, i});
                if (peek() == ']') {
                    return spans;
                }
                expect(',');
            }
        }

        Object value() {
            char c = peek();
            if (c == '{') {
                Map<String, Object> map = new HashMap<>();
                i++;
                if (peek() == '}') {
                    i++;
                    return map;
                }
                do {
                    ws();
                    String key = string();
                    expect(':');
                    map.put(key, value());
                } while (next(',', '}'));
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                if (peek() == ']') {
                    i++;
                    return list;
                }
                do {
                    list.add(value());
                } while (next(',', ']'));
                return list;
            }
            if (c == '"') {
                return string();
            }
            int start = i;
            while (i < s.length() && "{}[],: \t\r\n".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            if (start == i) {
                throw new IllegalArgumentException("JSON value expected at " + i);
            }
            return s.substring(start, i);
        }

        String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (s.charAt(i) != '"') {
                char c = s.charAt(i++);
                if (c == '\\') {
                    char e = s.charAt(i++);
                    if (e == 'u') {
                        sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        i += 4;
                    } else {
                        sb.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
                    }
                } else {
                    sb.append(c);
                }
            }
            i++;
            return sb.toString();
        }

        boolean next(char more, char end) {
            char c = peek();
            i++;
            if (c == more) {
                return true;
            }
            if (c == end) {
                return false;
            }
            throw new IllegalArgumentException("'" + more + "' or '" + end + "' expected at " + (i - 1));
        }

        void expect(char c) {
            if (peek() != c) {
                throw new IllegalArgumentException("'" + c + "' expected at " + i);
            }
            i++;
        }

        char peek() {
            ws();
            if (i >= s.length()) {
                throw new IllegalArgumentException("unexpected end of JSON");
            }
            return s.charAt(i);
        }

        void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }
    }
}
