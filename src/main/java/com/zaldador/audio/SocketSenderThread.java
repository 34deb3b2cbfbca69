/*
 * Sends byte blocks over TCP from a dedicated handler thread, so callers never block on the
 * network. start must run before any enqueue call, because it creates the handler on this thread's
 * looper. Each queued block runs writeBytes, which opens a fresh connection, writes and closes it,
 * so blocks go out in the order they were queued but each uses its own connection. Errors are
 * printed and the block is dropped.
 */
package com.zaldador.audio;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SocketSenderThread extends HandlerThread {

    private static final int PORT = 20001;
    private String host = "192.168.28.237";

    private Handler handler;
    private Socket socket;
    private OutputStream output;

    public SocketSenderThread() {
        super("socket");
    }

    private void connect() throws IOException {
        if (socket == null) {
            socket = new Socket();
            // The connection attempt waits at most 5000 ms, and reads then time out after 5000 ms
            // as well.
            socket.connect(new InetSocketAddress(host, PORT), 5000);
            socket.setSoTimeout(5000);
            output = socket.getOutputStream();
        }
    }

    private void closeSocket() {
        try {
            if (socket != null)
                socket.close();
            if (output != null)
                output.close();
        } catch (IOException e) {
            // do nothing
        } finally {
            // Nulling both in finally makes the next connect open a new socket even if close
            // failed.
            socket = null;
            output = null;
        }
    }

    private void writeBytes(final byte[] data, final int offset, final int length) {
        try {
            connect();
            output.write(data, offset, length);

        } catch (IOException e) {
            System.out.println(e.getMessage());

            // ignore with no reconnect try

        } finally {
            // Closing after every write means no connection is held between blocks.
            closeSocket();
        }
    }

    public void setHost(String ip) {
        this.host = ip;
    }

    /**
     * The array is not copied, so the caller must leave the range unchanged until the handler
     * thread has sent it.
     */
    public void enqueueBytes(final byte[] data, final int offset, final int length) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                writeBytes(data, offset, length);
            }
        });
    }

    public void enqueueShorts(final short[] data, final int offset, final int length) {
        // Each sample becomes two bytes, high byte first (0x1234 gives 0x12, 0x34); converting
        // here lets the caller reuse data as soon as this returns.
        final byte[] bytes = new byte[length * 2]; // big endian
        for (int i = 0; i < length; i++) {
            bytes[i * 2 + 0] = (byte) (data[i + offset] >>> 8);
            bytes[i * 2 + 1] = (byte) (data[i + offset]);
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                writeBytes(bytes, 0, bytes.length);
            }
        });
    }

    @Override
    public boolean quit() {
        // Quitting the looper discards messages still pending, so queued blocks not yet sent are
        // lost.
        closeSocket();
        return super.quit();
    }

    @Override
    public synchronized void start() {
        // getLooper blocks until this thread's looper exists, so the handler is ready when start
        // returns.
        super.start();
        handler = new Handler(getLooper());
    }
}
