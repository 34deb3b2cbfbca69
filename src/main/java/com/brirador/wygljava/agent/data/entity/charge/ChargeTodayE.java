/*
 * Today's paid total for one charge type, keyed by TypeID with a display name.
 */
package com.brirador.wygljava.agent.data.entity.charge;

/**
 * 今日收费信息
 */
public class ChargeTodayE {
    public int TypeID;
    public String TypeName;
    public double ChargePaid;
}
