/*
 * Decodes bits from the lengths of same-sign sample runs: runs of 9 to 15 samples are long, 4 to 8
 * short, and anything else ends a sequence. detect alternates findStart and decodeBits over the
 * shared position field and keeps sequences of at least 22 bits.
 */
package com.zaldador.signal;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public abstract class WaveDetector extends Detector {

    private static final int MIN_CYCLE_LENGTH = 4;
    private static final int MID_CYCLE_LENGTH = 9;
    private static final int MAX_CYCLE_LENGTH = 15;

    private short[] samples;
    private int position;
    /**
     * Long runs needed per false bit and short runs per true bit.
     */
    private int onCount;
    private int offCount;

    public WaveDetector(int onCount, int offCount) {
        this.onCount = onCount;
        this.offCount = offCount;
    }

    /**
     * Counts consecutive samples on the same side of zero, treating zero as negative; always at
     * least 1.
     */
    private int runLength(short[] samples, int position) {
        boolean gt0 = samples[position] > 0;
        int length = 1;
        for (int i = position + 1; i < samples.length; i += 1) {
            if ((samples[i] > 0) ^ gt0) {
                break;
            }
            length += 1;
        }
        return length;
    }

    public static void printBitSetLength(String[] args) {
        BitSet bits = new BitSet();
        bits.set(bits.length());
        bits.set(bits.length());
        System.out.println("length: " + bits.length());
    }

    private boolean isValidCycle(int length) {
        return length >= MIN_CYCLE_LENGTH && length <= MAX_CYCLE_LENGTH;
    }

    // Long half-waves count towards a false bit, short ones towards a true bit; mixing ends the sequence
    private List<Boolean> decodeBits() {
        List<Boolean> bits = new ArrayList<>();
        int shortRuns = 0;
        int longRuns = 0;
        while (position < samples.length) {
            int runLength = runLength(samples, position);
            position += runLength;
            // The out-of-range run has already been consumed, so the next findStart begins after
            // it.
            if (!isValidCycle(runLength)) {
                break;
            }
            if (runLength >= MID_CYCLE_LENGTH && runLength <= MAX_CYCLE_LENGTH) {
                // Example with counts 2 and 4: runs 10, 11 give false, then 5, 6, 5, 6 give true;
                // a long run after two short ones stops decoding and drops the partial count.
                if (shortRuns > 0) {
                    break;
                }
                longRuns += 1;
                if (longRuns == onCount) {
                    bits.add(false);
                    longRuns = 0;
                }
            } else {
                if (longRuns > 0) {
                    break;
                }
                shortRuns += 1;
                if (shortRuns == offCount) {
                    bits.add(true);
                    shortRuns = 0;
                }
            }
        }
        return bits;
    }

    private int findStart() {
        while (position < samples.length) {
            int runLength = runLength(samples, position);
            if (isValidCycle(runLength)) {
                // Returns without advancing so decodeBits reads this run again as its first.
                return position;
            }
            position += runLength;
        }
        return -1;
    }

    @Override
    public List<List<Boolean>> detect(short[] samples) {
        this.samples = samples;
        position = 0;
        List<List<Boolean>> matrix = new ArrayList<>();
        while (position < samples.length) {
            int startIndex = findStart();
            if (startIndex == -1){
                break;
            }
            if (report != null) {
                report.add("startIndex: " + startIndex);
            }
            List<Boolean> bits = decodeBits();
            // Short sequences are dropped; position has moved past them.
            if (bits.size() < 22) {
                continue;
            }
            matrix.add(bits);
        }
        return matrix;
    }

}
