/*
 * Compares harmonic 1 and 2 magnitudes over 24-sample windows, stepping 24.5 samples on average
 * and re-aligning within 8.
 */
package com.zaldador.signal;

public class Freq1v2Detector extends FrequencyDetector {

    public Freq1v2Detector() {
        super(24, 0.5, 8, 1, 2);
    }

    @Override
    protected double measure(short[] window, int k) {
        return Spectrum.harmonic24(window, k).magnitude();
    }

    @Override
    public String getName() {
        return "freq1v2";
    }
}
