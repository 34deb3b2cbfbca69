/*
 * Splits a signal into loud segments by 24-sample block energy, then reads each segment at a pitch
 * of 24.5 samples into a boolean sequence. Within a segment, detected zero-crossing patterns of
 * the configured polarity pin the reading grid and yield false. Other grid points yield true when
 * harmonic 2 outweighs harmonic 1.
 */
package com.zaldador.signal;

import java.util.ArrayList;
import java.util.List;

public class Period1v2Detector extends Detector {

    private static final int WINDOW = 24;
    private static final long ENERGY_THRESHOLD = 5368381L;

    private short[] samples;
    private short[] window = new short[WINDOW];
    private boolean polarity;

    public Period1v2Detector(boolean polarity) {
        this.polarity = polarity;
    }

    /**
     * Per-sample variance as mean of squares minus squared mean, both with integer division.
     */
    private long windowEnergy(short[] a, int offset, int size) {
        long sum = 0, sumOfSquares = 0;
        for (int i = 0; i < size; i++) {
            sum += a[i + offset];
            sumOfSquares += a[offset + i] * a[offset + i];
        }
        return sumOfSquares / size - (sum * sum) / (size * size);
    }

    class Span {
        public int start;
        public int end;

        public int length() { return end - start; }
    }

    /**
     * The start is the first block at or above the threshold; the end is the first later block
     * below it, or the last block examined when the signal ends loud.
     */
    private Span findSegment(int offset) {
        int startIndex = -1;
        int i = offset;
        for (; i < samples.length - WINDOW; i += WINDOW) {
            if (windowEnergy(samples, i, WINDOW) >= ENERGY_THRESHOLD) {
                startIndex = i;
                break;
            }
        }
        // The search for the end continues from where the start was found
        int finishIndex = -1;
        for (; i < samples.length - WINDOW; i += WINDOW) {
            if (windowEnergy(samples, i, WINDOW) < ENERGY_THRESHOLD) {
                finishIndex = i;
                break;
            }
        }
        if (finishIndex == -1) {
            finishIndex = i - WINDOW;
        }
        // Null means no loud block, or a segment that ends where it starts.
        if (startIndex == -1 || finishIndex <= startIndex) {
            return null;
        }
        if (report != null) {
            report.add("start: %d; finish: %d", startIndex, finishIndex);
        }
        Span span = new Span();
        span.start = startIndex;
        span.end = finishIndex;
        return span;
    }

    private List<Boolean> collectPeaks(int start, int end) {
        List<Integer> crossings = findCrossings(samples, start, end, this.polarity);
        List<Boolean> peaks = new ArrayList<>();
        double i = start;
        int j = 0;
        if (crossings.size() > 0) {
            // Aligns the grid to the first crossing: a crossing 60 samples in gives 60 mod 24.5 =
            // 11, so points fall at 11, 35.5 and then 60.
            i += (crossings.get(0) - start) % 24.5;
        }
        while (i < end) {
            // A grid point within 12 samples before a crossing, or anywhere after it, snaps onto
            // that crossing and records false.
            if (j < crossings.size() && i >= crossings.get(j) - WINDOW / 2) {
                if (report != null && (int)i != crossings.get(j)) {
                    report.add("adjust index: %d -> %d", (int)i, crossings.get(j));
                }
                i = crossings.get(j);
                j += 1;
                peaks.add(false);
            } else {
                System.arraycopy(samples, (int)i, window, 0, WINDOW);
                double peak = Spectrum.harmonic24(window, 1).magnitude();
                double zero = Spectrum.harmonic24(window, 2).magnitude();
                peaks.add(zero > peak);
            }
            i += 24.5;
        }
        return peaks;
    }

    @Override
    public List<List<Boolean>> detect(short[] samples) {
        this.samples = samples;
        List<List<Boolean>> matrix = new ArrayList<>();
        int offset = 0;
        while (offset < samples.length - WINDOW) {
            Span span = findSegment(offset);
            if (span == null) {
                break;
            }
            // Segments under 500 samples or yielding fewer than 22 flags are skipped; the next
            // search starts one block past the end.
            if (span.length() >= 500) {
                List<Boolean> peaks = collectPeaks(span.start, span.end);
                if (peaks.size() >= 22) {
                    matrix.add(peaks);
                }
            }
            offset = span.end + WINDOW;
        }
        return matrix;
    }

    // Collects positions where two consecutive half-waves of 9..15 samples match the polarity
    private List<Integer> findCrossings(short[] a, int start, int end, boolean polarity) {
        boolean sign = (a[0] > 0);
        int lastZeroCross = 0;
        boolean ok = false;
        int prevZeroCross = 0;
        List<Integer> all = new ArrayList<>();
        for (int i = start; i < end; i++) {
            if ((a[i] > 0) ^ sign) {
                int zeroCrossLength = i - lastZeroCross;
                if (zeroCrossLength >= 9 && zeroCrossLength <= 15) {
                    // Fires when the crossing at i enters the configured polarity and both the
                    // just-ended and the previous half-wave lasted 9 to 15 samples; the recorded
                    // index is where that pair began, and the pair must span at least 23 samples.
                    if (ok && ((sign ^ true) == polarity)) {
                        if (i - prevZeroCross >= WINDOW - 1) {
                            all.add(prevZeroCross);
                        }
                    }
                    ok = true;
                } else {
                    ok = false;
                }
                sign = !sign;
                prevZeroCross = lastZeroCross;
                lastZeroCross = i;
            }
        }
        return all;
    }

    @Override
    public String getName() {
        return "period1v2";
    }
}
