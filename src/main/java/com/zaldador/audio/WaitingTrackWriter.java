/*
 * Player whose thread writes queued buffers in 512-sample chunks, with 512 zero samples between
 * them, while writeSamples blocks until its buffer has been written. openState rejects a second
 * start, or a stop without start. writeState admits one waiting writer at a time, so concurrent
 * calls fail instead of queueing.
 */
package com.zaldador.audio;

import com.zaldador.logging.Logger2;

public class WaitingTrackWriter extends AudioPlayer {

    protected enum OpenState {

        Opened,
        Closed
    }

    protected enum WriteState {

        Running,
        Stopped
    }

    private final short[] silence = new short[512];
    private final Object lock = new Object();
    private Thread thread;
    private OpenState openState = OpenState.Closed;
    private WriteState writeState = WriteState.Stopped;
    private boolean running;
    private short[] pending;

    private void playLoop() {
        int pos;

        track.play();

        while (true) {
            synchronized (lock) {
                if (pending != null) {
                    // After stop, at most one more chunk goes out; the rest is dropped, and the
                    // waiting writer is still notified.
                    for (pos = 0; pos < pending.length; pos += 512) {
                        track.write(pending, pos, pending.length - pos < 512 ? pending.length - pos : 512);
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
            // Silence is written outside the lock, so the next buffer can be posted meanwhile.
            track.write(silence, 0, silence.length);
        }

        track.stop();
    }

    @Override
    public synchronized void start() {
        if (openState != OpenState.Closed) {
            throw new AudioTrackException("open() called on opened state.");
        }
        super.start();

        running = true;
        pending = null;

        thread = new Thread() {
            @Override
            public void run() {
                playLoop();
            }
        };
        thread.start();

        openState = OpenState.Opened;
        Logger2.debug("writer open");
    }

    @Override
    protected void writeSamples(short[] samples) {
        synchronized (lock) {
            if (!running) {
                throw new AudioTrackException("write() called on closing state.");
            }

            // lock.wait releases the lock, so a second thread can enter here while the first is
            // waiting, and it is rejected.
            if (writeState == WriteState.Running) {
                throw new AudioTrackException("write() called on running state.");
            }
            writeState = WriteState.Running;
            pending = samples;
            try {
                lock.wait();
            } catch (InterruptedException e) {
            }

            writeState = WriteState.Stopped;

            // A writer woken by stop learns that its buffer may not have been fully played.
            if (!running) {
                throw new AudioTrackException("write() called on closing state.");
            }

        }
    }

    @Override
    public synchronized void stop() {
        if (openState != OpenState.Opened) {
            throw new AudioTrackException("close() called on closed state.");
        }

        // The thread is joined before the base stop, so its final track.stop has already run.
        running = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
        }

        super.stop();

        openState = OpenState.Closed;
        Logger2.debug("writer close");
    }
}
