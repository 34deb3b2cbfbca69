/*
 * Uses the same framing as Encoder1v2: a mark preamble, then for each byte a space start bit,
 * eight data bits least significant first and two mark stop bits. Here the preamble is a fixed 88
 * bits and each bit takes 73 samples. The shared buffer is cleared at each encode call.
 */
package com.zaldador.audio;

import com.zaldador.signal.ShortBuffer;

// each bit is three 24-sample tables followed by one zero sample
public class Encoder3v6 implements AudioConverter {

    /**
     * 88 preamble bits × 73 samples give 6424 samples before the first data bit.
     */
    protected static final int PREAMBLE_LENGTH = 88;

    protected static final short[] SPACE_TABLE = {
            0, 8480, 16383, 23169, 28377, 31650, 32767, 31650, 28377, 23169, 16383, 8480,
            0, -8480, -16383, -23169, -28377, -31650, -32767, -31650, -28377, -23169, -16383, -8480
    };

    protected static final short[] MARK_TABLE = {
            0, 16383, 28377, 32767, 28377, 16383, 0, -16383, -28377, -32767, -28377, -16383,
            0, 16383, 28377, 32767, 28377, 16383, 0, -16383, -28377, -32767, -28377, -16383
    };

    protected ShortBuffer buffer = new ShortBuffer(65536);

    @Override
    public String getName() {
        return "3v6";
    }

    protected void writeBit(boolean bit) {
        buffer.appendAll(bit ? MARK_TABLE : SPACE_TABLE);
        buffer.appendAll(bit ? MARK_TABLE : SPACE_TABLE);
        buffer.appendAll(bit ? MARK_TABLE : SPACE_TABLE);
        buffer.append((short) 0);
    }

    public short[] encode(byte[] pdu) {
        return encode(pdu, 0, pdu.length);
    }

    @Override
    public short[] encode(byte[] pdu, int start, int length) {
        buffer.clear();

        for (int i = 0; i < PREAMBLE_LENGTH; i++) {
            writeBit(true);
        }

        // Each byte adds 11 bits, which is 803 samples; a 1-byte pdu totals 99 × 73 = 7227
        // samples.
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

    public static void main(String[] args) {
    }
}
