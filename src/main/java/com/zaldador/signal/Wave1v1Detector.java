/*
 * Two long half-waves make a false bit; two short ones, a true bit.
 */
package com.zaldador.signal;

public class Wave1v1Detector extends WaveDetector {

    public Wave1v1Detector() {
        super(2, 2);
    }

    @Override
    public String getName() {
        return "wave1v1";
    }
}
