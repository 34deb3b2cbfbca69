/*
 * Serializable result of a server call: a numeric code, a message and a summary.
 */
package com.brirador.wygljava.order.bean;

import java.io.Serializable;

public class WOCodeResult implements Serializable {

    public int Code;
    public String Message;
    public String Summary;

    /**
     * Zero and any positive code count as success; e.g. -1 fails, while 0 and 5 succeed.
     */
    public boolean isSuccess() {
        return Code >= 0;
    }

    @Override
    public String toString() {
        return "WOCodeResult{" +
                "Code=" + Code +
                ", Message='" + Message + '\'' +
                ", Summary='" + Summary + '\'' +
                '}';
    }
}
