// Stand-in for xUtils 2's HttpUtils: HTTP requests over HttpURLConnection, in the background with callbacks on the main thread (send, download) or synchronously (sendSync).
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each request on HttpURLConnection, not the Apache HttpClient that xUtils 2 is built on,
 * and, unlike xUtils 2, makes no retries after an IOException and keeps no cache of GET answers,
 * so every call goes to the network once.
 */
public class HttpUtils {
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int timeout = 15 * 1000;

    public HttpUtils() {
    }

    public HttpUtils(int connTimeout) {
        timeout = connTimeout;
    }


    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        return send(method, url, null, callBack);
    }

    /** The answer's body goes to onSuccess as text. */
    @SuppressWarnings("unchecked")
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        HttpHandler<T> handler = new HttpHandler<>();
        post(handler, callBack::onStart);
        executor.execute(() -> {
            try {
                HttpURLConnection connection = open(method, url, params, handler, callBack);
                int code = connection.getResponseCode();
                String body = readAll(code < 400 ? connection.getInputStream() : connection.getErrorStream());
                connection.disconnect();
                if (code >= 300) {
                    post(handler, () -> callBack.onFailure(new HttpException(code, connection.getURL() + " answered " + code), body));
                } else {
                    post(handler, () -> callBack.onSuccess(new ResponseInfo<>(code, (T) body)));
                }
            } catch (IOException e) {
                post(handler, () -> callBack.onFailure(new HttpException(e), String.valueOf(e.getMessage())));
            }
        });
        return handler;
    }

    public ResponseStream sendSync(HttpRequest.HttpMethod method, String url) throws HttpException {
        return sendSync(method, url, null);
    }

    public ResponseStream sendSync(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
        try {
            HttpURLConnection connection = open(method, url, params, null, null);
            int code = connection.getResponseCode();
            if (code >= 300) {
                String body = readAll(connection.getErrorStream());
                connection.disconnect();
                throw new HttpException(code, body);
            }
            return ResponseStream.of(connection);
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }

    /** Saves the body of a GET to target, reporting the bytes received. */
    public HttpHandler<File> download(String url, String target, RequestCallBack<File> callBack) {
        HttpHandler<File> handler = new HttpHandler<>();
        post(handler, callBack::onStart);
        executor.execute(() -> {
            File file = new File(target);
            try {
                HttpURLConnection connection = open(HttpRequest.HttpMethod.GET, url, null, handler, null);
                int code = connection.getResponseCode();
                if (code >= 300) {
                    String body = readAll(connection.getErrorStream());
                    connection.disconnect();
                    post(handler, () -> callBack.onFailure(new HttpException(code, url + " answered " + code), body));
                    return;
                }
                long total = connection.getContentLengthLong();
                File dir = file.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
                long current = 0;
                long lastReport = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        if (handler.isCancelled()) return;
                        out.write(buffer, 0, n);
                        current += n;
                        long now = System.currentTimeMillis();
                        if (now - lastReport > 200) {
                            lastReport = now;
                            long done = current;
                            post(handler, () -> callBack.onLoading(total, done, false));
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                long done = current;
                post(handler, () -> callBack.onLoading(total < 0 ? done : total, done, false));
                post(handler, () -> callBack.onSuccess(new ResponseInfo<>(code, file)));
            } catch (IOException e) {
                post(handler, () -> callBack.onFailure(new HttpException(e), String.valueOf(e.getMessage())));
            }
        });
        return handler;
    }

    private void post(HttpHandler<?> handler, Runnable callback) {
        mainHandler.post(() -> {
            // Once cancel() has been called, this check drops every later callback, so a cancelled
            // request is never reported at all, whereas xUtils 2 tells the callback of a cancel
            // through onCancelled.
            if (!handler.isCancelled()) callback.run();
        });
    }

    private HttpURLConnection open(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   HttpHandler<?> handler, RequestCallBack<?> callBack) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (handler != null) handler.setConnection(connection);
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setRequestMethod(method.name());
        HttpEntity entity = params == null ? null : params.getEntity();
        if (entity != null) {
            Header type = entity.getContentType();
            if (type != null) connection.setRequestProperty("Content-Type", type.getValue());
            long length = entity.getContentLength();
            if (length >= 0) connection.setFixedLengthStreamingMode(length);
            connection.setDoOutput(true);
            try (OutputStream out = new ProgressStream(connection.getOutputStream(), length, handler, callBack)) {
                entity.writeTo(out);
            }
        }
        return connection;
    }

    private static String readAll(InputStream in) throws IOException {
        if (in == null) return "";
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Counts the bytes of an upload for onLoading(total, current, true). */
    private class ProgressStream extends FilterOutputStream {
        private final long total;
        private final HttpHandler<?> handler;
        private final RequestCallBack<?> callBack;
        private long current;

        ProgressStream(OutputStream out, long total, HttpHandler<?> handler, RequestCallBack<?> callBack) {
            super(out);
            this.total = total;
            this.handler = handler;
            this.callBack = callBack;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            current += len;
            if (callBack != null && handler != null) {
                long done = current;
                post(handler, () -> callBack.onLoading(total, done, true));
            }
        }
    }
}
