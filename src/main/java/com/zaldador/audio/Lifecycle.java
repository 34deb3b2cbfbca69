/*
 * Contract for components that open, close, and can reset with an AudioException.
 */
package com.zaldador.audio;

public interface Lifecycle {

    void open();

    void close();

    void reset() throws AudioException;
}
