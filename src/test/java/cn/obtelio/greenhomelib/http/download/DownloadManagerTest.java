/*
 * Checks that DownloadManager writes a file whose answer carries no Content-Length, served by a
 * JDK HttpServer bound to the loopback address on a free port. The download Observable is reduced
 * to its completion and awaited with a timeout. The file written to a temporary folder must then
 * equal the served bytes exactly.
 */
package cn.obtelio.greenhomelib.http.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Downloads as the app's update takes them: a file from a server, written to a folder. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Test
    public void aFileSentWithoutLengthIsDownloaded() throws Exception {
        byte[] body = "greenhome-update-package".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, read back below through getAddress.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, 0);  // chunked: no Content-Length
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        try {
            File dir = Files.createTempDirectory("download").toFile();
            String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/app.apk";
            // ignoreElements drops the emitted items, and blockingAwait returns false if the
            // download has not completed within 20 seconds, which fails the assert.
            assertTrue(DownloadManager.INSTANCE.downloadFile(new OkHttpClient(), url, dir.getPath(), "app.apk", false)
                    .ignoreElements().blockingAwait(20, TimeUnit.SECONDS));
            assertArrayEquals(body, Files.readAllBytes(new File(dir, "app.apk").toPath()));
        } finally {
            // Stopped in finally so that a failed assert does not leave the server bound.
            http.stop(0);
        }
    }
}
