/*
 * Replacement for the contribution server at api.vrcamera.example/contribute: the current topic
 * (stubs/resources/contribute/topic.json); the upload, which stores the posted image and answers
 * its key with the size and format read from it (a GET only reserves a key); and the submit,
 * which stores a contribution that names a key it handed out.
 */
package com.valrador.stubs.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class ContributeApi implements HttpHandler {
    /** Stored images by key (an empty array for a reserved key). */
    private static final Map<String, byte[]> images = new ConcurrentHashMap<String, byte[]>();
    private static final List<JSONObject> contributions = new ArrayList<JSONObject>();

    private final String topic;

    public ContributeApi() throws IOException {
        topic = WeeklyApi.text("contribute/topic.json");
    }

    /** The contributions taken so far, oldest first. */
    public static synchronized List<JSONObject> contributions() {
        return new ArrayList<JSONObject>(contributions);
    }

    /** The stored image of a key, or null. */
    public static byte[] image(String fileKey) {
        return images.get(fileKey);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean post = "POST".equals(exchange.getRequestMethod());
        if (path.equals("/contribute/topic")) {
            HttpApiServer.respondJson(exchange, new JSONObject().fluentPut("err", 0)
                    .fluentPut("data", JSON.parseObject(topic)).toJSONString());
        } else if (path.equals("/contribute/upload")) {
            upload(exchange, post ? HttpApiServer.readBytes(exchange.getRequestBody()) : new byte[0]);
        } else if (path.equals("/contribute/submit") && post) {
            submit(exchange, HttpApiServer.readBody(exchange));
        } else {
            HttpApiServer.respond(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private static void upload(HttpExchange exchange, byte[] body) throws IOException {
        JSONObject image = new JSONObject().fluentPut("width", 0).fluentPut("height", 0).fluentPut("format", "");
        if (body.length > 0) {
            ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(body));
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) {
                HttpApiServer.respond(exchange, 400, "text/plain", "not an image".getBytes("UTF-8"));
                return;
            }
            ImageReader reader = readers.next();
            reader.setInput(in);
            image.fluentPut("width", reader.getWidth(0)).fluentPut("height", reader.getHeight(0))
                    .fluentPut("format", reader.getFormatName().toLowerCase());
            reader.dispose();
        }
        String fileKey = UUID.randomUUID().toString();
        images.put(fileKey, body);
        HttpApiServer.respondJson(exchange, new JSONObject().fluentPut("err", 0).fluentPut("fileKey", fileKey)
                .fluentPut("image", image).toJSONString());
    }

    private static void submit(HttpExchange exchange, String body) throws IOException {
        JSONObject contribution;
        try {
            contribution = JSON.parseObject(body);
        } catch (JSONException e) {
            contribution = null;
        }
        String reply;
        if (contribution == null || !images.containsKey(String.valueOf(contribution.getString("fileKey")))) {
            reply = "{\"err\":2,\"msg\":\"unknown fileKey\"}";
        } else {
            synchronized (ContributeApi.class) {
                contributions.add(contribution);
                reply = new JSONObject().fluentPut("err", 0).fluentPut("id", contributions.size()).toJSONString();
            }
        }
        HttpApiServer.respondJson(exchange, reply);
    }
}
