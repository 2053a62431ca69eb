/*
 * Stand-in for the user centre (sign-in server) at uc.vrcamera.example: logs in the accounts of
 * stubs/resources/uc/accounts.json (the password arrives encoded with the app's PasswordCodec),
 * hands out tokens (and tells the cloud server, stubs.cloud.CloudServer, of each), verifies them, and
 * serves the accounts' avatars.
 */
package com.valrador.stubs.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.valrador.loginsdk.core.PasswordCodec;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SignInApi implements HttpHandler {
    /** Issued token to account. */
    private final Map<String, JSONObject> tokens = new ConcurrentHashMap<String, JSONObject>();
    private final JSONArray accounts;

    public SignInApi() throws IOException {
        accounts = JSON.parseArray(new String(HttpApiServer.readBytes(resource("uc/accounts.json")), "UTF-8"));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/uc/avatar/")) {
            InputStream in = resource("uc/avatar-" + path.substring("/uc/avatar/".length()));
            if (in == null) {
                HttpApiServer.respond(exchange, 404, "text/plain", new byte[0]);
            } else {
                HttpApiServer.respond(exchange, 200, "image/png", HttpApiServer.readBytes(in));
            }
            return;
        }
        if (!"POST".equals(exchange.getRequestMethod())) {
            HttpApiServer.respond(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        JSONObject request = JSON.parseObject(HttpApiServer.readBody(exchange));
        JSONObject reply;
        if (path.equals("/uc/login")) {
            reply = login(request.getString("account"), request.getString("password"));
        } else if (path.equals("/uc/token/verify")) {
            JSONObject account = tokens.get(String.valueOf(request.getString("token")));
            reply = account == null ? error(1003, "Your login has expired, please log in again")
                    : ok().fluentPut("userInfo", userInfo(account));
        } else {
            HttpApiServer.respond(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        HttpApiServer.respondJson(exchange, reply.toJSONString());
    }

    private JSONObject login(String name, String encodedPassword) {
        for (int i = 0; i < accounts.size(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            if (account.getString("account").equals(name)) {
                if (!PasswordCodec.encode(account.getString("password")).equals(encodedPassword)) {
                    return error(1002, "Wrong password");
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, account);
                // The cloud accepts the user with the token given here.
                stubs.cloud.CloudServer.addUser(account.getIntValue("userid"), token);
                return ok().fluentPut("token", token).fluentPut("userInfo", userInfo(account));
            }
        }
        return error(1001, "No such account");
    }

    private static JSONObject userInfo(JSONObject account) {
        return new JSONObject().fluentPut("userid", account.getIntValue("userid"))
                .fluentPut("nickname", account.getString("nickname"))
                .fluentPut("mobile", account.getString("account"))
                .fluentPut("headposter", account.getString("headposter"));
    }

    private static JSONObject ok() {
        return new JSONObject().fluentPut("rtn", 0).fluentPut("errMsg", "");
    }

    private static JSONObject error(int rtn, String message) {
        return new JSONObject().fluentPut("rtn", rtn).fluentPut("errMsg", message);
    }

    private static InputStream resource(String name) {
        return SignInApi.class.getClassLoader().getResourceAsStream(name);
    }
}
