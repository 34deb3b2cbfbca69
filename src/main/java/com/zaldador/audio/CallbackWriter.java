/*
 * Player whose own thread writes queued buffers to the track in 512-sample chunks, with 512 zero
 * samples between them, and reports every chunk, data or silence, to an optional DataListener.
 * writeSamples hands a buffer over under the lock and blocks until the thread has written it and
 * notified. stop clears running, joins the thread, then calls the base stop. start must run before
 * writeSamples.
 */
package com.zaldador.audio;

import com.zaldador.logging.Logger2;

public class CallbackWriter extends AudioPlayer {

    private final Object lock = new Object();
    private final short[] silence = new short[512];
    private Thread thread;
    private volatile boolean running;
    private short[] pending;
    private DataListener listener;

    private void playLoop() {
        int writePos;
        Logger2.debug("write thread[%d] start...", Thread.currentThread().getId());
        track.play();

        while (true) {
            synchronized (lock) {
                if (pending != null) {
                    for (writePos = 0; writePos < pending.length; writePos += 512) {
                        // Chunk length is the remainder or 512, whichever is smaller: a
                        // 1300-sample buffer goes out as 512, 512 and 276.
                        track.write(pending, writePos, pending.length - writePos < 512 ? pending.length - writePos : 512);
                        if (listener != null) {
                            listener.onData(pending, writePos, pending.length - writePos < 512 ? pending.length - writePos : 512);
                        }
                        // After stop, at most one more chunk is written; the rest is dropped, and
                        // the waiting writer is still notified.
                        if (!running) {
                            break;
                        }
                    }
                    pending = null;
                    lock.notify();
                }

                if (!running) {
                    break;
                }
            }
            // Silence is written outside the lock, so writeSamples can post the next buffer
            // meanwhile.
            track.write(silence, 0, silence.length);

            DataListener current = listener;
            if (current != null) {
                current.onData(silence, 0, silence.length);
            }
        }
        track.stop();
        Logger2.debug("write thread[%d] finish.", Thread.currentThread().getId());
    }

    @Override
    public void start() {
        super.start();

        running = true;

        thread = new Thread() {
            @Override
            public void run() {
                playLoop();
            }
        };
        thread.start();

        Logger2.debug("==== writer open [thread:%d]====", thread.getId());
    }

    public void setListener(DataListener listener) {
        this.listener = listener;
    }

    @Override
    protected void writeSamples(short[] samples) {
        synchronized (lock) {
            if (!running) {
                throw new AudioTrackException("write() called on closing state.");
            }
            pending = samples;
            try {
                lock.wait();
            } catch (InterruptedException e) {
            }

            // A wake-up caused by stop reports the abort to the caller instead of returning as if
            // every sample had played.
            if (!running) {
                throw new AudioTrackException("write() called on closing state.");
            }
        }
    }

    @Override
    public void stop() {
        running = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
        }

        super.stop();
        Logger2.debug("==== writer close [thread:%d]====", thread.getId());
    }
}
