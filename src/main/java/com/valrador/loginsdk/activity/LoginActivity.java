/*
 * Submit runs login, which checks the inputs and starts a LoginTask. The task posts to the user
 * centre off the UI thread and passes the reply back on the UI thread to onLoginReply. That method
 * either shows an error toast, or stores the reply, tells resultHandler once and closes. The
 * send-code button goes to SendVerificationCodeHandler. startCountdown and CountdownHandler share
 * the countdown field and the button, turning the button into a resend timer.
 */
package com.valrador.loginsdk.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.valrador.loginsdk.auth.LoginChecker;
import com.valrador.loginsdk.core.PasswordCodec;
import com.valrador.loginsdk.core.UcApi;
import com.valrador.loginsdk.util.SharedPrefsUtil;
import com.valrador.loginsdk.widget.LoginToast;
import com.valrador.vrcameran.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The login form: account and password are posted to the user centre; a good reply is stored as
 * "userInfo" (with its "headposter") and "token", and handed to {@link #resultHandler} as code 0.
 */
public class LoginActivity extends Activity {
    /**
     * Seconds before the verification code may be requested again.
     */
    private static final int CODE_COUNTDOWN = 60;

    /** Set by LoginChecker when a screen waits for the login; gets code 0 with the reply JSON. */
    public static Handler resultHandler;

    /** Runs the resend countdown of the verification-code button (message 0x123 each second). */
    final Handler handler = new CountdownHandler();
    /**
     * Seconds left on the resend timer; set by startCountdown, lowered by CountdownHandler.
     */
    int countdown;
    SendVerificationCodeHandler codeHandler;
    private Button sendCodeButton;
    private EditText accountInput;
    private EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        accountInput = (EditText) findViewById(R.id.login_account);
        passwordInput = (EditText) findViewById(R.id.login_password);
        sendCodeButton = (Button) findViewById(R.id.login_send_code);
        codeHandler = new SendVerificationCodeHandler(this);
        sendCodeButton.setOnClickListener(codeHandler);
        findViewById(R.id.login_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.login_submit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                login();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the code sender, as the countdown's end does too, so it is not left going after
        // the screen is gone.
        codeHandler.stop();
        super.onDestroy();
    }

    private void login() {
        String account = accountInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        // Inputs are trimmed first, so an entry of only spaces counts as empty and gets the
        // empty-input toast.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            LoginToast.makeText(this, R.string.login_input_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("account", account);
        params.put("password", PasswordCodec.encode(password));
        params.put("verifycode", null);
        params.put("verifytoken", null);
        // The post is a network call, so it runs on the AsyncTask's worker rather than the UI
        // thread.
        new LoginTask(account, params).execute();
    }

    void onLoginReply(String result) {
        // A null result and unparsable text both show the same network-error toast; a parsed reply
        // with a non-zero "rtn" shows the server's own "errMsg" instead.
        if (result == null) {
            LoginToast.makeText(this, R.string.login_network_error, R.drawable.login_icon_cry,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject reply;
        try {
            reply = JSON.parseObject(result);
        } catch (JSONException e) {
            LoginToast.makeText(this, R.string.login_network_error, R.drawable.login_icon_cry,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (reply.getIntValue("rtn") != 0) {
            LoginToast.makeText(this, reply.getString("errMsg"), R.drawable.login_icon_cry,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The values are stored before the handler is told, so they are already saved by the time
        // it runs.
        SharedPrefsUtil.putString(this, LoginChecker.KEY_USER_INFO, reply.getJSONObject("userInfo").toJSONString());
        SharedPrefsUtil.putString(this, LoginChecker.KEY_TOKEN, reply.getString("token"));
        if (resultHandler != null) {
            resultHandler.obtainMessage(0, result).sendToTarget();
            // Cleared after one message, so a waiting screen hears at most one login and a later
            // login sends nothing unless the handler is set again.
            resultHandler = null;
        }
        finish();
    }

    private class LoginTask extends AsyncTask<Void, Void, String> {
        private final String account;
        private final Map<String, Object> params;

        LoginTask(String account, Map<String, Object> params) {
            this.account = account;
            this.params = params;
        }

        /**
         * Runs on a worker thread; the result string goes unchanged to onPostExecute.
         */
        @Override
        protected String doInBackground(Void... voids) {
            return UcApi.post(UcApi.getLoginUrl(), params, LoginActivity.this, account, null);
        }

        /**
         * onPostExecute runs on the UI thread, so onLoginReply may touch views and show toasts.
         */
        @Override
        protected void onPostExecute(String result) {
            onLoginReply(result);
        }
    }

    /**
     * Bound to the main looper so its messages may update the button whatever thread sends them.
     */
    private class CountdownHandler extends Handler {
        CountdownHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 0x123) {
                return;
            }
            // From 60 the first message leaves 59 on the button. The sixtieth brings it to 0 and
            // restores the button.
            countdown--;
            if (countdown > 0) {
                sendCodeButton.setText(getString(R.string.login_resend_in, countdown));
            } else {
                codeHandler.stop();
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(R.string.login_send_code);
            }
        }
    }

    /** Starts the countdown from its full length. */
    void startCountdown() {
        countdown = CODE_COUNTDOWN;
        // The button stays disabled until the count reaches 0 in CountdownHandler.
        sendCodeButton.setEnabled(false);
        sendCodeButton.setText(getString(R.string.login_resend_in, countdown));
    }
}
