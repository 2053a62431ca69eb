/*
 * Replacement for the update server: GET /update?productId=&versionCode= answers from the data file
 * update/versions.json whether the product has a newer version than the one asked about, with its
 * notes, the size of its APK and the URL it is served from (GET /update/apk/<file>, from update/).
 */
package com.valrador.stubs.http;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class UpdateApi implements HttpHandler {
    private static final String APK_PATH = "/update/apk/";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(APK_PATH)) {
            byte[] apk = readResource("/update/" + path.substring(APK_PATH.length()).replace("/", ""));
            HttpApiServer.respond(exchange, apk == null ? 404 : 200, "application/vnd.android.package-archive",
                    apk == null ? new byte[0] : apk);
            return;
        }
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonObject version = findProduct(query.get("productId"));
        int asked;
        try {
            asked = Integer.parseInt(query.get("versionCode"));
        } catch (NumberFormatException e) {
            asked = -1;
        }
        JsonObject reply = new JsonObject();
        if (version == null || asked < 0) {
            reply.addProperty("rtn", 1);
        } else {
            reply.addProperty("rtn", 0);
            if (asked < version.get("versionCode").getAsInt()) {
                String apk = version.get("apk").getAsString();
                byte[] file = readResource("/update/" + apk);
                JsonObject data = new JsonObject();
                data.add("versionCode", version.get("versionCode"));
                data.add("versionName", version.get("versionName"));
                data.add("description", version.get("description"));
                data.addProperty("fileSize", file == null ? 0 : file.length);
                data.addProperty("downloadUrl", "http://" + exchange.getRequestHeaders().getFirst("Host") + APK_PATH + apk);
                // Versions below the oldest one still supported must update (type 2), others may (1).
                data.addProperty("updateType", asked < version.get("minVersionCode").getAsInt() ? 2 : 1);
                reply.add("data", data);
            }
        }
        HttpApiServer.respondJson(exchange, reply.toString());
    }

    private static JsonObject findProduct(String productId) throws IOException {
        InputStream in = UpdateApi.class.getResourceAsStream("/update/versions.json");
        JsonArray versions = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
        in.close();
        for (JsonElement element : versions) {
            JsonObject version = element.getAsJsonObject();
            if (version.get("productId").getAsString().equals(productId)) {
                return version;
            }
        }
        return null;
    }

    private static byte[] readResource(String name) throws IOException {
        InputStream in = UpdateApi.class.getResourceAsStream(name);
        return in == null ? null : HttpApiServer.readBytes(in);
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> values = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return values;
    }
}
