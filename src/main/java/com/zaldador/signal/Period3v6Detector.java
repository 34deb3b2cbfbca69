/*
 * Splits a signal into loud segments by AC power over 73-sample blocks, then samples each segment
 * at a pitch estimated from its own zero-crossing pairs. At each step it compares the harmonic-3
 * magnitude with the window power and records true when that normalised ratio is below 0.25. The
 * crossing pairs feed estimatePeriod, whose result drives the walk in collectPeaks.
 */
package com.zaldador.signal;

import java.util.ArrayList;
import java.util.List;

public class Period3v6Detector extends Detector {

    public static final int WINDOW = 73;
    public static final double RATIO = 0.25;
    public static final long ENERGY_THRESHOLD = 5368381L;

    private short[] samples;

    /**
     * Without crossings the pitch defaults to 73.5 samples.
     */
    private double estimatePeriod(List<Span> crossings, int start, int finish) {
        if (crossings.size() == 0) {
            return 73.5;
        }
        int length = 0;
        for (Span i : crossings) {
            length += i.length();
        }
        // Mean length of the detected pairs; each pair spans at least 23 samples, so this is
        // positive.
        double period = 1.0 * length / crossings.size();
        // Phase is taken modulo 24.5 and truncated, then added to the segment start, so start_index
        // is absolute.
        double start_index = start + (int) ((crossings.get(0).start - start) % 24.5);
        double index = start_index;
        int cross = 0;
        int steps = 0;
        // Walk the segment with the mean crossing length, snapping onto detected crossings
        while (index < finish) {
            if (cross < crossings.size()) {
                // A step that comes within 12 samples of the next crossing, or passes it, jumps
                // onto that crossing, so the mean step reflects the detected positions.
                if (index >= crossings.get(cross).start - 12) {
                    index = crossings.get(cross).start;
                    cross += 1;
                }
            }
            index += period;
            steps += 1;
        }
        // The result is three times the mean step actually taken: pairs averaging 24 samples with
        // no snapping give 72.
        return (index - start_index) / steps * 3.0;
    }

    class Span {
        public int start;
        public int end;

        public int length() { return end - start; }
    }

    /**
     * The start is the first block whose AC power reaches the threshold and the end the first
     * later block below it, or the last block examined; null when no loud block exists or the span
     * is empty.
     */
    private Span findSegment(int offset) {
        int startIndex = -1;
        int i = offset;
        for (; i < samples.length - WINDOW; i += WINDOW) {
            long ac = Energy.acPower(samples, i, WINDOW);
            if (ac >= ENERGY_THRESHOLD) {
                if (report != null) {
                    report.add("start ac power: " + ac);
                }
                startIndex = i;
                break;
            }
        }
        // The search for the end continues from where the start was found
        int finishIndex = -1;
        for (; i < samples.length - WINDOW; i += WINDOW) {
            long ac = Energy.acPower(samples, i, WINDOW);
            if (ac < ENERGY_THRESHOLD) {
                if (report != null) {
                    report.add("finish ac power: " + ac);
                }
                finishIndex = i;
                break;
            }
        }
        if (finishIndex == -1) {
            finishIndex = i - WINDOW;
        }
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
        // Only crossing pairs entering positive values are used to estimate the pitch.
        double period = estimatePeriod(findCrossings(samples, start, end, true), start, end);
        if (report != null) {
            report.add("period: %.4f", period);
        }
        List<Boolean> all = new ArrayList<>();
        double index = start;
        while (index < 0) {
            index += period;
        }
        if (report != null) {
            report.add("index: %.4f", index);
        }
        while (index < end) {
            double energy = Energy.power(samples, (int)index, WINDOW);
            double magnitude = Spectrum.harmonicAt(samples, (int)index, 3).magnitude();
            // Divides the harmonic magnitude by the square root of WINDOW times the value from
            // Energy.power; a ratio below RATIO records true.
            double ratio = magnitude / Math.sqrt(WINDOW * energy);
            all.add(ratio < RATIO);
            index += period;
        }
        if (report != null) {
            report.add("index: %.4f", index);
        }
        return all;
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
            // Segments under 500 samples or yielding fewer than 22 flags are skipped, and the next
            // search begins one block past the segment end.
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

    // Collects spans where two consecutive half-waves of 9..15 samples match the polarity
    private List<Span> findCrossings(short[] a, int start, int end, boolean polarity) {
        boolean sign = (a[0] > 0);
        int lastZeroCross = 0;
        boolean ok = false;
        int prevZeroCross = 0;
        List<Span> all = new ArrayList<>();
        for (int i = start; i < end; i++) {
            if ((a[i] > 0) ^ sign) {
                int zeroCrossLength = i - lastZeroCross;
                if (zeroCrossLength >= 9 && zeroCrossLength <= 15) {
                    // Adds a span from the start of the first half-wave to the crossing at i when
                    // both half-waves last 9 to 15 samples, the crossing enters the requested
                    // polarity and the pair covers at least 23 samples.
                    if (ok && ((sign ^ true) == polarity)) {
                        if (i - prevZeroCross >= 23) {
                            Span span = new Span();
                            span.start = prevZeroCross;
                            span.end = i;
                            all.add(span);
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
        return "period3v6";
    }
}
