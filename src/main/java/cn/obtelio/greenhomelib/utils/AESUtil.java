package cn.obtelio.greenhomelib.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the login password: AES/ECB/PKCS5Padding with the key's UTF-8 bytes, Base64 text out.
 */
public class AESUtil {

    public static String Encrypt(String src, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 bytes must number 16, 24 or 32, or init throws InvalidKeyException.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] encrypted = cipher.doFinal(src.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP gives one line of text with no line breaks.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
