/*
 * Reads the logged-in user from a launcher's content provider and watches it for changes. The
 * static queryUserInfo decrypts each row's msg column with CryptoUtil and parses it as JSON into a
 * UserLoginInfo. Each instance registers a ContentObserver on the provider URI in its constructor.
 * On every change it compares the new reading with the cached userInfo and posts 109 when login
 * info disappears, 111 when it appears, and 110 when a different user is found. unregisterObserver
 * must be called to stop the callbacks.
 */
package com.valrador.camera3d.manager.thrift;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

public class UserLoginInfoManager {

    private Handler handler;
    private Context context;
    /**
     * Cache of the last reading. getUserInfo fills it lazily, and every change callback replaces
     * it.
     */
    private UserLoginInfo userInfo;

    private static final String USER_INFO_URI = "content://com.gartalia.boxlauncher.userLoginInfoProvider/userLoginInfo";
    private static final String TAG = "UserObserver";

    private static final String BOXLAUNCHER_PACKAGE_NAME = "com.gartalia.boxlauncher";
    private static final String KEY_MSG = "msg";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_UC_TOKEN = "ucToken";
    private static final String KEY_SUPER_PROJECT_ID = "superProjectId";
    private static final String KEY_CLIENT_ID = "clientId";

    private UserInfoObserver observer;

    public UserLoginInfoManager(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
        observer = new UserInfoObserver(this.handler);
        // notifyForDescendants is true, so changes under child URIs also trigger onChange.
        context.getContentResolver().registerContentObserver(Uri.parse(USER_INFO_URI), true, observer);
    }

    public UserLoginInfo getUserInfo() {
        // The query runs only while the cache is null, so a null result is queried again on the
        // next call.
        if (userInfo == null)
            userInfo = queryDefaultUserInfo(context);
        return userInfo;
    }

    public void unregisterObserver() {
        context.getContentResolver().unregisterContentObserver(observer);
    }

    private final class UserInfoObserver extends ContentObserver {
        private Handler handler;

        public UserInfoObserver(Handler handler) {
            super(handler);
            this.handler = handler;
        }

        /**
         * Callbacks arrive on the handler's thread because the handler is passed to
         * ContentObserver. When both readings are null or both are equal, nothing is posted.
         */
        @Override
        public void onChange(boolean selfChange) {
            UserLoginInfo curInfo = UserLoginInfoManager.queryDefaultUserInfo(context);
            if (userInfo == null || curInfo == null) {
                if (userInfo != null && curInfo == null) {
                    if (handler != null) {
                        // login info lost
                        handler.sendEmptyMessage(109);
                    }
                } else if (userInfo == null && curInfo != null) {
                    if (handler != null) {
                        // login info obtained
                        handler.sendEmptyMessage(111);
                    }
                }
            } else {
                // Any difference in mobile, super project id, token or user id counts as another
                // user, so a refreshed token alone also posts 110. Precondition: mobile, project
                // id and token of the cached info are non-null.
                if (!userInfo.getMobile().equals(curInfo.getMobile())
                        || !userInfo.getSuperProjectId().equals(curInfo.getSuperProjectId())
                        || !userInfo.getToken().equals(curInfo.getToken())
                        || userInfo.getUserId() != curInfo.getUserId()) {
                    if (handler != null) {
                        // another user logged in
                        handler.sendEmptyMessage(110);
                    }
                }
            }
            // The cache is updated in every case, so each change is reported only once.
            userInfo = curInfo;
        }
    }

    public static synchronized UserLoginInfo queryUserInfo(Context context, String boxlauncherPkg) {
        String[] keys = new String[]{KEY_MOBILE, KEY_MSG};
        Uri uri = Uri.parse(USER_INFO_URI);
        Cursor cursor = context.getContentResolver().query(uri, keys, null, null, null);

        UserLoginInfo userLoginInfo = new UserLoginInfo();
        // Walks the rows from last to first, overwriting the same object each time, so the
        // returned values come from the first row. For rows A and B it reads B, then A. With no
        // cursor or no rows the result is null.
        if (cursor != null && cursor.moveToLast()) {
            int mobileIndex = cursor.getColumnIndex(KEY_MOBILE);
            int msgIndex = cursor.getColumnIndex(KEY_MSG);

            do {
                userLoginInfo.setMobile(cursor.getString(mobileIndex));

                String msg = cursor.getString(msgIndex);

                String decrypt = CryptoUtil.decrypt(BOXLAUNCHER_PACKAGE_NAME,
                        msg);

                // The decrypted msg must be JSON holding userid, token, superProjectId and
                // clientId; getIntValue yields 0 when userid is absent.
                com.alibaba.fastjson.JSONObject msObject = com.alibaba.fastjson.JSON.parseObject(decrypt);
                userLoginInfo.setUserId(msObject.getIntValue("userid"));
                userLoginInfo.setToken(msObject.getString("token"));
                userLoginInfo.setSuperProjectId(msObject.getString("superProjectId"));
                userLoginInfo.setClientId(msObject.getString("clientId"));

            } while (cursor.moveToPrevious());
        } else {
            userLoginInfo = null;
        }
        if (cursor != null) {
            cursor.close();
        }

        return userLoginInfo;

    }

    public static synchronized UserLoginInfo queryDefaultUserInfo(Context context) {
        return queryUserInfo(context, BOXLAUNCHER_PACKAGE_NAME);
    }
}
