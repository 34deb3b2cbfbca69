/*
 * Serializable pair of an owner's ID and name with a house's ID and name.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import java.io.Serializable;

/**
 * 业主基本信息
 */
public class ChargeQueryE implements Serializable {
    public long CustomerID;
    //          业主姓名
    public String CustomerName;
    public long HouseID;
    public String HouseName;

    /**
     * Leaves the IDs 0 and the names null, for code that sets the fields one by one.
     */
    public ChargeQueryE() {

    }

    public ChargeQueryE(long CustomerID, String CustomerName, long HouseID, String HouseName) {
        this.CustomerID = CustomerID;
        this.CustomerName = CustomerName;
        this.HouseID = HouseID;
        this.HouseName = HouseName;
    }
}
