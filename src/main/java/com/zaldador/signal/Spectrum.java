package com.zaldador.signal;

/**
 * Single-bin discrete Fourier transform (unnormalised) over a window of 24 or 72 samples.
 */
public class Spectrum {

    /** One bin: its cosine (real) part, the sign of which follows the phase, and its sine part. */
    public static class Harmonic {
        public final float cosine;
        private final float sine;

        Harmonic(double cosine, double sine) {
            this.cosine = (float) cosine;
            this.sine = (float) sine;
        }

        public double magnitude() {
            return Math.hypot(cosine, sine);
        }
    }

    /**
     * X[k] = Σ x[n]·e^(−2πikn/N) over samples offset to offset+length−1, which must all exist. For
     * example, 24 samples all 100 give bin 0 as (2400, 0) and the other whole bins about 0.
     */
    private static Harmonic bin(short[] a, int offset, int length, int k) {
        double re = 0, im = 0;
        for (int n = 0; n < length; n++) {
            // 2 * Math.PI is a double, so k * n is never worked out in int and cannot overflow.
            double phase = 2 * Math.PI * k * n / length;
            re += a[offset + n] * Math.cos(phase);
            im -= a[offset + n] * Math.sin(phase);
        }
        // Both parts are narrowed to float when stored.
        return new Harmonic(re, im);
    }

    public static Harmonic harmonic24(short[] window, int k) {
        return bin(window, 0, 24, k);
    }

    public static Harmonic harmonic72(short[] window, int k) {
        return bin(window, 0, 72, k);
    }

    /** Bin k of the 72 samples from offset on. */
    public static Harmonic harmonicAt(short[] samples, int offset, int k) {
        return bin(samples, offset, 72, k);
    }
}
