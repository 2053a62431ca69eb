package com.valrador.camera3d.manager.thrift;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encoding of the launcher provider's "msg" column: AES (ECB, PKCS5 padding) with the first 16
 * bytes of the SHA-256 of the key string, in Base64.
 */
public class CryptoUtil {

    public static String decrypt(String key, String cipherText) {
        try {
            // The input is Base64 without line wrapping. Any failure, including a wrong key or bad
            // padding, becomes an IllegalArgumentException.
            byte[] data = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
            return new String(data, "UTF-8");
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot decrypt", e);
        }
    }

    /** The cipher of that key, in the mode given. */
    public static Cipher cipher(int mode, String key) throws Exception {
        // Only the first 16 bytes of the 32-byte hash are used, which gives an AES-128 key.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(hash, 0, 16, "AES"));
        return cipher;
    }
}
