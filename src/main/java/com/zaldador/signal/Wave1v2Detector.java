/*
 * Two long half-waves make a false bit; four short ones, a true bit.
 */
package com.zaldador.signal;

public class Wave1v2Detector extends WaveDetector {

    public Wave1v2Detector() {
        super(2, 4);
    }

    @Override
    public String getName() {
        return "wave1v2";
    }
}
