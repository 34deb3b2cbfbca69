package com.zaldador.signal;

/**
 * Measures elapsed wall time from {@link #start()}.
 */
public class Stopwatch {

    private final long startNanos = System.nanoTime();

    public static Stopwatch start() {
        return new Stopwatch();
    }

    public long elapsedMillis() {
        // Truncating nanoseconds to milliseconds, so 1,999,999 ns elapsed reads as 1 ms.
        return (System.nanoTime() - startNanos) / 1000000L;
    }
}
