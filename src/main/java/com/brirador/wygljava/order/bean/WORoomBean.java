/*
 * Serializable record of a property linked to a work order. convert maps it into the agent
 * module's CustomerE entity.
 */
package com.brirador.wygljava.order.bean;

import com.brirador.wygljava.agent.data.entity.service.CustomerE;

import java.io.Serializable;

/**
 * 工单相关房产信息
 */

public class WORoomBean implements Serializable {

    public long ID;
    public String ResName;
    public String HouseName;
    public String Owner;
    public String OwnerMobilePhone;
    public long CustomerID;

    /**
     * Builds a new CustomerE on each call; the room ID becomes HouseID and Owner becomes
     * CustomerName, while ResName is not carried over.
     */
    public CustomerE convert() {
        CustomerE entity = new CustomerE();
        entity.CustomerID = CustomerID;
        entity.CustomerName = Owner;
        entity.HouseID = ID;
        entity.HouseName = HouseName;
        entity.MobilePhone = OwnerMobilePhone;
        return entity;
    }

    @Override
    public String toString() {
        return "WORoomBean{" +
                "ID=" + ID +
                ", ResName='" + ResName + '\'' +
                ", HouseName='" + HouseName + '\'' +
                ", Owner='" + Owner + '\'' +
                ", OwnerMobilePhone='" + OwnerMobilePhone + '\'' +
                ", CustomerID=" + CustomerID +
                '}';
    }
}
