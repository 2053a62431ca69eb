/*
 * Replacement for the feedback endpoint: POST /feedback with a feedback report as JSON. A report
 * with a content is stored and answered {"rtn":0}; a malformed body gets {"rtn":1}.
 */
package com.valrador.stubs.http;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FeedbackApi implements HttpHandler {
    private static final List<JsonObject> received = new ArrayList<>();

    /** The reports stored so far, oldest first. */
    public static synchronized List<JsonObject> received() {
        return new ArrayList<>(received);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonObject report = null;
        if ("POST".equals(exchange.getRequestMethod())) {
            try {
                JsonElement body = JsonParser.parseString(HttpApiServer.readBody(exchange));
                report = body.isJsonObject() ? body.getAsJsonObject() : null;
            } catch (RuntimeException e) {
                report = null;
            }
        }
        boolean valid = report != null && report.has("content") && report.get("content").isJsonPrimitive()
                && !report.get("content").getAsString().isEmpty();
        if (valid) {
            synchronized (FeedbackApi.class) {
                received.add(report);
            }
        }
        HttpApiServer.respondJson(exchange, valid ? "{\"rtn\":0}" : "{\"rtn\":1}");
    }
}
