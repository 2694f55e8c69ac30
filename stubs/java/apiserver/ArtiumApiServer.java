/*
 * Stand-in for the app's JSON API server, which can't be had here. It serves the four calls
 * ArtiumApiManager makes under /api/v1/ from the data files in stubs/data, answering URL-encoded
 * JSON as the real server does. It listens on 127.0.0.1 only.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ArtiumApiServer {
    private static final String PREFIX = "/api/v1/";
    private final Gson mGson = new Gson();
    private final HttpServer mServer;

    /**
     * Port 0 takes any free port; see baseUrl.
     */
    public ArtiumApiServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext(PREFIX, this::handle);
        mServer.start();
    }

    /**
     * The value for the API domain setting: scheme, host and port, without the /api/v1/ part.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        switch (exchange.getRequestURI().getPath().substring(PREFIX.length())) {
            case "get_device_uuid.php":
                answer = result(true);
                answer.addProperty("device_uuid", UUID.randomUUID().toString());
                break;
            case "login_check.php":
                answer = checkLogin(exchange.getRequestHeaders().getFirst("Cookie"));
                break;
            case "main_list.php":
                answer = data("main_list.json");
                answer.addProperty("result", true);
                answer.addProperty("totalCount", answer.getAsJsonArray("data").size());
                break;
            case "version_check.php":
                answer = checkVersion(form(exchange).get("app_version"));
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] body = URLEncoder.encode(mGson.toJson(answer), "UTF-8").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Signed in when one of the request's cookies is a session listed in sessions.json.
     */
    private JsonObject checkLogin(String cookieHeader) {
        List<String> cookies = cookieHeader == null ? Arrays.<String>asList() : Arrays.asList(cookieHeader.split(";\\s*"));
        for (JsonElement session : data("sessions.json").getAsJsonArray("sessions")) {
            JsonObject user = session.getAsJsonObject();
            if (cookies.contains(user.get("cookie").getAsString())) {
                JsonObject answer = result(true);
                for (String key : new String[] {"profile", "name", "no"}) answer.add(key, user.get(key));
                return answer;
            }
        }
        return result(false);
    }

    private JsonObject checkVersion(String appVersion) {
        JsonObject version = data("version.json");
        boolean current;
        try {
            current = Integer.parseInt(appVersion) >= version.get("min_build").getAsInt();
        } catch (NumberFormatException e) {
            current = false;
        }
        JsonObject answer = result(current);
        if (!current) answer.add("message", version.get("message"));
        return answer;
    }

    private static JsonObject result(boolean result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", result);
        return answer;
    }

    private JsonObject data(String name) {
        InputStream in = ArtiumApiServer.class.getResourceAsStream("/apiserver/" + name);
        return mGson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) fields.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
        }
        return fields;
    }
}
