/*
 * Each test serves one path from a JDK HttpServer on a free loopback port and downloads it into a
 * temporary folder through DownloadManager.getInstance(). The observer appends the saved path, or
 * "failure: " plus the exception, to a list. Callbacks arrive from other threads, so
 * AppHost.waitFor runs the main looper until the list reaches the expected size. Only then do the
 * tests check file names and contents. Each server is stopped in finally, so a failed assertion
 * still frees its port.
 */
package com.brirador.delegate.http.download;

import static cn.obtelio.greenhome.manager.AppHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Files downloaded to a folder: with the default model, which keeps a complete copy and numbers the next one, and as the screens download. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Test
    public void aFileSentWithoutLengthIsDownloadedTwiceUnderTwoNames() throws Exception {
        byte[] body = "quality report".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which is read back from getAddress when the URL
        // is built.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/report.pdf", exchange -> {
            // With the JDK server, a length of 0 means a chunked body.
            exchange.sendResponseHeaders(200, 0);  // chunked: no Content-Length
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        try {
            File dir = Files.createTempDirectory("download").toFile();
            String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/report.pdf";
            List<String> saved = new ArrayList<>();
            DownloadManager.getInstance().download(url, new File(dir, "report.pdf").getPath(), observer(saved));
            waitFor(() -> saved.size() == 1);
            // The second download starts only after the first reported success, so report.pdf
            // already exists complete.
            DownloadManager.getInstance().download(url, new File(dir, "report.pdf").getPath(), observer(saved));
            waitFor(() -> saved.size() == 2);

            assertEquals(new File(dir, "report.pdf").getAbsolutePath(), saved.get(0));
            // The copy is numbered by inserting "(1)" before the extension.
            assertEquals(new File(dir, "report(1).pdf").getAbsolutePath(), saved.get(1));
            assertArrayEquals(body, Files.readAllBytes(new File(dir, "report.pdf").toPath()));
            assertArrayEquals(body, Files.readAllBytes(new File(dir, "report(1).pdf").toPath()));
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void aPartDownloadedFileIsCompletedByAServerThatSendsItWhole() throws Exception {
        byte[] body = "quality report".getBytes(StandardCharsets.UTF_8);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/report.pdf", exchange -> {
            // The server ignores any Range header and always sends all 14 bytes with status 200.
            exchange.sendResponseHeaders(200, body.length);  // the whole file, whatever the Range
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        try {
            File report = new File(Files.createTempDirectory("download").toFile(), "report.pdf");
            // A 7-byte prefix ("quality") is left on disk as if an earlier download stopped
            // partway. The result must be the 14-byte body, not the prefix with the whole body
            // appended.
            Files.write(report.toPath(), "quality".getBytes(StandardCharsets.UTF_8));
            String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/report.pdf";
            List<String> saved = new ArrayList<>();
            DownloadManager.getInstance().download(url, report.getPath(), observer(saved));
            waitFor(() -> saved.size() == 1);

            assertEquals(report.getAbsolutePath(), saved.get(0));
            assertArrayEquals(body, Files.readAllBytes(report.toPath()));
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void aPhotoTheServerDoesNotHaveFailsAndIsNotSaved() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/photo.jpg", exchange -> {
            byte[] page = "not found".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        http.start();
        try {
            File photo = new File(Files.createTempDirectory("download").toFile(), "photo.jpg");
            String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/photo.jpg";
            List<String> saved = new ArrayList<>();
            // as the house check screens fetch their photos
            DownloadManager.getInstance().download(url, photo.getPath(), DownloadModel.RE_DOWNLOAD, observer(saved));
            waitFor(() -> saved.size() == 1);

            // The observer stores the exception's toString, so this checks both its type and the
            // status in its message.
            assertEquals("failure: java.io.IOException: HTTP 404", saved.get(0));
            // A failed download must leave no file at the target path.
            assertFalse(photo.exists());
        } finally {
            http.stop(0);
        }
    }

    private static DownloadObserver observer(List<String> saved) {
        // Progress is ignored; each success or failure adds exactly one entry, which is what the
        // waits count.
        return new DownloadObserver() {
            @Override
            public void onProgress(long totalProgress, long progress, boolean done) {
            }

            @Override
            public void onSuccess(String filePath) {
                saved.add(filePath);
            }

            @Override
            public void onFailure(Throwable e) {
                saved.add("failure: " + e);
            }
        };
    }
}
