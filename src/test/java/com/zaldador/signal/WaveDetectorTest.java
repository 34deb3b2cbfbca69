/*
 * Encodes a four-byte frame with Encoder3v6, reads it back with Wave3v6Detector and expects a
 * single row of bits. The row holds 88 mark bits, then each byte as a 0 start bit, eight data bits
 * and two 1 stop bits.
 */
package com.zaldador.signal;

import static org.junit.Assert.assertEquals;

import com.zaldador.audio.Encoder3v6;

import org.junit.Test;

import java.util.List;

/** Bits read back from half-wave lengths, on the reader's own 3v6 modulation (Encoder3v6). */
public class WaveDetectorTest {

    @Test
    public void aFrameIsReadBackBitForBit() {
        byte[] frame = {0x01, 0x00, 0x03, 0x03};
        List<List<Boolean>> rows = new Wave3v6Detector().detect(new Encoder3v6().encode(frame));

        StringBuilder expected = new StringBuilder();
        for (int i = 0; i < 88; i++) {
            expected.append('1'); // preamble: mark bits
        }
        for (byte b : frame) {
            expected.append('0'); // start bit
            for (int j = 0; j < 8; j++) {
                // Bits go least significant first, so 0x03 gives 11000000.
                expected.append((b >> j & 1) == 1 ? '1' : '0');
            }
            expected.append("11"); // stop bits
        }
        assertEquals(1, rows.size());
        StringBuilder read = new StringBuilder();
        for (Boolean bit : rows.get(0)) {
            read.append(bit ? '1' : '0');
        }
        // The expected length is 88 + 4 × 11 = 132 bits.
        assertEquals(expected.toString(), read.toString());
    }
}
