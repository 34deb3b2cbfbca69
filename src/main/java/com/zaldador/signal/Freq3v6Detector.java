/*
 * Compares harmonic 3 and 6 magnitudes over 72-sample windows, stepping 73.5 samples on average
 * and re-aligning within 20.
 */
package com.zaldador.signal;

public class Freq3v6Detector extends FrequencyDetector {

    public Freq3v6Detector() {
        super(72, 1.5, 20, 3, 6);
    }

    @Override
    protected double measure(short[] window, int k) {
        return Spectrum.harmonic72(window, k).magnitude();
    }

    @Override
    public String getName() {
        return "freq3v6";
    }
}
