/*
 * Stand-in for the launcher app's login-info provider
 * (content://com.gartalia.boxlauncher.userLoginInfoProvider/userLoginInfo): holds the launcher's
 * logged-in user as a row of "mobile" and "msg", the msg being the JSON {userid, token,
 * superProjectId, clientId} encoded for CryptoUtil.decrypt. insert() logs a user in (replacing the one
 * before), delete() logs out; both notify the observers. Tests and the start register it.
 */
package com.valrador.stubs.launcher;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.valrador.camera3d.manager.thrift.CryptoUtil;

import javax.crypto.Cipher;

public class UserLoginInfoProvider extends ContentProvider {
    public static final String AUTHORITY = "com.gartalia.boxlauncher.userLoginInfoProvider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/userLoginInfo");
    private static final String KEY = "com.gartalia.boxlauncher";

    private String mobile;
    private String msg;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"mobile", "msg"});
        if (msg != null) {
            cursor.addRow(new Object[] {mobile, msg});
        }
        return cursor;
    }

    /** Values: mobile, userid, token, superProjectId, clientId. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        JSONObject info = new JSONObject();
        info.put("userid", values.getAsInteger("userid"));
        info.put("token", values.getAsString("token"));
        info.put("superProjectId", values.getAsString("superProjectId"));
        info.put("clientId", values.getAsString("clientId"));
        synchronized (this) {
            mobile = values.getAsString("mobile");
            msg = encrypt(info.toJSONString());
        }
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return CONTENT_URI;
    }

    /** The msg as the launcher encodes it, for CryptoUtil.decrypt. */
    private static String encrypt(String plainText) {
        try {
            byte[] data = CryptoUtil.cipher(Cipher.ENCRYPT_MODE, KEY).doFinal(plainText.getBytes("UTF-8"));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot encrypt", e);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count;
        synchronized (this) {
            count = msg == null ? 0 : 1;
            mobile = null;
            msg = null;
        }
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
