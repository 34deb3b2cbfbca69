/*
 * Turns bytes into samples of mark and space bit tables: a preamble of mark bits, then for each
 * byte one space start bit, eight data bits least significant first, and two mark stop bits. One
 * buffer is cleared at each encode call, so an instance builds one frame at a time.
 */
package com.zaldador.audio;

import android.os.Build;
import com.zaldador.signal.ShortBuffer;

// each bit is one 24-sample table
public class Encoder1v2 implements AudioConverter {

    protected static final short[] SPACE_TABLE = {
            0, 8480, 16383, 23169, 28377, 31650, 32767, 31650, 28377, 23169, 16383, 8480,
            0, -8480, -16383, -23169, -28377, -31650, -32767, -31650, -28377, -23169, -16383, -8480
    };

    protected static final short[] MARK_TABLE = {
            0, 16383, 28377, 32767, 28377, 16383, 0, -16383, -28377, -32767, -28377, -16383,
            0, 16383, 28377, 32767, 28377, 16383, 0, -16383, -28377, -32767, -28377, -16383
    };

    /**
     * The preamble is 22 mark bits when the lowercased Build.BRAND equals one specific brand
     * string, and 11 otherwise; it is fixed once at class load.
     */
    private static int computePreamble() {
        if (Build.BRAND.toLowerCase().equals("meizu")) {
            return 22;
        }
        return 11;
    }

    protected static final int preambleLength = computePreamble();

    protected ShortBuffer buffer = new ShortBuffer(65536);

    @Override
    public String getName() {
        return "1v2";
    }

    protected void writeBit(boolean bit) {
        buffer.appendAll(bit ? MARK_TABLE : SPACE_TABLE);
    }

    public short[] encode(byte[] pdu) {
        return encode(pdu, 0, pdu.length);
    }

    @Override
    public short[] encode(byte[] pdu, int start, int length) {
        buffer.clear();
        for (int i = 0; i < preambleLength; i++) {
            writeBit(true);
        }

        // With an 11-bit preamble, a 2-byte pdu yields (11 + 2 × 11) × 24 = 792 samples.
        for (int i = 0; i < length; i++) {
            writeBit(false);
            for (int j = 0; j < 8; j++) {
                writeBit(((pdu[i + start] >> j) & 1) == 1);
            }
            writeBit(true);
            writeBit(true);
        }

        return buffer.toArray();
    }
}
