/*
 * Sends one block of samples over TCP to a fixed host and port, opening one connection per call.
 * sendAudio turns each sample into two big-endian bytes on the calling thread, then a new thread
 * connects, writes the bytes and closes. Failures are only logged, so the caller never learns
 * whether a send succeeded.
 */
package com.zaldador.audio;

import com.zaldador.logging.Logger2;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Sends audio data over TCP.
 */

public final class AudioSender {

    public static void sendAudio(final short[] data, final int offset, final int len) {
        // For example, the sample 0x1234 becomes bytes 0x12 then 0x34; converting before the
        // thread starts lets the caller reuse data as soon as this returns.
        final byte[] data2Send = new byte[len * 2];
        for (int o = 0, i = offset; i < offset + len; i++) {
            data2Send[o++] = (byte) (data[i] >>> 8);
            data2Send[o++] = (byte) (data[i]);
        }
        // Each call gets its own thread and connection, so separate calls may arrive in any order.
        new Thread() {
            @Override
            public void run() {
                final int Port = 20001;
                final String Host = "192.168.28.10";

                Socket s = null;
                OutputStream os = null;
                try {
                    s = new Socket();
                    s.connect(new InetSocketAddress(Host, Port));
                    // The timeout is set after connect, so it bounds only reads and not the
                    // connection attempt.
                    s.setSoTimeout(5000);

                    os = s.getOutputStream();
                    os.write(data2Send, 0, data2Send.length);

                    Logger2.debug("AudioSocket send: " + data2Send.length);

                } catch (IOException e) {
                    Logger2.warn("AudioSocket send failed: " + e.getMessage());
                } finally {
                    if (s != null) {
                        try {
                            s.close();
                        } catch (IOException e) {
                        }
                        if (os != null) {
                            try {
                                os.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
            }
        }.start();
    }


}
