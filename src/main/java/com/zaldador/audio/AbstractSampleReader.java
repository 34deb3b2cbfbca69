/*
 * Abstract SampleReader base that leaves start, read2 and stop to subclasses and defines a
 * callback for sample blocks.
 */
package com.zaldador.audio;

public abstract class AbstractSampleReader implements SampleReader {
    public interface SampleListener {
        public void onSamples(short[] samples, int length);
    }

    @Override
    public abstract void start();

    @Override
    public abstract short[] read2(int millis);

    @Override
    public abstract void stop();

}
