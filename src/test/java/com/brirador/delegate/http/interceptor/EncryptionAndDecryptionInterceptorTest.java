/*
 * Checks that a request with no service type passes through the encryption/decryption interceptor
 * with its response unchanged. A second interceptor, added after it, answers in place of the
 * network with a fixed JSON body, so the assertions see exactly what the interceptor under test
 * hands back. No real host is contacted.
 */
package com.brirador.delegate.http.interceptor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The interceptor the app's client runs on every Retrofit call (GlobalApplication). */
@RunWith(RobolectricTestRunner.class)
public class EncryptionAndDecryptionInterceptorTest {

    @Test
    public void requestWithoutServiceTypePassesUnchanged() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new EncryptionAndDecryptionInterceptor())
                .addInterceptor(chain -> new Response.Builder()
                        .request(chain.request())
                        .protocol(Protocol.HTTP_1_1)
                        .code(200)
                        .message("OK")
                        .body(ResponseBody.create("{\"resultCode\":\"200\"}", MediaType.get("application/json")))
                        .build())
                .build();
        Request request = new Request.Builder().url("http://example.invalid/api/version").build();

        // The try-with-resources block closes the response, and string() consumes the body, so the
        // body can be read only once.
        try (Response response = client.newCall(request).execute()) {
            assertEquals(200, response.code());
            assertEquals("{\"resultCode\":\"200\"}", response.body().string());
        }
    }
}
