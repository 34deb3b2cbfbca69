// Stand-in for Weex's DefaultWXHttpAdapter: sends a page's request over HttpURLConnection on a background thread.
package com.taobao.weex.adapter;

import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DefaultWXHttpAdapter implements IWXHttpAdapter {
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);

    @Override
    public void sendRequest(WXRequest request, OnHttpListener listener) {
        if (listener != null) listener.onHttpStart();
        executor.execute(() -> {
            WXResponse response = new WXResponse();
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
                connection.setConnectTimeout(request.timeoutMs);
                connection.setReadTimeout(request.timeoutMs);
                connection.setRequestMethod(request.method == null ? "GET" : request.method.toUpperCase());
                if (request.paramMap != null) {
                    for (Map.Entry<String, String> header : request.paramMap.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                if (request.body != null && !"GET".equals(connection.getRequestMethod())) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(request.body.getBytes(StandardCharsets.UTF_8));
                    }
                    if (listener != null) listener.onHttpUploadProgress(100);
                }
                int code = connection.getResponseCode();
                if (listener != null) listener.onHeadersReceived(code, connection.getHeaderFields());
                response.statusCode = String.valueOf(code);
                // The body of any status below 400 comes from the input stream and always lands in
                // originalData, and errorCode and errorMsg are set from 300 up; Weex's adapter
                // fills originalData only for 2xx and, for other codes, only errorMsg from the
                // error stream.
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                if (in != null) {
                    try (InputStream stream = in) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = stream.read(buffer)) != -1; ) {
                            body.write(buffer, 0, n);
                            if (listener != null) listener.onHttpResponseProgress(body.size());
                        }
                    }
                }
                response.originalData = body.toByteArray();
                if (code >= 300) {
                    response.errorCode = response.statusCode;
                    response.errorMsg = new String(response.originalData, StandardCharsets.UTF_8);
                }
                connection.disconnect();
            } catch (IOException e) {
                response.statusCode = "-1";
                response.errorCode = "-1";
                response.errorMsg = e.getMessage();
            }
            if (listener != null) listener.onHttpFinish(response);
        });
    }
}
