/*
 * Six long half-waves make a false bit; twelve short ones, a true bit.
 */
package com.zaldador.signal;

public class Wave3v6Detector extends WaveDetector {

    public Wave3v6Detector() {
        super(6, 12);
    }

    @Override
    public String getName() {
        return "wave3v6";
    }
}
