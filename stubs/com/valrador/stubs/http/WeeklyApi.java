/*
 * Replacement for the weekly-pictures server at api.vrcamera.example/weekly: the list of the
 * week's pictures from stubs/resources/weekly/pictures.json, paged by start/end index, each item
 * with its web page (made here from the item; a tap on its picture calls the app's jsObj.a) and
 * its image; every item belongs to the current topic (contribute/topic.json).
 */
package com.valrador.stubs.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class WeeklyApi implements HttpHandler {
    private final JSONArray pictures;
    private final String topicId;

    public WeeklyApi() throws IOException {
        pictures = JSON.parseArray(text("weekly/pictures.json"));
        topicId = JSON.parseObject(text("contribute/topic.json")).getString("topicId");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/weekly/";
        if (path.equals("/weekly/list")) {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            int start;
            int end;
            try {
                start = Integer.parseInt(query.get("start"));
                end = Integer.parseInt(query.get("end"));
            } catch (NumberFormatException e) {
                HttpApiServer.respondJson(exchange, "{\"err\":1,\"msg\":\"start and end are needed\"}");
                return;
            }
            JSONArray data = new JSONArray();
            for (int i = Math.max(0, start); i < Math.min(end, pictures.size()); i++) {
                data.add(item(base, i));
            }
            HttpApiServer.respondJson(exchange, new JSONObject().fluentPut("err", 0).fluentPut("data", data).toJSONString());
        } else if (path.startsWith("/weekly/page/")) {
            int index = index(path.substring("/weekly/page/".length()));
            if (index < 0) {
                HttpApiServer.respond(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            JSONObject item = item(base, index);
            String html = "<html><head><meta charset=\"utf-8\"><title>" + item.getString("title") + "</title></head>"
                    + "<body><h1>" + item.getString("title") + "</h1><img src=\"" + item.getString("imgUrl")
                    + "\" onclick=\"jsObj.a('" + item.getString("imgUrl") + "')\"></body></html>";
            HttpApiServer.respond(exchange, 200, "text/html; charset=UTF-8", html.getBytes("UTF-8"));
        } else if (path.startsWith("/weekly/img/") && !path.contains("..")) {
            InputStream in = WeeklyApi.class.getClassLoader().getResourceAsStream(path.substring(1).replace("/img/", "/"));
            if (in == null) {
                HttpApiServer.respond(exchange, 404, "text/plain", new byte[0]);
            } else {
                HttpApiServer.respond(exchange, 200, "image/png", HttpApiServer.readBytes(in));
            }
        } else {
            HttpApiServer.respond(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private JSONObject item(String base, int index) {
        JSONObject picture = pictures.getJSONObject(index);
        return new JSONObject().fluentPut("title", picture.getString("title"))
                .fluentPut("url", base + "page/" + index)
                .fluentPut("imgUrl", base + "img/" + picture.getString("img"))
                .fluentPut("topicId", topicId);
    }

    private int index(String text) {
        try {
            int index = Integer.parseInt(text);
            return index < pictures.size() ? index : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, String> query(String query) {
        Map<String, String> values = new HashMap<String, String>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return values;
    }

    static String text(String name) throws IOException {
        return new String(HttpApiServer.readBytes(WeeklyApi.class.getClassLoader().getResourceAsStream(name)), "UTF-8");
    }
}
