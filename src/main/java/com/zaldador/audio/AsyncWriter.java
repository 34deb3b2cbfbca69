/*
 * Passes buffers to a background thread through a one-slot AtomicReference; each pass writes the
 * queued buffer, if any, then 512 zero samples, so the track keeps playing between writes. stop
 * joins the thread before the base stop.
 */
package com.zaldador.audio;

import java.util.concurrent.atomic.AtomicReference;

public class AsyncWriter extends AudioPlayer {

    private volatile boolean running;
    private Thread thread;
    private AtomicReference pending;

    private void drain() {
        short[] pause = new short[512];

        track.play();

        while (running) {

            short[] data = (short[]) pending.getAndSet(null);
            if (data != null) {
                track.write(data, 0, data.length);
            }

            track.write(pause, 0, pause.length);
        }
        track.stop();
    }

    @Override
    public void start() {
        super.start();

        running = true;
        pending = new AtomicReference();
        thread = new Thread() {
            @Override
            public void run() {
                drain();
            }
        };
        thread.start();
    }

    @Override
    protected void writeSamples(short[] samples) {
        // If the slot is already full it is left as is, and these samples are not queued.
        pending.compareAndSet(null, samples);
        // This is the playing time at 44100 samples per second, less 100 ms: 44100 samples sleep
        // 900 ms, and buffers of up to 4410 samples don't sleep at all.
        long ms = samples.length * 1000 / 44100 - 100;
        if (ms > 0) {
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {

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
    }
}
