package com.valrador.loginsdk.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.valrador.loginsdk.activity.LoginActivity;
import com.valrador.loginsdk.core.UcApi;
import com.valrador.loginsdk.util.SharedPrefsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the logged-in user to the cloud screens. Handler codes: 102 when the check starts; 0 with
 * the login JSON {"rtn":0,"token":...,"userInfo":{...}}; the server's rtn with its errMsg; 200 when
 * the server gives no reply; 400 when the reply is not JSON.
 */
public class LoginChecker {
    public static final String KEY_USER_INFO = "userInfo";
    public static final String KEY_TOKEN = "token";

    public static boolean isLoggedIn(Context context) {
        // Both keys are needed; with either one missing, the user counts as logged out.
        return SharedPrefsUtil.getString(context, KEY_USER_INFO) != null
                && SharedPrefsUtil.getString(context, KEY_TOKEN) != null;
    }

    /**
     * A stored login has its token verified by the user centre; with none, the login screen
     * opens and reports its result to the handler.
     */
    public static void login(Context context, Handler handler) {
        if (!isLoggedIn(context)) {
            // LoginActivity sends the result to this handler once, then clears it.
            LoginActivity.resultHandler = handler;
            Intent intent = new Intent(context, LoginActivity.class);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return;
        }
        // The task holds the application context, not the caller's.
        new VerifyTask(context.getApplicationContext(), handler).execute();
    }

    public static void checkLogin(Context context, Handler handler) {
        // Same as login().
        login(context, handler);
    }

    private static class VerifyTask extends AsyncTask<Void, Void, String> {
        private final Context context;
        private final Handler handler;
        private final String token;

        VerifyTask(Context context, Handler handler) {
            this.context = context;
            this.handler = handler;
            // The token is read once, on the creating thread; that value is sent and echoed back
            // on success.
            this.token = SharedPrefsUtil.getString(context, KEY_TOKEN);
        }

        @Override
        protected void onPreExecute() {
            // Code 102 reaches the handler before the request starts.
            handler.sendEmptyMessage(102);
        }

        @Override
        protected String doInBackground(Void... voids) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("token", token);
            return UcApi.post(UcApi.getVerifyTokenUrl(), params, context, null, null);
        }

        @Override
        protected void onPostExecute(String result) {
            if (result == null) {
                handler.sendEmptyMessage(200);
                return;
            }
            try {
                JSONObject reply = JSON.parseObject(result);
                // The server's rtn becomes the message code; 0 means the token was accepted.
                Message msg = handler.obtainMessage(reply.getIntValue("rtn"));
                if (msg.what == 0) {
                    // Success is shaped like a login reply (rtn 0, token, stored userInfo), so
                    // receivers handle both paths alike.
                    JSONObject login = new JSONObject();
                    login.put("rtn", 0);
                    login.put(KEY_TOKEN, token);
                    login.put(KEY_USER_INFO, JSON.parseObject(SharedPrefsUtil.getString(context, KEY_USER_INFO)));
                    msg.obj = login.toJSONString();
                } else {
                    // The token is no longer good: the next check opens the login screen.
                    SharedPrefsUtil.remove(context, KEY_USER_INFO);
                    SharedPrefsUtil.remove(context, KEY_TOKEN);
                    msg.obj = reply.getString("errMsg");
                }
                handler.sendMessage(msg);
            } catch (JSONException e) {
                // Code 400: the reply is not JSON.
                handler.sendEmptyMessage(400);
            }
        }
    }
}
