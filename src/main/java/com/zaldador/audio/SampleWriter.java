/*
 * Playback side: start once, write2 encoded sample buffers, then stop.
 */
package com.zaldador.audio;

public interface SampleWriter {

    public void start();

    public void write2(short[] samples);

    public void stop();
}
