/*
 * Serializable holder for a single integer code set at construction.
 */
package com.brirador.wygljava.sdk.bean;

import java.io.Serializable;

public class Event implements Serializable {
    public int code;

    public Event(int code) {
        this.code = code;
    }
}
