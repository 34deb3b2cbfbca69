/*
 * Checks that a failed upload batch does not block or leak into the next batch. A local HttpServer
 * accepts every POST on /upload and answers with the status held in a shared counter. The first
 * batch of two files meets a 500 and must report failure. The status then switches to 200, and a
 * one-file batch must report success after exactly one request. Outcomes are written by the
 * observer into a StringBuilder, which await polls while pumping the main looper.
 */
package com.brirador.delegate.http.upload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Photos of a work order uploaded one batch after another, as the completion and follow-up screens do. */
@RunWith(RobolectricTestRunner.class)
public class UploadManagerTest {

    private HttpServer server;
    /**
     * Starts at 500 so the first batch fails; the test sets it to 200 before the second batch, and
     * the handler reads it at each request.
     */
    private final AtomicInteger status = new AtomicInteger(500);
    /**
     * Counts requests the handler has fully read; reset between batches so only the second batch
     * is counted.
     */
    private final AtomicInteger received = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which the test reads back when it builds the
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            // The request body is drained before responding so the client finishes sending the
            // file before it gets the status.
            exchange.getRequestBody().readAllBytes();
            received.incrementAndGet();
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status.get(), body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The singleton is initialised with the Robolectric application before every test, because
        // upload is called on it afterwards.
        UploadManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void batchAfterAFailedOneIsUploaded() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
        File dir = Files.createTempDirectory("upload").toFile();
        String a = file(dir, "a.txt"), b = file(dir, "b.txt"), c = file(dir, "c.txt");

        StringBuilder first = new StringBuilder();
        // Two files, both refused with 500, so the observer must receive onFailure.
        UploadManager.getInstance().upload(url, Arrays.asList(a, b), observer(first));
        await(first);
        assertEquals("failure", first.toString());

        status.set(200);
        // Clears the count of the failed batch's requests so the final check counts only what the
        // second batch sent.
        received.set(0);
        StringBuilder second = new StringBuilder();
        UploadManager.getInstance().upload(url, Arrays.asList(c), observer(second));
        await(second);
        assertEquals("success", second.toString());
        // The one-file batch must cause exactly one request: nothing from the failed batch a and b
        // is resent with it.
        assertEquals(1, received.get());
    }

    private static String file(File dir, String name) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), ("photo " + name).getBytes(StandardCharsets.UTF_8));
        return file.getAbsolutePath();
    }

    /**
     * Records only the terminal outcome; progress callbacks are ignored, so the StringBuilder
     * stays empty until success or failure arrives.
     */
    private static UploadObserver<Object> observer(StringBuilder outcome) {
        return new UploadObserver<Object>() {
            @Override
            public void onProgress(long totalProgress, long progress, int totalCount, int currPos, boolean isDone) {
            }

            @Override
            public void onSuccess(List<Object> resultList) {
                outcome.append("success");
            }

            @Override
            public void onFailure(Throwable t) {
                outcome.append("failure");
            }
        };
    }

    private static void await(StringBuilder outcome) throws InterruptedException {
        // Gives up after 250 rounds of 20 ms, about 5 seconds. The test runs on Robolectric's main
        // thread, so callbacks posted to the main looper run only when it is idled here.
        for (int i = 0; i < 250 && outcome.length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
