/*
 * Replacement for the banner API of the 2D home (NetworkUtils.getBannerUrl()): GET /banner?lang=
 * zh|zh_tw|en answers {"rtn":0,"data":"<JSON text>"} with the banner's url, linkout and bigImgUrl
 * for that language, from stubs/resources/banner/banner.json; GET /banner/<file> serves the images
 * and pages those point to.
 */
package com.valrador.stubs.http;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.util.Map;

public class BannerApi implements HttpHandler {
    private static final String DIR = "/banner/";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(DIR) && path.length() > DIR.length()) {
            serveFile(exchange, path.substring(DIR.length()));
            return;
        }
        String lang = queryValue(exchange.getRequestURI().getRawQuery(), "lang");
        JsonObject banners = readBanners();
        JsonObject reply = new JsonObject();
        if (lang == null || !banners.has(lang)) {
            reply.addProperty("rtn", 1);
            reply.addProperty("msg", "unknown lang: " + lang);
        } else {
            // The files are named relative to this API; the app gets them as full URLs.
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + DIR;
            JsonObject data = new JsonObject();
            for (Map.Entry<String, JsonElement> field : banners.getAsJsonObject(lang).entrySet()) {
                data.addProperty(field.getKey(), base + field.getValue().getAsString());
            }
            reply.addProperty("rtn", 0);
            reply.addProperty("data", data.toString());
        }
        HttpApiServer.respondJson(exchange, reply.toString());
    }

    private static JsonObject readBanners() throws IOException {
        try (InputStream in = BannerApi.class.getResourceAsStream(DIR + "banner.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
        }
    }

    private static void serveFile(HttpExchange exchange, String name) throws IOException {
        InputStream in = name.contains("/") || name.endsWith(".json") ? null
                : BannerApi.class.getResourceAsStream(DIR + name);
        if (in == null) {
            HttpApiServer.respond(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String type = name.endsWith(".html") ? "text/html; charset=UTF-8"
                : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        HttpApiServer.respond(exchange, 200, type, HttpApiServer.readBytes(in));
    }

    private static String queryValue(String query, String key) throws IOException {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }
}
