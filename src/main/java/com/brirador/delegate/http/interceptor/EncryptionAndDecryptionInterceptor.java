/*
 * Encrypts the body text of requests whose "serviceType" header is "netApiCode" and decrypts the
 * matching successful responses; every other call passes through unchanged. The outgoing text is
 * AES/ECB/PKCS5 encrypted with the fixed key, Base64-encoded and sent as a POST body that keeps
 * the original content type. A successful response body goes through the reverse steps before the
 * caller sees it. The static encrypt and decrypt apply the same cipher settings and key handling,
 * so decrypt(encrypt(s, k), k) gives back s for a valid key.
 */
package com.brirador.delegate.http.interceptor;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.brirador.core.http.interceptor.BaseInterceptor;

import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class EncryptionAndDecryptionInterceptor extends BaseInterceptor {
    /**
     * The bytes of this string become the AES key, so their length must be 16, 24 or 32 or the
     * cipher init will throw.
     */
    private static final String KEY = "01234567890123456789012345678901";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // The header is read once and tested both before and after proceed, so the same call is
        // both encrypted and decrypted.
        String serviceType = originalRequest.header("serviceType");

        Request request = originalRequest;
        //加密
        if ("netApiCode".equals(serviceType))  {
            request = encryption(originalRequest);
        }

        Response response = chain.proceed(request);

        //解密
        if ("netApiCode".equals(serviceType)) {
            try {
                // Any failure while decrypting, such as text that is not valid Base64 or bad
                // padding, is logged and the received response is returned instead.
                return decryptResponse(response);
            } catch (Exception e) {
                e.printStackTrace();
                return response;
            }
        }

        return response;

    }

    /**
     * 加密请求内容
     *
     * @throws IOException
     */
    private Request encryption(Request request) throws IOException {
        // Empty body text means there is nothing to encrypt, so the request goes out as it was.
        String detail = getRequestDetail(request);
        if (TextUtils.isEmpty(detail)) {
            return request;
        }

        // 加密
        String encrypt = encrypt(detail, KEY);

        // 使用加密后的参数,代替原来的参数
        RequestBody requestBody = MultipartBody.create(request.body().contentType(), encrypt);
        // newBuilder keeps the URL and headers, and post() replaces the method and body, so the
        // encrypted request is always a POST.
        Request.Builder builder = request.newBuilder();
        Request newRequest = builder.post(requestBody).build();
        return newRequest;
    }

    private Response decryptResponse(Response response) throws Exception {
        // 获取响应的ResponseBody
        if (response.isSuccessful()) {
            // Only 2xx responses are decrypted; error responses come back exactly as received.
            ResponseBody body = response.body();
            String decrypt = decrypt(getResponseDetail(response), KEY);
            ResponseBody responseBody = ResponseBody.create(body.contentType(), decrypt);
            response = response.newBuilder().body(responseBody).build();
            return response;
        }

        return response;
    }

    /**
     * 加密方法
     *
     * @param str 需要加密的json字符串
     * @param pwd 密钥字符串
     * @return 加密结果
     */
    public static String encrypt(String str, String pwd) {
        // If any cipher step throws, the exception is only logged here rather than passed to the
        // caller.
        byte[] bt = null;
        try {
            //生成密钥
            SecretKeySpec key = new SecretKeySpec(pwd.getBytes(), "AES");
            //获取密码器实例
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            //初始化密码器
            cipher.init(Cipher.ENCRYPT_MODE, key);
            //加密
            bt = cipher.doFinal(str.getBytes());
        } catch (Exception e) {
            Log.d("encrypt", e.toString());
        }
        // base64编码
        return new String(Base64.encodeToString(bt, Base64.DEFAULT));
    }

    /**
     * 解密方法
     *
     * @param pwd 密钥字符串
     * @return 解密结果
     */
    public static String decrypt(String str, String pwd) throws Exception {
        //生成密钥
        SecretKeySpec key = new SecretKeySpec(pwd.getBytes(), "AES");
        //获取密码器实例
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        //对密码器进行初始化
        cipher.init(Cipher.DECRYPT_MODE, key);
        //base64解码
        byte[] decode = Base64.decode(str, Base64.DEFAULT);
        //AES解密
        byte[] bt = cipher.doFinal(decode);
        // Bytes are turned back into text with the platform default charset, the same one encrypt
        // uses through getBytes().
        return new String(bt);
    }
}
