// Stand-in for the app's API server: answers the app's GET requests from the JSON data files in a
// folder (stubs/server), read again on each request, and serves the files they name.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class ApiServer {
    private static HttpServer server;
    private static File dataDir;

    public static synchronized void start(int port, File dataDir) {
        stop();
        ApiServer.dataDir = dataDir;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", ApiServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                File file = new File(new File(dataDir, "files"), path.substring(7));
                body = file.getName().equals(path.substring(7)) && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            } else {
                JsonObject answer = answer(path.substring(1), query(exchange.getRequestURI().getRawQuery()));
                // relative file URLs become absolute on the host the caller asked
                body = answer == null ? null : answer.toString()
                        .replace("\"files/", "\"http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/")
                        .getBytes(StandardCharsets.UTF_8);
            }
            if (body == null) {
                status = 404;
                body = "not found".getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject answer(String name, Map<String, String> query) throws IOException {
        String pkgName = query.get("pkgName");
        JsonElement result;
        switch (name) {
            case "wallpapers":
                result = read("wallpapers.json").getAsJsonObject().get(query.get("type"));
                if (result == null) {
                    result = new JsonArray();
                }
                break;
            case "recommend":
            case "moreapps":
                JsonArray apps = new JsonArray();
                for (JsonElement app : read("apps.json").getAsJsonArray()) {
                    if (!app.getAsJsonObject().get("pkgName").getAsString().equals(pkgName)) {
                        apps.add(app);
                    }
                }
                result = apps;
                break;
            case "version":
                long latest = read("version.json").getAsJsonObject().get("latest").getAsLong();
                result = new JsonObject();
                result.getAsJsonObject().addProperty("hasNew", latest > Long.parseLong(query.get("versionCode")));
                break;
            case "theme":
                result = read("themes.json").getAsJsonObject().get(pkgName);
                return result == null ? answer(1, "no theme", null) : answer(0, "ok", result);
            default:
                return null;
        }
        return answer(0, "ok", result);
    }

    private static JsonObject answer(int code, String msg, JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        if (result != null) {
            answer.add("result", result);
        }
        return answer;
    }

    private static JsonElement read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(new File(dataDir, name).toPath()));
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return query;
    }
}
