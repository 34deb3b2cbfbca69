// Stand-in for xUtils 2's ResponseStream: the body of a synchronous answer, read as a stream or as text.
package com.lidroid.xutils.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

public class ResponseStream extends InputStream {
    private final HttpURLConnection connection;
    private final InputStream in;

    private ResponseStream(HttpURLConnection connection, InputStream in) {
        this.connection = connection;
        this.in = in;
    }

    public static ResponseStream of(HttpURLConnection connection) throws IOException {
        return new ResponseStream(connection, connection.getInputStream());
    }

    public int getStatusCode() throws IOException {
        return connection.getResponseCode();
    }

    public String readString() throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            close();
        }
    }

    @Override
    public int read() throws IOException {
        return in.read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return in.read(b, off, len);
    }

    @Override
    public void close() throws IOException {
        try {
            in.close();
        } finally {
            connection.disconnect();
        }
    }
}
