/*
 * Finds lively stretches of signal and turns each into a boolean sequence by tracking one spectral
 * component at every sample offset. detect alternates findStart, which skips quiet or flat audio,
 * with collectFeatures, which slides a 24-sample window forward while it stays lively. Both
 * advance the shared position field, so each segment is read once. The per-offset values are
 * grouped into runs of equal sign, and each positive run becomes a flag that is true when the run
 * is weak against the strongest run.
 */
package com.zaldador.signal;

import java.util.ArrayList;
import java.util.List;

public class Freq1v1Detector extends Detector {

    private static final int WINDOW = 24;
    private static final double AMPLITUDE_LIMIT = Short.MAX_VALUE * 0.1;
    /**
     * Full-scale energy of a 24-sample window; the noise floor is half a percent of it.
     */
    private static final double MIN_ENERGY = Math.pow(Short.MAX_VALUE, 2) * WINDOW;
    private static final double NOISE_FLOOR = 0.005 * MIN_ENERGY;

    private short[] samples;
    private short[] window = new short[WINDOW];
    private int position = 0;

    /**
     * Returns the sum of squared deviations from the mean, which is WINDOW times the variance, so
     * it compares directly with NOISE_FLOOR.
     */
    private double variance(short[] a, int index) {
        long sum = 0, sumOfSquares = 0;
        for (int i = 0; i < WINDOW; i++) {
            sum += a[index + i];
            sumOfSquares += a[index + i] * a[index + i];
        }
        return sumOfSquares - (sum * sum) / (double) WINDOW;
    }

    static class Run {
        public int start;
        public int width;
        public float peak;
        public boolean positive;

        @Override
        public String toString() {
            return String.format("width: %s value: %s", width, peak);
        }
    }

    /**
     * Scans forward while the sign matches the first value; peak is the largest value above zero
     * times the width, so negative runs always get peak 0.
     */
    private Run findRun(List<Float> all, int index) {
        boolean positive = (all.get(index) > 0);
        int width = 1;
        for (int i = index + 1; i < all.size(); i++) {
            if ((all.get(i) > 0) ^ positive) {
                break;
            }
            width += 1;
        }
        Run run = new Run();
        run.start = index + width - width;
        run.positive = positive;
        run.width = width;
        run.peak = 0;
        for (int i = run.start; i < run.start + run.width; i++) {
            if (all.get(i) > run.peak) {
                run.peak = all.get(i);
            }
        }
        run.peak *= run.width;
        return run;
    }

    private List<Boolean> runsToFlags(List<Float> all) {
        List<Run> runs = new ArrayList<>();
        int endIndex = 0;
        boolean localMaxima = true;
        while (endIndex < all.size()) {
            Run next = findRun(all, endIndex);
            // A one-sample run has its value negated in place so it merges with its neighbours,
            // and the second pass below rebuilds the runs.
            if (next.width == 1) {
                all.set(endIndex, -all.get(endIndex));
                localMaxima = false;
            }
            if (next.positive) {
                runs.add(next);
            }
            endIndex += next.width;
        }
        if (!localMaxima) {
            runs.clear();
            endIndex = 0;
            while (endIndex < all.size()) {
                Run next = findRun(all, endIndex);
                if (next.positive) {
                    runs.add(next);
                }
                endIndex += next.width;
            }
        }
        double maxPeak = 0;
        for (Run i : runs) {
            if (i.peak > maxPeak) {
                maxPeak = i.peak;
            }
        }
        // Example: with a strongest run of 100, runs below 40 count as weak and become true flags.
        double threshold = maxPeak * 0.4;
        // Weak runs followed by a long gap get filler runs inserted before them
        for (int i = 0; i < runs.size() - 1; i++) {
            if (runs.get(i).peak < threshold) {
                // Spacing is counted in units of 12 samples; a next run 40 samples away gives 3,
                // so two fillers are added.
                int lengthDelta = (runs.get(i + 1).start - runs.get(i).start) / 12;
                while (lengthDelta > 1) {
                    Run gap = new Run();
                    gap.start = runs.get(i).start + 13;
                    gap.positive = true;
                    gap.peak = runs.get(i).peak;
                    gap.width = 13;
                    // Inserting at i shifts the weak run one place on; incrementing i keeps i
                    // pointing at that run.
                    runs.add(i, gap);
                    lengthDelta -= 1;
                    i += 1;
                }
            }
        }
        List<Boolean> flags = new ArrayList<>();
        for (Run i : runs) {
            flags.add(i.peak < threshold);
        }
        return flags;
    }

    /**
     * Steps one sample past values under a tenth of full scale and 20 samples past flat windows;
     * returns the first position passing both, or -1 near the end.
     */
    private int findStart() {
        while (position < samples.length - WINDOW) {
            if (Math.abs(samples[position]) < AMPLITUDE_LIMIT) {
                position += 1;
                continue;
            }
            System.arraycopy(samples, position, window, 0, WINDOW);
            if (variance(window, 0) < NOISE_FLOOR) {
                position += 20;
                continue;
            }
            return position;
        }
        return -1;
    }

    /**
     * Records one value per sample offset until the window turns flat, then skips a whole window
     * so the next search starts beyond this segment.
     */
    private List<Boolean> collectFeatures() {
        List<Float> all = new ArrayList<>();
        while (position < samples.length - WINDOW) {
            System.arraycopy(samples, position, window, 0, WINDOW);
            if (variance(window, 0) < NOISE_FLOOR) {
                break;
            }
            all.add(Spectrum.harmonic24(window, 1).cosine);
            position += 1;
        }
        position += WINDOW;
        return runsToFlags(all);
    }

    @Override
    public List<List<Boolean>> detect(short[] samples) {
        this.samples = samples;
        position = 0;
        List<List<Boolean>> matrix = new ArrayList<>();
        while (position < this.samples.length - WINDOW) {
            int startIndex = findStart();
            if (startIndex == -1) {
                break;
            }
            if (report != null) {
                report.add("startIndex: " + startIndex);
            }
            List<Boolean> features = collectFeatures();
            // Sequences under 22 flags are dropped; position has already moved past them, so the
            // loop still advances.
            if (features.size() < 22) {
                continue;
            }
            matrix.add(features);
        }
        return matrix;
    }

    @Override
    public String getName() {
        return "freq1v1";
    }
}
