/*
 * Contract for decoding a block of 16-bit samples back into bytes.
 */
package com.zaldador.audio;

public interface Encoder {

    byte[] decode(short[] data);
}
