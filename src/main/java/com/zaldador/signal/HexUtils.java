/*
 * Static helpers over byte arrays: hex rendering and an 8-bit additive checksum. The hex overloads
 * all run through one loop that stops at the array's end.
 */
package com.zaldador.signal;

import java.util.List;

/**
 * Hex dumps and the additive checksum of the RU01 frames.
 */
public class HexUtils {

    public static String toHexString(byte[] data, int offset, int length, String separator) {
        StringBuilder sb = new StringBuilder();
        // Stops at the array's end as well as at offset + length, so an over-long length gives a
        // shorter string rather than an exception. A negative offset still throws.
        for (int i = offset; i < offset + length && i < data.length; i++) {
            if (i > offset) {
                sb.append(separator);
            }
            // Masking to 0..255 makes negative bytes print as two digits, for example -1 as FF.
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }

    public static String toHexString(byte[] data, int offset, int length) {
        return toHexString(data, offset, length, "");
    }

    public static String toHex(byte[] data, String separator) {
        return toHexString(data, 0, data.length, separator);
    }

    public static byte[] toByteArray(List<Byte> bytes) {
        byte[] result = new byte[bytes.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = bytes.get(i);
        }
        return result;
    }

    /** Sum of the bytes, modulo 256. */
    public static byte checksum(byte[] data, int offset, int length) {
        int sum = 0;
        for (int i = offset; i < offset + length; i++) {
            // Bytes add as signed values, and the cast keeps the low 8 bits, which equal the
            // unsigned sum mod 256. For example, 0x80 and 0x90 sum to -128 + -112 = -240, which
            // casts to 0x10, the same as 272 mod 256.
            sum += data[i];
        }
        return (byte) sum;
    }
}
