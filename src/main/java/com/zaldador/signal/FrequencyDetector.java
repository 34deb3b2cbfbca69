/*
 * Reads a signal as a row of fixed-length windows and, for each window, records whether the second
 * chosen harmonic is stronger than the first. detect alternates findNextStart, which skips quiet,
 * flat or harmonic-poor audio, with collectFeatures, which steps window by window until harmonic
 * energy fades. Both move the shared position field. Subclasses supply the window length,
 * fractional step, search radius, harmonic numbers and the measure function.
 */
package com.zaldador.signal;

import java.util.ArrayList;
import java.util.List;

public abstract class FrequencyDetector extends Detector {

    protected short[] samples;
    protected int position;

    protected final int windowLength;
    protected final double stepSize;
    protected final int searchRadius;
    protected final int firstHarmonic;
    protected final int secondHarmonic;
    /**
     * Windows whose normalised harmonic difference is below this value are re-aligned by refine.
     */
    protected final double splitRatio;
    /**
     * Thresholds scale with windowLength so they compare with the per-window energy and variance
     * sums.
     */
    protected final double minPower;
    protected final double noiseFloor;
    protected final double amplitudeLimit;
    /**
     * Scratch buffer reused by every measurement; it is overwritten before each measure call.
     */
    protected short[] window;

    public FrequencyDetector(int windowLength, double stepSize,
                             int searchRadius, int firstHarmonic,
                             int secondHarmonic) {
        this.windowLength = windowLength;
        this.stepSize = stepSize;
        this.searchRadius = searchRadius;
        this.firstHarmonic = firstHarmonic;
        this.secondHarmonic = secondHarmonic;
        this.splitRatio = 0.6;
        this.minPower = 0.001 * (Math.pow(Short.MAX_VALUE, 2) * windowLength);
        this.noiseFloor = Math.pow(Short.MAX_VALUE, 2) * windowLength * 0.005;
        this.amplitudeLimit = Short.MAX_VALUE * 0.1;
        window = new short[windowLength];
    }

    protected abstract double measure(short[] window, int k);

    // Searches around index for the offset with the clearest split between the two harmonics
    private int refine(int index, List<Boolean> features, double ratio) {
        int bestIndex = index;
        // Only offsets that beat the caller's ratio are taken, and each improvement rewrites the
        // last feature with the comparison at the new offset.
        for (int i = index - searchRadius; i <= index + searchRadius; i++) {
            if (i >= samples.length - windowLength) {
                break;
            }
            if (i != index) {
                System.arraycopy(samples, i, window, 0, windowLength);
                double first = measure(window, firstHarmonic);
                double second = measure(window, secondHarmonic);
                double refineRatio = Math.abs(first - second) / (first + second);
                if (refineRatio > ratio) {
                    ratio = refineRatio;
                    bestIndex = i;
                    features.set(features.size() - 1, second > first);
                }
            }
        }
        return bestIndex;
    }

    /**
     * Sum of squared deviations over the window, computed in long arithmetic with an integer mean
     * term.
     */
    private double windowVariance(short[] window, int index) {
        long sum = 0;
        long sumOfSquares = 0;
        for (int i = 0; i < windowLength; i++) {
            sum += window[index + i];
            sumOfSquares += window[index + i] * window[index + i];
        }
        return sumOfSquares - (sum * sum) / windowLength;
    }

    /**
     * Skips one sample when amplitude is low, 20 when the window is flat and 3 when harmonic
     * energy is below minPower; returns -1 when no window fits.
     */
    private int findNextStart() {
        while (position < samples.length - windowLength) {
            if (Math.abs(samples[position]) < amplitudeLimit) {
                position += 1;
                continue;
            }
            System.arraycopy(samples, position, window, 0, windowLength);
            if (windowVariance(window, 0) < noiseFloor) {
                position += 20;
                continue;
            }
            double first = measure(window, firstHarmonic);
            double second = measure(window, secondHarmonic);
            double energy = (first * first + second * second) / windowLength;
            if (energy < minPower) {
                position += 3;
                continue;
            }
            return position;
        }
        return -1;
    }

    private List<Boolean> collectFeatures() {
        List<Boolean> features = new ArrayList<>();
        double prev = stepSize;
        while (position < samples.length - windowLength) {
            System.arraycopy(samples, position, window, 0, windowLength);
            double first = measure(window, firstHarmonic);
            double second = measure(window, secondHarmonic);
            double energy = (first * first + second * second) / windowLength;
            if (energy < minPower) {
                break;
            }
            features.add(second > first);
            // Energy passed minPower just above, so first plus second is nonzero and the ratio
            // stays within 0 to 1; the first feature of a segment is never re-aligned.
            double ratio = Math.abs(first - second) / (first + second);
            if (features.size() > 1 && ratio < splitRatio) {
                int bestIndex = refine(position, features, ratio);
                if (bestIndex != position) {
                    if (report != null) {
                        report.add("adjust: %d -> %d", position, bestIndex);
                    }
                    position = bestIndex;
                }
            }
            position += windowLength;
            // Accumulate the fractional part of the step and advance by whole samples
            prev += stepSize;
            // Example: a step of 0.5 gives advances of 24 and 25 samples in turn, averaging 24.5;
            // a step of 1.5 with 72-sample windows averages 73.5.
            while (prev > 1) {
                prev -= 1;
                position += 1;
            }
        }
        return features;
    }

    @Override
    public List<List<Boolean>> detect(short[] samples) {
        this.samples = samples;
        position = 0;
        List<List<Boolean>> matrix = new ArrayList<>();
        while (position < this.samples.length - windowLength) {
            int startIndex = findNextStart();
            if (startIndex == -1) {
                break;
            }
            if (report != null) {
                report.add("startIndex: " + startIndex);
            }
            List<Boolean> features = collectFeatures();
            // Short sequences are discarded; position is already past them, so scanning continues.
            if (features.size() < 22) {
                continue;
            }
            matrix.add(features);
        }
        return matrix;
    }

}
