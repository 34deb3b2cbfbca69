/*
 * A serializable holder for three pass-rate groups: inspections, revisions and re-checks. Each
 * group has a completed count, a not-completed count and a float rate. The class only stores these
 * values and prints them in toString; it computes none of them.
 */
package com.brirador.wygljava.activity.undertake.bean;

import java.io.Serializable;

public class UndertakeCountBean implements Serializable {

    /**
     * 主管巡检合格率
     *
     */
    public int CheckCompCount;
    public int CheckUnCompCount;
    public float CheckRate;

    /**
     * 经理整改合格率
     *
     */
    public int ReviseCompCount;
    public int ReviseUnCompCount;
    public float ReviseRate;

    /**
     * 经理复查合格率
     *
     */
    public int ReCheckCompCount;
    public int ReCheckUnCompCount;
    public float ReCheckRate;

    @Override
    public String toString() {
        // The two rates are printed after all six counts, so the order differs from the order in
        // which the fields are declared.
        return "UndertakeCountBean{" +
                "CheckCompCount=" + CheckCompCount +
                ", CheckUnCompCount=" + CheckUnCompCount +
                ", CheckRate=" + CheckRate +
                ", ReviseCompCount=" + ReviseCompCount +
                ", ReviseUnCompCount=" + ReviseUnCompCount +
                ", ReCheckCompCount=" + ReCheckCompCount +
                ", ReCheckUnCompCount=" + ReCheckUnCompCount +
                ", ReviseRate=" + ReviseRate +
                ", ReCheckRate=" + ReCheckRate +
                '}';
    }
}
