/*
 * Appends fill one backing array that grows on demand. size counts the leading slots that hold
 * samples, and clear only resets that count.
 */
package com.zaldador.signal;

import java.util.Arrays;

/**
 * Growable array of 16-bit samples.
 */
public class ShortBuffer {

    private short[] data;
    private int size;

    public ShortBuffer() {
        this(4096);
    }

    public ShortBuffer(int capacity) {
        // A capacity below 16, including a negative one, becomes 16.
        data = new short[Math.max(capacity, 16)];
    }

    private void ensure(int extra) {
        if (size + extra > data.length) {
            // Grows to double the length, or to exactly what is needed if that is more. For
            // example, an array of 4096 holding 4000 samples, asked for 10000 more, grows to
            // 14000.
            data = Arrays.copyOf(data, Math.max(data.length * 2, size + extra));
        }
    }

    public void append(short sample) {
        ensure(1);
        data[size++] = sample;
    }

    public void appendAll(short[] samples) {
        ensure(samples.length);
        System.arraycopy(samples, 0, data, size, samples.length);
        size += samples.length;
    }

    /** Appends n zero samples. */
    public void appendSilence(int n) {
        ensure(n);
        Arrays.fill(data, size, size + n, (short) 0);
        size += n;
    }

    public int size() {
        return size;
    }

    /** A copy of the samples held. */
    public short[] toArray() {
        return Arrays.copyOf(data, size);
    }

    public void clear() {
        // Keeps the array and its old contents; later appends overwrite them, and toArray copies
        // only the first size samples.
        size = 0;
    }
}
