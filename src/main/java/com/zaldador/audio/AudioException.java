/*
 * Checked exception that carries an integer error code alongside its message; the code can also be
 * changed after construction.
 */
package com.zaldador.audio;

public class AudioException extends Exception {

    private int code;

    public AudioException(int code, String msg) {
        super(msg);
        this.setCode(code);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

}
