/*
 * Collects free-text feedback and optional contact text, then posts them with device and app
 * details to the feedback URL. A submit click with non-empty content starts SubmitFeedbackTask:
 * onPreExecute shows a loading dialog on the UI thread, doInBackground builds a FeedbackInfo,
 * serializes it with Gson and posts it, and onPostExecute hides the dialog, toasts the result and
 * closes the screen. The back area just finishes the activity.
 */
package com.valrador.camera3d.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.valrador.camera3d.base.BaseActivity;
import com.valrador.camera3d.util.AppLog;
import com.valrador.camera3d.util.AppUtils;
import com.valrador.camera3d.util.NetworkUtils;
import com.valrador.camera3d.widget.BackView;
import com.valrador.camera3d.widget.DialogHelper;
import com.valrador.vrcameran.R;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener{

    BackView backView;
    Button submitButton;
    EditText contentEdit;
    EditText contactEdit;
    String tag = "FeedBackActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        initViews();
    }

    private void initViews() {
        backView = (BackView) findViewById(R.id.back_area);
        submitButton = (Button) findViewById(R.id.submit);
        contactEdit = (EditText) findViewById(R.id.contact);
        contentEdit = (EditText) findViewById(R.id.content);

        backView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_area:
                finish();
                break;
            case R.id.submit:
                // Only the content field is required; an empty contact is sent as an empty string.
                // Whitespace-only content passes, since isEmpty only tests length.
                if (TextUtils.isEmpty(contentEdit.getText().toString())) {
                    showToast(R.string.feedback_input_content);
                } else {
                    // A new task object per click, because an AsyncTask instance can be executed
                    // only once.
                    new SubmitFeedbackTask().execute();
                }
            default:
                break;
        }
    }

    protected void showProgress() {
        DialogHelper.showLoadingDialog(this, null, false);
    }

    protected void hideProgress() {
        DialogHelper.dismissLoadingDialog();
    }

    /**
     * Create an object and fill necessary values.
     */
    private FeedbackInfo buildFeedbackInfo() {
        // Runs on the AsyncTask worker thread through sendFeedback. Gson omits null fields by
        // default, so the fields set to empty strings below still appear in the JSON with the
        // value "".
        FeedbackInfo info = new FeedbackInfo();

        info.setContact(contactEdit.getText().toString());
        info.setContent(contentEdit.getText().toString());
        // Fixed product id 8 and platform 1; the same 8 is passed to the update check in
        // SetingActivity.
        info.setProductId(8);
        info.setPlatform(1);
        info.setOsVersion(android.os.Build.VERSION.RELEASE);
        // Country and language come from the current configuration locale, e.g. US and en for an
        // en_US locale.
        info.setCountry(getResources().getConfiguration().locale.getCountry());
        info.setLanguage(getResources().getConfiguration().locale.getLanguage());
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        info.setDeviceId(tm.getDeviceId());
        info.setDeviceExtra("");
        info.setPackageName(getPackageName());
        info.setAppVersion(AppUtils.getVersionName(getApplicationContext()));
        info.setBrand(android.os.Build.BRAND);
        info.setDevice(android.os.Build.DEVICE);
        info.setModel(android.os.Build.MODEL);
        info.setHardware(android.os.Build.HARDWARE);
        info.setBuildId(android.os.Build.ID);
        info.setSerial(android.os.Build.SERIAL);
        Display display = getWindowManager().getDefaultDisplay();
        // Height comes first, and both values follow the current rotation: a 1080x1920 display
        // held upright is sent as 1920_1080, and turned sideways as 1080_1920.
        info.setResolution(display.getHeight() + "_" + display.getWidth());
        info.setScreenType(getScreenLayoutType());
        info.setTimestamp(System.currentTimeMillis());
        info.setUserId("");
        info.setUserName("");
        info.setUserToken("");
        info.setEmail("");
        info.setPhone("");
        info.setRemark("");
        info.setChannel("");

        return info;
    }
    //定义提交日志任务
    private class SubmitFeedbackTask extends AsyncTask<Void, Void, String>{

        @Override
        protected void onPreExecute() {
            showProgress();
        }

        @Override
        protected String doInBackground(Void... params) {
            return sendFeedback(params);
        }

        protected String sendFeedback(Void... params) {
            String fbInfo = "";
            Gson gson = new Gson();
            try {
                fbInfo = gson.toJson(buildFeedbackInfo());
                // Re-decodes the default-charset bytes as UTF-8; if the encoding is rejected, the
                // JSON from toJson is still posted.
                fbInfo = new String(fbInfo.getBytes(), "UTF-8");
                AppLog.debug(tag, fbInfo);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Whatever post returns reaches onPostExecute; handleResult treats a null or empty
            // reply as a failed send.
            return NetworkUtils.post(fbInfo, NetworkUtils.getFeedbackUrl());
        }

        @Override
        protected void onPostExecute(String s) {
            handleResult(s);
        }

        protected void handleResult(String result) {
            // Runs on the UI thread; the loading dialog is hidden before any toast, and the finish
            // below runs on every path, so the form closes after success and failure alike.
            hideProgress();

            if (TextUtils.isEmpty(result)) {
                showToast(R.string.feedback_fail);
            } else {
                try {
                    JSONObject jObj = new JSONObject(result);
                    // Only "rtn" == 0 means success; a missing key or bad JSON is a failure too.
                    int errorCode = jObj.getInt("rtn");
                    if (0 == errorCode) {
                        showToast(R.string.feedback_success);
                    } else {
                        showToast(R.string.feedback_fail);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(R.string.feedback_fail);
                }
            }
            finish();
        }
    }

    /**
     * Returns 2 for large or extra-large screens, else 1. The mask keeps only the size bits: a
     * NORMAL (2) screen is below LARGE (3), giving 1; an XLARGE (4) screen gives 2; an undefined
     * size (0) gives 1.
     */
    public int getScreenLayoutType() {
        int screenlayout = getResources().getConfiguration().screenLayout;
        return (screenlayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 2 : 1;
    }
}
