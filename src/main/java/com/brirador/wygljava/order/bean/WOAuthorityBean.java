/*
 * Serializable holder for four int permission flags on a work order, such as transfer, send back,
 * cancel and required photos; toString lists all four.
 */
package com.brirador.wygljava.order.bean;

import java.io.Serializable;

public class WOAuthorityBean implements Serializable{
    public int IsCanTransfer; // 1 是允许  0 转单完全禁用
    public int IsCanBackTo;
    public int IsCanCancel;
    public int IsMustPhotograph;

    @Override
    public String toString() {
        return "WOAuthorityBean{" +
                "IsCanTransfer=" + IsCanTransfer +
                ", IsCanBackTo=" + IsCanBackTo +
                ", IsCanCancel=" + IsCanCancel +
                ", IsMustPhotograph=" + IsMustPhotograph +
                '}';
    }
}
