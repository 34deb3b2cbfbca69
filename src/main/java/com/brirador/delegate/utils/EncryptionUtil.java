/*
 * Encrypts and decrypts strings with DES in CBC mode and PKCS5 padding, carrying the ciphertext as
 * Base64 text. The one-argument overloads use DES_KEY, while the others take any key. Both
 * directions build the key and IV the same way, so text decrypts only with the key that encrypted
 * it.
 */
package com.brirador.delegate.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class EncryptionUtil {
    public static final String DES_KEY = "KEY_HERE";

    public static String encrypt(String data, String key){
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // DESKeySpec reads the first 8 key bytes and throws for shorter keys, which leads to
            // the catch and a null result.
            DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(keySpec);
            // The IV comes from the same key bytes, so the same plaintext and key always give the
            // same ciphertext.
            IvParameterSpec ivParameterSpec = new IvParameterSpec(key.getBytes("UTF-8"));
            // 初始化加密器
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
            byte[] bytes = cipher.doFinal(data.getBytes("UTF-8"));
            return encodeBase64(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decrypt(String data, String key){
        try {
            byte[] bytes = decodeBase64(data);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(keySpec);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(key.getBytes("UTF-8"));
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
            byte[] decryptData = cipher.doFinal(bytes);
            return new String(decryptData);
        } catch (Exception e) {
        }
        // Reached only when decoding or decryption failed, and the error is dropped without
        // logging.
        return null;
    }

    public static String encodeBase64(byte[] buffer){
        // Base64.DEFAULT wraps long output and ends it with a newline, and decodeBase64 accepts
        // that form.
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

    public static byte[] decodeBase64(String data){
        return Base64.decode(data, Base64.DEFAULT);
    }

    public static String encrypt(String data){
        return encrypt(data, DES_KEY);
    }

    public static String decrypt(String data){
        return decrypt(data, DES_KEY);
    }

    public static void main(String[] args) {
        String data = "testuser#12345#20000101000000";
        String encrypt = EncryptionUtil.encrypt(data);
        System.out.println(encrypt);
    }
}
