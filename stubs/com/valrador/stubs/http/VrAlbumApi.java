/*
 * Replacement for the VR album server (albums-api.example), beside HttpApiServer under
 * /v1/albums: the album ids, each album's pictures (thumbnail and picture URL) and the picture
 * files, all from stubs/resources/vralbum/albums.json and the images beside it.
 *   GET /v1/albums               {"err":0,"data":[{"id":...},...]}
 *   GET /v1/albums/<id>          {"err":0,"data":{"images":[{"thumbnail":url,"url":url},...]}}
 *   GET /v1/albums/<id>/<file>   the picture's bytes
 */
package com.valrador.stubs.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;

public class VrAlbumApi implements HttpHandler {
    private static final String DATA = "/vralbum/";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().replaceAll("/+$", "").split("/");
        // parts: "", "v1", "albums"[, id[, file]]
        JSONArray albums = JSON.parseObject(new String(read("albums.json"), "UTF-8")).getJSONArray("albums");
        if (parts.length == 3) {
            JSONArray ids = new JSONArray();
            for (int i = 0; i < albums.size(); i++) {
                ids.add(new JSONObject().fluentPut("id", albums.getJSONObject(i).getString("id")));
            }
            HttpApiServer.respondJson(exchange, new JSONObject().fluentPut("err", 0).fluentPut("data", ids).toJSONString());
            return;
        }
        JSONObject album = null;
        for (int i = 0; i < albums.size(); i++) {
            if (albums.getJSONObject(i).getString("id").equals(parts[3])) {
                album = albums.getJSONObject(i);
            }
        }
        if (album == null || parts.length > 5) {
            HttpApiServer.respond(exchange, 404, "text/plain", new byte[0]);
        } else if (parts.length == 4) {
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/v1/albums/" + parts[3] + "/";
            JSONArray images = new JSONArray();
            for (Object o : album.getJSONArray("images")) {
                JSONObject image = (JSONObject) o;
                images.add(new JSONObject().fluentPut("thumbnail", base + image.getString("thumbnail"))
                        .fluentPut("url", base + image.getString("url")));
            }
            HttpApiServer.respondJson(exchange, new JSONObject().fluentPut("err", 0)
                    .fluentPut("data", new JSONObject().fluentPut("images", images)).toJSONString());
        } else {
            byte[] bytes = album.toJSONString().contains("\"" + parts[4] + "\"") ? read(parts[4]) : null;
            if (bytes == null) {
                HttpApiServer.respond(exchange, 404, "text/plain", new byte[0]);
            } else {
                HttpApiServer.respond(exchange, 200, parts[4].endsWith(".png") ? "image/png" : "image/jpeg", bytes);
            }
        }
    }

    private static byte[] read(String name) throws IOException {
        InputStream in = VrAlbumApi.class.getResourceAsStream(DATA + name);
        return in == null ? null : HttpApiServer.readBytes(in);
    }
}
