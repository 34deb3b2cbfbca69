/*
 * Capture side: start, read2 timed sample blocks, then stop; a null from read2 means timeout.
 */
package com.zaldador.audio;

public interface SampleReader {

    public void start();

    public short[] read2(int msecs);

    public void stop();

    public void release();
}
