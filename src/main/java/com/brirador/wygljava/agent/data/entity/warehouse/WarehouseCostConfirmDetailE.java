/*
 * A Serializable cost check item with code, name and ID, plus IsSel, a selection flag that starts
 * false.
 */
package com.brirador.wygljava.agent.data.entity.warehouse;

import java.io.Serializable;

public class WarehouseCostConfirmDetailE implements Serializable
{

    /**
     * ItemCode : 1100000002
     * ItemName : 维修项目
     * ID : 1
     */

    public String ItemCode;
    public String ItemName;
    public int ID;
    public boolean IsSel = false;
}
