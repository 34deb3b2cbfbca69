/*
 * Plays each buffer synchronously: starts the track, writes all samples, sleeps out the rest of
 * their time at 44100 samples per second, then stops the track.
 */
package com.zaldador.audio;

import com.zaldador.signal.Stopwatch;

public class BlockingWriter extends AudioPlayer {

    @Override
    public void writeSamples(short[] samples) {
        track.play();
        Stopwatch timer = Stopwatch.start();
        track.write(samples, 0, samples.length);
        long wait = samples.length * 1000 / 44100;
        if (timer.elapsedMillis() < wait) {
            try {
                Thread.sleep(wait - timer.elapsedMillis());
            } catch (InterruptedException e) {

            }
        }
        track.stop();
    }
}
