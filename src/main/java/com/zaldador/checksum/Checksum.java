/*
 * Declares one operation that turns a byte array into an int value.
 */
package com.zaldador.checksum;

public interface Checksum {
    public int compute(byte[] data);
}
