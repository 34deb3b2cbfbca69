/*
 * Carries one customer's name, id and phone together with a houseId, the only field here tagged
 * NoSqlField, and prints all four in toString.
 */
package com.brirador.delegate.bean.check_house;

import com.brirador.delegate.bean.annotation.NoSqlField;

import java.io.Serializable;

public class CustomInfoBean implements Serializable{
    /**
     * customerId : 1408
     */

    public String customerName;
    public int customerId;
    public String customerPhone;
    @NoSqlField
    public int houseId;

    @Override
    public String toString() {
        return "CustomInfoBean{" +
                "customerName='" + customerName + '\'' +
                ", customerId=" + customerId +
                ", customerPhone='" + customerPhone + '\'' +
                ", houseId=" + houseId +
                '}';
    }
}
