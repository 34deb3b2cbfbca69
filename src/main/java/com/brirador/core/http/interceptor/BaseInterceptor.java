package com.brirador.core.http.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Base of the interceptors that read the bodies they pass on; reading leaves each body intact.
 */
public abstract class BaseInterceptor implements Interceptor {

    /** The request body as text, "" when there is none. */
    protected String getRequestDetail(Request request) throws IOException {
        RequestBody body = request.body();
        if (body == null) {
            return "";
        }
        Buffer buffer = new Buffer();
        // Writing copies the body into a buffer; the request keeps its own body to send.
        body.writeTo(buffer);
        return buffer.readString(charset(body.contentType()));
    }

    /** The response body as text, "" when there is none; the body can still be read afterwards. */
    protected String getResponseDetail(Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            return "";
        }
        BufferedSource source = body.source();
        // Buffers the whole body in memory. The clone is what gets read, so the source's buffer
        // stays for the next reader.
        source.request(Long.MAX_VALUE);
        return source.getBuffer().clone().readString(charset(body.contentType()));
    }

    private static Charset charset(MediaType type) {
        Charset charset = type == null ? null : type.charset();
        // With no content type, or no charset in it, the text is read as UTF-8.
        return charset == null ? StandardCharsets.UTF_8 : charset;
    }
}
