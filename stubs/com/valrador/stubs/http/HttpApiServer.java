/*
 * Replacement for the app's HTTP servers (banner, weekly pictures, feedback, update, VR albums...):
 * one server on 127.0.0.1:80 that the hosts file points the code's ".example" names at. Each API
 * is a handler in this package, registered in start() under its path.
 */
package com.valrador.stubs.http;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valrador.stubs.PortOwner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public final class HttpApiServer {
    public static final int PORT = 80;
    private static HttpServer server;

    private HttpApiServer() {
    }

    /** Starts the server once; later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        PortOwner.free(PORT);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        // The APIs, one context each.
        server.createContext("/banner", new BannerApi());
        server.createContext("/feedback", new FeedbackApi());
        server.createContext("/update", new UpdateApi());
        server.createContext("/uc", new SignInApi());
        server.createContext("/weekly", new WeeklyApi());
        server.createContext("/contribute", new ContributeApi());
        server.createContext("/v1/albums", new VrAlbumApi());
        server.start();
        PortOwner.hold(PORT, HttpApiServer::stop);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static String readBody(HttpExchange exchange) throws IOException {
        return new String(readBytes(exchange.getRequestBody()), "UTF-8");
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }

    public static void respond(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void respondJson(HttpExchange exchange, String json) throws IOException {
        respond(exchange, 200, "application/json; charset=UTF-8", json.getBytes("UTF-8"));
    }
}
