package com.valrador.loginsdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valrador.loginsdk.core.PasswordCodec;
import com.valrador.loginsdk.core.UcApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Waiting for the background calls, and a handler that keeps what it is sent. */
public final class LoginTestSupport {
    public static final String ACCOUNT = "13800138000";
    public static final String PASSWORD = "camera3d";

    private LoginTestSupport() {
    }

    /** Runs the main looper until the condition holds (the HTTP calls run on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 10 s at 20 ms steps, idling the main looper each time so callbacks
        // posted from the HTTP threads run.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        // Fails the test rather than letting it hang.
        throw new AssertionError("timed out");
    }

    /** Logs the account in at the sign-in server directly, as the launcher app does; the reply. */
    public static JSONObject serverLogin(Context context) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("account", ACCOUNT);
        // The password is sent through PasswordCodec, as the app's own sign-in sends it.
        params.put("password", PasswordCodec.encode(PASSWORD));
        return JSON.parseObject(UcApi.post(UcApi.getLoginUrl(), params, context, ACCOUNT, null));
    }

    public static class RecordingHandler extends Handler {
        public final List<Message> messages = new ArrayList<Message>();

        public RecordingHandler() {
            // Bound to the main looper, so messages arrive only while the test idles that looper.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Stores a copy, because the looper recycles the message once handleMessage returns.
            messages.add(Message.obtain(msg));
        }

        public List<Integer> codes() {
            List<Integer> codes = new ArrayList<Integer>();
            for (Message m : messages) {
                codes.add(m.what);
            }
            return codes;
        }

        public Message last() {
            // Throws if nothing was received.
            return messages.get(messages.size() - 1);
        }
    }
}
