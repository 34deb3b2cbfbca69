/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, carrying the ciphertext
 * as Base64 text, and hashes strings to lowercase hex MD5. The key is the raw bytes of keyStr, so
 * it must encode to 16, 24 or 32 bytes.
 */
package com.brirador.wygljava.agent.helper;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESHelper {

    /**
     * Empty or null input returns "" without using the key; a cipher failure is only logged here,
     * not thrown.
     */
    public static String encrypt(String source, String keyStr) {
        String str = null;
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        byte[] encrypted = null;
        try {
            SecretKeySpec key = new SecretKeySpec(keyStr.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE; flag 0 below is Base64.DEFAULT, which wraps output
            // lines every 76 characters.
            cipher.init(1, key);
            encrypted = cipher.doFinal(source.getBytes());
        } catch (Exception e) {
            Log.d("encrypt", e.toString());
        }
        str = new String(Base64.encodeToString(encrypted, 0));
        return str;
    }

    /**
     * Reverses encrypt with the same key; unlike encrypt, cipher and Base64 errors reach the
     * caller. Mode 2 is Cipher.DECRYPT_MODE.
     */
    public static String decrypt(String encrypted, String keyStr) throws Exception {
        if (TextUtils.isEmpty(encrypted)) {
            return "";
        }
        SecretKeySpec skeySpec = new SecretKeySpec(keyStr.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(2, skeySpec);
        byte[] decrypted = cipher.doFinal(Base64.decode(encrypted, 0));
        return new String(decrypted);
    }

    public static String md5(String str) {
        StringBuilder hexString = new StringBuilder();
        if (TextUtils.isEmpty(str)) {
            return hexString.toString();
        }
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(str.getBytes());

            // 0xFF & b maps a negative byte into 0 to 255, e.g. -1 gives "ff", and single digits
            // get a leading zero, e.g. 10 gives "0a", so a hash is 32 characters.
            for (byte b : hash) {
                String s = Integer.toHexString(0xFF & b);
                if (s.length() == 1) {
                    s = "0" + s;
                }
                hexString.append(s);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hexString.toString();
    }

}
