/*
 * Contract for turning a byte range into 16-bit audio samples, with a converter name.
 */
package com.zaldador.audio;

public interface AudioConverter {

    short[] encode(byte[] data, int offset, int len);

    String getName();
}
