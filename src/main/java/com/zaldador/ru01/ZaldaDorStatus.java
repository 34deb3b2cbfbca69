package com.zaldador.ru01;

/**
 * Reader state reported through {@link ZaldaDorAdapter#onStatusChange}: plugged in and being
 * recognized, recognized, not recognized, unplugged.
 */
public enum ZaldaDorStatus {
    /**
     * valueOf() and name() use these names, so renaming one changes them.
     */
    ijsDetecting,
    ijsRecognized,
    ijsUnRecognized,
    ijsPlugout
}
