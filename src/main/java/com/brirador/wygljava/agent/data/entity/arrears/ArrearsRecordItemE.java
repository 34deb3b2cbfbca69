/*
 * One house-and-customer entry on the reminder record screen, with the owed sum, a phone number
 * and the list of reminder entries.
 */
package com.brirador.wygljava.agent.data.entity.arrears;

import java.util.ArrayList;
import java.util.List;

/**
 * 欠费催缴首页 -- 记录
 */

public class ArrearsRecordItemE {

    public long HouseID;
    public String HouseName;
    public long CustomerID;
    public String CustomerName;
    public String CustomerTypeName;
    public float LackChargeSum;
    public String MobilePhone;
    /**
     * Starts as an empty list, so it can be iterated or appended to before any entries are filled
     * in.
     */
    public List<ArrearsRecordDataWithMaterial> ReminderRecord = new ArrayList<>();

}
