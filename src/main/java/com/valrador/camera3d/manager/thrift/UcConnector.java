/*
 * Talks to the user-center service and reports results to a Handler as message codes. When
 * isAccount is true, init logs in with the account given in loginDefault through JsonPostTask and
 * postJson. Otherwise it reads the stored login info from UserLoginInfoManager and, if the cloud
 * is not yet online, checks the token through VerifyTokenTask and UcApi.post. Both tasks post 102
 * when they start and send their response string to handleTokenResponse. The handler and context
 * are static, so the most recent init on any instance decides where every response goes.
 */
package com.valrador.camera3d.manager.thrift;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.valrador.camera3d.application.Cam3dApp;
import com.valrador.loginsdk.core.PasswordCodec;
import com.valrador.loginsdk.core.UcApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.CoreConnectionPNames;

public class UcConnector {
    public static final String TAG = "ConnectUC";
    /**
     * Static and shared by all instances. init writes it through this, and the static
     * handleTokenResponse reads it.
     */
    public static Handler handler;
    public static Context appContext;
    private String mobile;
    /** this is the uc token field */
    private String ucToken;
    private int userId;
    private String superProjectId;
    // 请求参数编码
    private final String charset = "UTF-8";
    public Map<String, Object> params = new HashMap<String, Object>();

    public UcConnector() {
    }

    /**
     * Possible immediate results are message 0 when a token exists and the cloud is already
     * online, with no network call, and 109 when the stored info has no token.
     */
    public void init(Context context, Handler handler, boolean isAccount) {
        this.handler = handler;
        appContext = context;
        if (isAccount) {
            loginDefault();
        } else {
            // Precondition: the provider must hold a login row, because queryDefaultUserInfo
            // returns null when it has none and the getters below are called on the result
            // directly.
            UserLoginInfo loginInfo =
                    UserLoginInfoManager.queryDefaultUserInfo(appContext);
            ucToken = loginInfo.getToken();
            mobile = loginInfo.getMobile();
            // get the user id and the super project id.
            userId = loginInfo.getUserId();
            superProjectId = loginInfo.getSuperProjectId();

            if (loginInfo.getToken() != null) {
                // When the app already reports the cloud online, the token is not checked again
                // and 0 is posted at once.
                if (!Cam3dApp.getInstance().isCloudOnline()) {
                    verifyToken();
                } else {
                    if (this.handler != null) {
                        this.handler.sendEmptyMessage(0);
                    }
                }
            } else {
                if (this.handler != null) {
                    this.handler.sendEmptyMessage(109);
                }
            }
        }
    }

    private void verifyToken() {
        // params belongs to this connector; it is cleared before each reuse, and this connector's
        // running tasks hold this same map.
        params.clear();
        params.put("token", ucToken);// 检测这个token即可
        // verify token.
        new VerifyTokenTask(appContext, UcApi.getVerifyTokenUrl(), params,
                mobile, superProjectId).execute();
    }

    /**
     * Runs on the UI thread from the tasks' onPostExecute. For example, {"rtn":0,...} posts what 0
     * with the whole string as obj, and {"rtn":3,"errMsg":"x"} posts what 3 with "x". fastjson's
     * getIntValue yields 0 for a missing rtn, so that case is treated as success. Server rtn
     * values go straight into what, so they share one code space with the local codes 102, 200 and
     * 400.
     */
    public static void handleTokenResponse(String result) {
        if (handler == null) {
            return;
        }
        try {
            Message msg = null;
            if (null != result) {
                JSONObject json = JSON.parseObject(result);
                int rtn = json.getIntValue("rtn"); // 服务器返回请求的状态码
                String errMsg = json.getString("errMsg"); // 错误信息

                if (rtn == 0) {
                    msg = new Message();
                    msg.what = 0;
                    msg.obj = result;
                    handler.sendMessage(msg);
                } else {
                    msg = new Message();
                    msg.what = rtn;
                    msg.obj = errMsg;
                    Log.d(TAG, "error happened in checking token, the msg is:"
                            + msg);
                    handler.sendMessage(msg);
                }
            } else {
                handler.sendEmptyMessage(200);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(400);
        }
    }

    /**
     * Only logs a stack trace when the string is not JSON; it returns nothing and signals no
     * caller.
     */
    private static void validateJson(String result) {
        try {
            JSON.parseObject(result);
        } catch (JSONException e) {
            // result is not JSON format
            e.printStackTrace();
        }
    }

    /**
     * The login body is built in the shared params map, and the task reads that map later on its
     * background thread.
     */
    private void loginDefault() {
        fillLoginParams("13000000000", "PASSWORD_PLACEHOLDER", params);
        new JsonPostTask(UcApi.getLoginUrl(), params,
                appContext, handler).execute();
    }

    /**
     * Registers an https scheme on port 443, POSTs the parameters as a JSON body, and returns the
     * response body with line breaks removed, because lines are appended without separators. It
     * returns null for a blank URL or on any exception; the task reports that as 200. Any status
     * code is accepted, so the body of a non-2xx response is returned like any other.
     */
    private String postJson(String httpUrl, Map<String, Object> parameters,
            Context context) {
        BufferedReader reader;
        String result = null;
        StringBuffer sbf = new StringBuffer();

        // trim() runs on httpUrl first, so the URL must not be null.
        if (TextUtils.isEmpty(httpUrl.trim())) {
            return null;
        }
        try {
            // 注册https事件
            X509HostnameVerifier hostnameVerifier =
                    SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
            DefaultHttpClient client = new DefaultHttpClient();
            SchemeRegistry registry = new SchemeRegistry();
            SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
            socketFactory.setHostnameVerifier(hostnameVerifier);
            registry.register(new Scheme("https", socketFactory, 443));
            SingleClientConnManager mgr =
                    new SingleClientConnManager(client.getParams(), registry);
            // This sets the process-wide default verifier for every HttpsURLConnection, not only
            // for this client.
            HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
            DefaultHttpClient http = new DefaultHttpClient(mgr, client.getParams());
            http.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT,
                    UcApi.connectTimeout);

            Log.d(TAG, "url===" + httpUrl);
            HttpPost post = new HttpPost(httpUrl);
            // post请求头
            post.setHeader("Content-Type", "application/json");
            post.setHeader("Accept", "application/json");
            // 客户端语言(动态获取)
            post.setHeader("language", context.getResources().getConfiguration().locale.getLanguage());
            // These two headers are fixed here and do not depend on the superProjectId and
            // clientId read from stored login info.
            post.setHeader("superProjectId", "8");
            post.setHeader("clientId", "8");

            // 添加请求参数
            String params = "";
            // With null or empty parameters the body is the empty string.
            if ((null != parameters) && (!parameters.isEmpty())) {
                params = JSON.toJSONString(parameters);
                // Android's default charset is UTF-8, so on Android this re-decoding leaves the
                // string unchanged.
                params = new String(params.getBytes(), charset);
            }
            StringEntity entity =
                    new StringEntity(params, charset);
            post.setEntity(entity);
            HttpResponse response = http.execute(post);
            int statusCode = response.getStatusLine().getStatusCode();
            reader = new BufferedReader(new InputStreamReader(response
                    .getEntity().getContent()));
            String inputLine = null;
            while ((inputLine = reader.readLine()) != null) {
                // 循环读取返回数据
                sbf.append(inputLine);
            }
            result = sbf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 表格数据，填写到params
     */
    private void fillLoginParams(String name, String passwd,
            Map<String, Object> params) {
        params.clear();
        params.put("account", name.trim());// 去除输入的空格
        params.put("password", PasswordCodec.encode(passwd.trim()));
        params.put("verifycode", null);
        params.put("verifytoken", null);
    }

    /**
     * Runs postJson off the UI thread for the login request. It posts 102 on start. A null body
     * posts 200, and any other body goes to handleTokenResponse, which reports through the static
     * handler rather than this task's own field.
     */
    public class JsonPostTask extends AsyncTask<Void, Integer, String> {
        private String url;
        private Map<String, Object> params;
        private Context context;
        private Handler handler;

        public JsonPostTask(String url, Map<String, Object> params,
                Context context, Handler handler) {
            this.url = url;
            this.params = params;
            this.context = context;
            this.handler = handler;
        }

        @Override
        protected void onPreExecute() {
            if (this.handler != null) {
                this.handler.sendEmptyMessage(102);
            }
        }

        @Override
        protected String doInBackground(Void... arg0) {
            return sendRequest(arg0);
        }

        protected String sendRequest(Void... arg0) {
            return postJson(this.url, this.params, this.context);
        }

        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        protected void handleResult(String result) {
            if (result == null) {
                if (this.handler != null) {
                    this.handler.sendEmptyMessage(200);
                }
            } else {
                handleTokenResponse(result);
            }
        }
    }

    /**
     * Follows the same start and result flow as JsonPostTask, but sends through UcApi.post with
     * the stored mobile and super project id, and uses the outer static handler throughout.
     */
    private class VerifyTokenTask extends AsyncTask<Void, Integer, String> {
        private String url;
        private Map<String, Object> params;
        private Context context;
        private String mobile;
        private String superProjectId;

        public VerifyTokenTask(Context context, String url,
                Map<String, Object> params, String mobile, String superProjectId) {
            this.url = url;
            this.context = context;
            this.params = params;
            this.mobile = mobile;
            this.superProjectId = superProjectId;
        }

        @Override
        protected void onPreExecute() {
            if (handler != null) {
                handler.sendEmptyMessage(102);
            }
        }

        @Override
        protected String doInBackground(Void... arg0) {
            return sendRequest(arg0);
        }

        protected String sendRequest(Void... arg0) {
            return UcApi.post(this.url, this.params, this.context,
                    this.mobile, this.superProjectId);
        }

        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        protected void handleResult(String result) {
            if (result == null) {
                if (handler != null) {
                    handler.sendEmptyMessage(200);
                }
            } else {
                handleTokenResponse(result);
            }
        }
    }
}
