package com.valrador.loginsdk.core;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Encodes a password before it is sent to the user centre: the lower-case hex MD5 of its UTF-8 bytes. */
public class PasswordCodec {

    public static String encode(String password) {
        try {
            // The 16 digest bytes become 32 lower-case hex characters. A null password throws
            // NullPointerException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // & 0xff maps the signed byte to 0..255; byte -1 prints as ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Every Java platform must provide MD5 and UTF-8.
            throw new IllegalStateException(e);
        }
    }
}
