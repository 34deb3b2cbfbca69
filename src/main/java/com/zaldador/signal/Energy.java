package com.zaldador.signal;

/**
 * Power of a window of samples.
 */
public class Energy {

    /** Mean square less the squared mean (the variance per sample), in integer arithmetic. */
    public static long acPower(short[] a, int offset, int size) {
        long sum = 0, sumOfSquares = 0;
        for (int i = 0; i < size; i++) {
            sum += a[offset + i];
            // A short squared is at most 2^30, so the int product does not overflow before it is
            // widened.
            sumOfSquares += a[offset + i] * a[offset + i];
        }
        // Each term truncates on its own. For example, samples 1 and 2 give 5/2=2 and 9/4=2, so
        // the result is 0 where the true variance is 0.25. A size of 0 throws ArithmeticException.
        return sumOfSquares / size - (sum * sum) / ((long) size * size);
    }

    /** Mean square of the samples. */
    public static double power(short[] a, int offset, int size) {
        double sumOfSquares = 0;
        for (int i = 0; i < size; i++) {
            sumOfSquares += (double) a[offset + i] * a[offset + i];
        }
        // A size of 0 gives NaN.
        return sumOfSquares / size;
    }
}
